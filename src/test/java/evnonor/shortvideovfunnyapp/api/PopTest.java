/*
 * Tests the notice dialog that Pop brings up. The first test follows a real launch, where
 * SplashActivity hands its intent to MainActivity, which shows a notice with a title, a linked
 * message, a cover and a button that opens the link. The second test calls Pop.startPop directly
 * with hand-built notices and checks the rule for each priority: 0 shows once per popId, 2 shows
 * only for a newer version code and then cannot be dismissed, and the other shown ones can be
 * closed, hiding the cover and button when these are missing.
 */
package evnonor.shortvideovfunnyapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import evnonor.shortvideovfunnyapp.BuildConfig;
import evnonor.shortvideovfunnyapp.MainActivity;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.SplashActivity;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.activity.EmiActivity;

@RunWith(RobolectricTestRunner.class)
public class PopTest {

    @Test
    public void settingsNoticeShowsOnMainAndItsButtonOpensTheLink() {
        TestSupport.freshServer();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] next = new Intent[1];
        // Waits until the splash screen starts its next activity; MainActivity is built from that
        // intent so it gets the same extras as a real launch.
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Welcome", ((TextView) dialog.findViewById(R.id.notification_details_title)).getText().toString());
        CharSequence message = ((TextView) dialog.findViewById(R.id.notification_details_message)).getText();
        // The message is Spanned text, and its first URLSpan holds the link.
        assertEquals("https://shortclips.example/news",
                ((Spanned) message).getSpans(0, message.length(), URLSpan.class)[0].getURL());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.notification_details_coverContainer).getVisibility());
        // The button starts an activity whose data is the same link as in the message.
        dialog.findViewById(R.id.notification_button).performClick();
        assertEquals("https://shortclips.example/news", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The dialog startPop brings up for this notice, or null when it shows none. */
    private static Dialog show(Activity activity, String popId, String cover, String actionName, String actionType, int priority, int version) {
        // Reading the latest dialog before the call means null is returned only when startPop made
        // no new dialog, not an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        // startPop reads the notice from the static Pop.pop, so each call replaces the one before.
        Pop.pop = new Pop("1", popId, "Title", cover, "Message", actionName, actionType, "", priority, version);
        Pop.startPop(activity);
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : after;
    }

    @Test
    public void priorities() {
        Activity activity = Robolectric.setupActivity(EmiActivity.class);
        // Priority 3 brings up no dialog.
        assertNull(show(activity, "a", "", "", "", 3, 1));

        // 0: once per pop id
        assertNotNull(show(activity, "a", "", "", "", 0, 1));
        // The same popId at priority 0 is suppressed the second time, while the new id "b" shows,
        // so the record is kept per id.
        assertNull(show(activity, "a", "", "", "", 0, 1));
        assertNotNull(show(activity, "b", "", "", "", 0, 1));

        // 2: only for a version above the installed one, and then it cannot be closed
        assertNull(show(activity, "c", "", "", "", 2, BuildConfig.VERSION_CODE));
        Dialog forced = show(activity, "c", "", "Update", "UPDATE", 2, BuildConfig.VERSION_CODE + 1);
        assertFalse(shadowOf(forced).isCancelable());
        // Close hides the forced dialog, but a new showing dialog takes its place, and its button
        // opens the market page for this package.
        forced.findViewById(R.id.notification_close).performClick();
        assertFalse(forced.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != forced && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_button).performClick();
        assertEquals("market://details?id=evnonor.shortvideovfunnyapp", shadowOf(activity).getNextStartedActivity().getDataString());

        // otherwise closable; no cover for a short URL, no button without a name
        Dialog plain = show(activity, "d", "short", "", "", 1, 1);
        assertEquals(View.GONE, plain.findViewById(R.id.notification_details_coverContainer).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.notification_button).getVisibility());
        plain.findViewById(R.id.notification_close).performClick();
        assertFalse(plain.isShowing());
    }
}
