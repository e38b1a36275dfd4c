/*
 * Checks that the privacy policy screen loads the link the splash screen fetched in the app
 * settings. It also checks the screen's title and that the back button closes it.
 */
package evnonor.shortvideovfunnyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.SplashActivity;
import evnonor.shortvideovfunnyapp.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void loadsThePolicyLinkFromTheSettings() {
        TestSupport.freshServer();
        // The splash screen has to run first, since the policy link comes from the settings it
        // loads. Once it starts its next activity, that load has finished.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);

        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertEquals("https://shortclips.example/privacy",
                shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.tool_title)).getText().toString());
        // Tapping back finishes the activity.
        policy.findViewById(R.id.tool_back).performClick();
        assertTrue(policy.isFinishing());
    }
}
