/*
 * Gives the API base URL from the system property ztdh.server.url, defaulting to a loopback
 * address.
 */
package se;

/** Where the app's API server is: the system property ztdh.server.url, loopback by default. */
public class ServerConfig {
    public static final String URL_PROPERTY = "ztdh.server.url";

    public static String getBaseUrl() {
        return System.getProperty(URL_PROPERTY, "http://127.0.0.1:18080/");
    }
}
