package evnonor.shortvideovfunnyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnonor.shortvideovfunnyapp.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void settingsFromTheServerAreAppliedAndMainOpens() {
        TestSupport.freshServer();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertEquals(4, Constants.SCROLL_AD);
    }
}
