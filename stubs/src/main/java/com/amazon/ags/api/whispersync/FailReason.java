// Stand-in for Amazon GameCircle's Whispersync failure reasons: the values the bridges name.
package com.amazon.ags.api.whispersync;

public enum FailReason {
    OFFLINE,
    WHISPERSYNC_DISABLED,
    SERVICE_ERROR,
    CLIENT_ERROR
}
