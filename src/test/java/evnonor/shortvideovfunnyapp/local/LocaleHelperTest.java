/*
 * Tests LocaleHelper and ChikuAI. The language dialog lists English and हिंदी with English
 * checked, and choosing an entry stores it, applies it to the activity's resources and restarts
 * the activity by finishing it and starting its own intent. ChikuAI applies the stored language on
 * create and again on restart. The default Locale is saved for each test instance and put back
 * after each test, so a language set in one test does not carry into the next.
 */
package evnonor.shortvideovfunnyapp.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import evnonor.shortvideovfunnyapp.activity.EmiActivity;
import evnonor.shortvideovfunnyapp.utils.ChikuAI;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    /**
     * Captured when JUnit creates the test instance, before the test body runs.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    private static String language(Activity activity) {
        // Reads the language code of the first locale in the resource configuration, such as "hi".
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void choosingHindiStoresAppliesAndRestarts() {
        Activity activity = Robolectric.setupActivity(EmiActivity.class);
        LocaleHelper.languageDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Language", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ListView list = dialog.getListView();
        assertEquals("English", list.getAdapter().getItem(0));
        assertEquals("हिंदी", list.getAdapter().getItem(1));
        assertEquals(0, list.getCheckedItemPosition());

        // Clicking position 1 closes the dialog, stores "hi", updates the configuration, finishes
        // the activity and starts its intent again.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("hi", LocaleHelper.getDefault(activity));
        assertEquals("hi", language(activity));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chikuAIAppliesTheStoredLanguageOnCreateAndRestart() {
        ActivityController<ChikuAI> controller = Robolectric.buildActivity(ChikuAI.class);
        // Set before setup so onCreate sees "hi"; setting "en" and then stopping and restarting
        // shows that the language is read again on restart.
        LocaleHelper.setDefault("hi", controller.get());
        controller.setup();
        assertEquals("hi", language(controller.get()));

        LocaleHelper.setDefault("en", controller.get());
        controller.pause().stop().restart();
        assertEquals("en", language(controller.get()));
    }
}
