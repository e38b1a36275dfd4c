/*
 * Robolectric tests of SplashActivity's start: it fetches settings from the API replacement,
 * stores them and starts MainActivity. On a failed answer, or with no network, it shows a snackbar
 * whose retry action repeats the check. Every test starts a fresh replacement and waits with
 * TestSupport.waitFor, because answers arrive on network threads.
 */
package evnonor.shortvideovfunnyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import evnonor.shortvideovfunnyapp.api.Pop;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.Pref;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void settingsFromTheServerAreAppliedThenMainOpens() {
        TestSupport.freshServer();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // These expected values are the ones the replacement serves, as is the AdMob app-open unit
        // saved in Pref.
        assertEquals(4, Constants.SCROLL_AD);
        assertEquals(3, Constants.FULL_AD_INTERVAL);
        assertEquals("feedback@shortclips.example", Constants.FEEDBACK_EMAIL);
        assertEquals("ca-app-pub-3940256099942544/3419835294", Pref.getPref(Pref.admob_open, splash));
        assertNotNull(Pop.pop);
    }

    @Test
    public void aFailedOrEmptySettingsAnswerOffersRetry() {
        // Stopping the fresh server makes the settings call fail, which brings up the busy-server
        // snackbar.
        TestSupport.freshServer().stop();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestSupport.waitFor(() -> splash.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView text = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("server are busy", text.getText().toString());

        // freshServer restarts on the port of the stopped server, so Common.BASE_URL still reaches
        // it.
        TestSupport.freshServer();
        // a path the replacement does not have: 404, no settings in the body
        splash.mService = new Retrofit.Builder().baseUrl(Common.BASE_URL + "missing/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetrofitApi.class);
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // A snackbar view other than the first one proves that the retry ran and failed again.
        TestSupport.waitFor(() -> {
            View shown = splash.findViewById(com.google.android.material.R.id.snackbar_text);
            return shown != null && shown != text;
        });

        // With the normal service restored, retry gets the settings and MainActivity starts.
        splash.mService = Common.getAPI();
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
    }

    @Test
    public void withoutNetworkItOffersRetryWhichGoesOnOnceConnected() {
        TestSupport.freshServer();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check fails at once, so the snackbar is already up after
        // setup, with no waiting needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView text = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No internet connection available", text.getText().toString());

        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // After a retry while still offline, the looper is run and still no activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once a connected Wi-Fi network is reported, the next retry goes on to the settings
        // request and the next screen.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
    }
}
