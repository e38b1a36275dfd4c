/*
 * Asks the User Messaging Platform for the current consent status. Only when it reports REQUIRED
 * does it load the consent form and show it over the given activity. Errors from the update, the
 * load and the show all go to empty callbacks, and setGdpr returns before any of them finish.
 */
package evnonor.shortvideovfunnyapp.ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class Gdpr {
    Activity activity;

    public Gdpr(Activity activity) {
        this.activity = activity;
    }

    public void setGdpr() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, params, () -> {
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                UserMessagingPlatform.loadConsentForm(activity,
                        consentForm -> consentForm.show(activity, formError -> {
                        }),
                        formError -> {
                        });
            }
        }, formError -> {
        });
    }
}
