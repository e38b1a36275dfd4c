// Stand-in for Firebase (not served here): does nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    /**
     * New object per call; Firebase returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
