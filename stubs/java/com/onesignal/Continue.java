// Stand-in for OneSignal push SDK (not served here): does nothing.
package com.onesignal;

public class Continue {
    public static Continue none() {
        return new Continue();
    }
}
