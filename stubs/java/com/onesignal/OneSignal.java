// Stand-in for OneSignal push SDK (not served here): does nothing.
package com.onesignal;

import android.content.Context;

import com.onesignal.debug.LogLevel;

public class OneSignal {
    public static Debug getDebug() {
        return new Debug();
    }

    public static void initWithContext(Context context, String appId) {
    }

    public static Notifications getNotifications() {
        return new Notifications();
    }

    public static class Debug {
        public void setLogLevel(LogLevel logLevel) {
        }
    }

    public static class Notifications {
        /**
         * Never calls the continuation, whereas the real SDK resumes it with the permission
         * result.
         */
        public void requestPermission(boolean fallbackToSettings, Continue continuation) {
        }
    }
}
