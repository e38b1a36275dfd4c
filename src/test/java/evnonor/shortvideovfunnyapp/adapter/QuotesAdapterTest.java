/*
 * Taps the third quote in the first tab of the quotes grid. It checks that the image viewer opens
 * on that quote within the grid's full list, and that a reload of the grid leaves the tapped quote
 * out.
 */
package evnonor.shortvideovfunnyapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnonor.shortvideovfunnyapp.MainActivity;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.activity.ViewDpImageActivity;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.fragments.QuotesFragTest;

@RunWith(RobolectricTestRunner.class)
public class QuotesAdapterTest {

    @Test
    public void tappedQuoteOpensInTheViewerAndIsLeftOutOfTheNextLoad() {
        TestSupport.freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 is the first quote grid. Position 2 is the third quote.
        RecyclerView english = QuotesFragTest.grid(QuotesFragTest.openQuotes(main), 0);
        english.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewDpImageActivity.class.getName(), next.getComponent().getClassName());
        // The tapped quote's id is read from Common.imageList before the viewer opens.
        int tapped = Common.imageList.get(2).getId();
        ViewDpImageActivity viewer = Robolectric.buildActivity(ViewDpImageActivity.class, next).setup().get();
        ViewPager2 pager = viewer.findViewById(R.id.viewpager);
        // The viewer pages through all 6 quotes of the grid and opens on the tapped one.
        assertEquals(6, pager.getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());

        RecyclerView again = QuotesFragTest.grid(QuotesFragTest.openQuotes(main), 0);
        // Reopening the quotes gives 5 items, and the tapped id is not among them.
        assertEquals(5, again.getAdapter().getItemCount());
        assertFalse(QuotesFragTest.ids(again).contains(tapped));
    }
}
