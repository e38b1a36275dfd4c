/*
 * Checks two Admob helpers under Robolectric. The first is showIntCounter, which in this setup
 * shows a filled interstitial on the fourth call and holds that click's callback back until the ad
 * is dismissed. The second is setBanner, which adds an AdView to a layout only when a banner id is
 * set.
 */
package evnonor.shortvideovfunnyapp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

    @Test
    public void theClickAfterEveryIntervalShowsTheInterstitialTheOthersGoStraightOn() {
        TestSupport.freshServer();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Constants fields are static and outlive each test, so the interval values this test
        // depends on are set here.
        Constants.FULL_AD_INTERVAL = 3;
        Constants.FULL_AD_INTERVAL_CLICK = 1;
        // One-element arrays let the lambda and the anonymous ad update counts, since captured
        // locals must be effectively final.
        int[] shown = {0}, next = {0};
        FullScreenContentCallback[] ad = new FullScreenContentCallback[1];
        // Assigning the static field makes Admob see a loaded interstitial: show only counts, and
        // the callback setter keeps the callback so the test can dismiss the ad itself.
        Admob.mInterstitialAd = new InterstitialAd() { // this one filled
            public void show(Activity a) {
                shown[0]++;
            }

            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                ad[0] = callback;
            }
        };
        CallBack click = () -> next[0]++;

        for (int i = 0; i < 4; i++) Admob.showIntCounter(activity, click);
        // Idling the main looper for 500 ms runs whatever showIntCounter posted before the counts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("the 4th click shows the ad and waits", 1, shown[0]);
        // Three clicks went straight on, and the fourth is waiting on the ad.
        assertEquals(3, next[0]);
        // Dismissing through the captured callback releases the held click, so next reaches 4.
        ad[0].onAdDismissedFullScreenContent();
        assertEquals(4, next[0]);
        // the next ad does not fill (stand-in): the 8th click goes straight on too
        for (int i = 0; i < 4; i++) Admob.showIntCounter(activity, click);
        // No ad is shown in this second round and every click runs at once, so next goes from 4 to
        // 8 and show stays at 1.
        assertEquals(8, next[0]);
        assertEquals(1, shown[0]);
    }

    @Test
    public void bannerIsPlacedOnlyWhenABannerIdIsSet() {
        TestSupport.freshServer();
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout slot = new LinearLayout(activity);
        // An empty id adds nothing; the second call with a non-empty id puts an AdView at index 0.
        Constants.ADMOB_BANNER_AD = "";
        Admob.setBanner(activity, slot);
        assertEquals(0, slot.getChildCount());
        Constants.ADMOB_BANNER_AD = "ca-app-pub-3940256099942544/6300978111";
        Admob.setBanner(activity, slot);
        assertTrue(slot.getChildAt(0) instanceof AdView);
    }
}
