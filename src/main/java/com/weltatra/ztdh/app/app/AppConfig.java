/*
 * Holds one app-wide switch; being static and non-final, it can be flipped while the app runs.
 */
package com.weltatra.ztdh.app.app;

public class AppConfig {
    /** true: the home tab is the in-house SDK's page; false: the app's own fragments. */
    public static boolean sdkHomeEnabled = false;
}
