/*
 * Checks the quotes screen that jokesBtn opens: a ViewPager with an English and a Hindi tab, each
 * holding a grid of images. The helpers open the screen, return a tab's grid once its adapter is
 * set, and read the adapter's non-public list by reflection to get sorted ids. Tests cover both
 * tabs filling and the tab switch, the clear-history prompt when every quote has been viewed, and
 * recreating MainActivity while quotes are open.
 */
package evnonor.shortvideovfunnyapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evnonor.shortvideovfunnyapp.MainActivity;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.helper.DuplicateImageHelper;
import evnonor.shortvideovfunnyapp.model.Image;

@RunWith(RobolectricTestRunner.class)
public class QuotesFragTest {

    /** jokesBtn on the main screen: the quotes screen it shows. */
    public static QuotesFrag openQuotes(MainActivity main) {
        // Idling the main looper runs the fragment transaction, so fragment_container holds the
        // quotes screen when this returns.
        main.findViewById(R.id.jokesBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (QuotesFrag) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The grid of a tab (0 English, 1 Hindi), once its answer is in. */
    public static RecyclerView grid(QuotesFrag quotes, int tab) {
        // instantiateItem returns the page fragment for the tab, creating it when needed so its
        // view exists.
        Fragment sub = (Fragment) quotes.adapter.instantiateItem(quotes.viewPager, tab);
        RecyclerView grid = sub.getView().findViewById(R.id.recycler_quotes);
        // The adapter appears only after the answer arrives, so its presence means the tab has
        // loaded.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /** Sorted ids of the quotes a grid shows. */
    public static List<Integer> ids(RecyclerView grid) {
        try {
            // The adapter keeps its items in a field named list; any reflection failure becomes an
            // AssertionError, so the test fails instead of throwing a checked exception.
            Field list = grid.getAdapter().getClass().getDeclaredField("list");
            list.setAccessible(true);
            List<Integer> ids = new ArrayList<>();
            for (Object image : (List<?>) list.get(grid.getAdapter())) ids.add(((Image) image).getId());
            // A null comparator sorts Integers in natural order, so the comparison does not depend
            // on display order.
            ids.sort(null);
            return ids;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bothTabsFillForTheirLanguage() {
        TestSupport.freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuotesFrag quotes = openQuotes(main);
        RecyclerView english = grid(quotes, 0), hindi = grid(quotes, 1);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), ids(english));
        assertEquals(Arrays.asList(7, 8, 9, 10, 11, 12), ids(hindi));
        assertEquals(2, ((GridLayoutManager) english.getLayoutManager()).getSpanCount());

        // Tapping tv_hindi moves the pager to page 1, turns the Hindi label green and the English
        // label white.
        quotes.tv_hindi.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, quotes.viewPager.getCurrentItem());
        assertEquals(main.getColor(R.color.green), quotes.tv_hindi.getCurrentTextColor());
        assertEquals(main.getColor(R.color.white), quotes.tv_english.getCurrentTextColor());
    }

    @Test
    public void allViewedYesClearBringsThemBack() {
        TestSupport.freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Marking ids 1 to 6 watched before opening leaves the English grid empty, which brings up
        // the prompt.
        for (int id = 1; id <= 6; id++) DuplicateImageHelper.setWatched(String.valueOf(id), main);
        RecyclerView english = grid(openQuotes(main), 0);
        assertEquals(0, english.getAdapter().getItemCount());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("All Quotes Views.. Do you want to clear History",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button clears the history, and the grid reloads with all six quotes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> english.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), ids(english));
    }

    @Test
    public void recreatedActivityWithQuotesOpenComesBackWithoutCrashing() {
        TestSupport.freshServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        grid(openQuotes(controller.get()), 1);
        // After recreate the container holds a HomeFrag, not the quotes screen, and the test
        // passes as long as this happens without a crash.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFrag);
    }
}
