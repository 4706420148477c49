// Stand-in for the in-house SDK's page type enum.
package com.weltetor.sdk.bean;

public enum WelteTorViewType {
    HOME
}
