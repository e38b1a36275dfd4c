// Stand-in for Google User Messaging Platform consent SDK (not served here): consent is never required, the form is never shown.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }

    public static final class ConsentStatus {
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
