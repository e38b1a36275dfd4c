// Stand-in for OneSignal push SDK (not served here): does nothing.
package com.onesignal.debug;

public enum LogLevel {
    VERBOSE
}
