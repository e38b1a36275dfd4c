/*
 * Robolectric tests of MainActivity's navigation drawer, its buttons and its exit dialog. Each
 * test runs against a fresh API replacement, with the feedback address and more-apps link set to
 * known values. The helpers pick a drawer item or click a view, then return the activity that was
 * asked to start, so each assertion checks the intent a menu entry or button produced.
 */
package evnonor.shortvideovfunnyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import evnonor.shortvideovfunnyapp.activity.EmiActivity;
import evnonor.shortvideovfunnyapp.activity.PrivacyPolicyActivity;
import evnonor.shortvideovfunnyapp.api.Pop;
import evnonor.shortvideovfunnyapp.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp";
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        // Cleared so that a value an earlier test left in Pop.pop doesn't carry into this
        // activity.
        Pop.pop = null;
        // Set before the activity is built, because the assertions compare the started intents
        // against these values.
        Constants.FEEDBACK_EMAIL = "feedback@shortclips.example";
        Constants.MORE_APP = "https://shortclips.example/apps";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Draws frames as the screen would: the drawer slides while it is drawn. */
    private void frames() {
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Forty frames at 16 ms each advance the looper clock by 640 ms, drawing every frame so
        // the drawer's slide runs to its end before its state is checked.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private Intent pick(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsAndButtonsStartWhatTheyName() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The same button toggles the drawer: the first click opens it and the second closes it.
        main.findViewById(R.id.openNav).performClick();
        frames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.openNav).performClick();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        assertEquals(EmiActivity.class.getName(), pick(R.id.nav_emi_calculator).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), pick(R.id.nav_privacy_policy).getComponent().getClassName());
        // The started intent carries the mail intent under EXTRA_INTENT, as a chooser does, so the
        // address is read from that inner intent.
        Intent mail = pick(R.id.nav_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getScheme());
        assertEquals(Constants.FEEDBACK_EMAIL, mail.getData().getSchemeSpecificPart());
        assertEquals(STORE, pick(R.id.nav_rate).getDataString());
        assertEquals(Constants.MORE_APP, pick(R.id.nav_more_apps).getDataString());
        Intent share = pick(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        assertEquals(STORE, click(R.id.ratingBtn).getDataString());
        assertEquals(EmiActivity.class.getName(), click(R.id.emiCalculator).getComponent().getClassName());
    }

    @Test
    public void moreAppsWarnsWhenNothingOpensTheLink() {
        // With activity checking on, starting an intent that no activity resolves throws, as it
        // would on a device, and that failure is what brings up the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(R.id.nav_more_apps);
        assertEquals("Link Now Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogStaysOnNoAndLeavesOnYes() {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the activity. Yes finishes it, which is checked only
        // after the main looper has been idled.
        dialog.findViewById(R.id.cv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
