/*
 * Exercises the home grid of MainActivity after TestSupport.freshServer. It checks which videos
 * fill the grid, where native ads sit, and how the next page loads on scroll, with a failed page
 * asked for again. It also covers pull-to-refresh, the custom banner driven by
 * Constants.CUSTOM_AD, and the category list that leads to OpenCategoryActivity. openHome returns
 * only once the fragment's list holds videos, so checks never run on an empty grid.
 */
package evnonor.shortvideovfunnyapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import evnonor.shortvideovfunnyapp.MainActivity;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.activity.OpenCategoryActivity;
import evnonor.shortvideovfunnyapp.adapter.VideoThumbnailListAdapter;
import evnonor.shortvideovfunnyapp.helper.DuplicateHelper;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeAndExploreFragTest {

    /**
     * Kept so a test can stop the server and make the next page request fail.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        // Notification permission is granted before any activity starts, and CUSTOM_AD is reset
        // because static Constants keep values set by earlier tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Constants.CUSTOM_AD = "";
    }

    private static HomeFrag openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFrag home = (HomeFrag) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Loading is asynchronous; waitFor blocks until the first page has at least one video.
        TestSupport.waitFor(() -> home.list.size() > 0);
        return home;
    }

    @Test
    public void gridFillsWithTheUnwatchedVideosPagesOnAtTheEndAndRefreshStartsAgain() throws Exception {
        // Marking id 1 watched before opening makes the first page hold 10 videos starting at id
        // 2.
        DuplicateHelper.setWatched("1", RuntimeEnvironment.getApplication());
        HomeFrag home = openHome();
        assertEquals(10, home.list.size());
        assertEquals(2, home.list.get(0).getId());
        assertEquals(2, home.layoutManager.getSpanCount());
        RecyclerView.Adapter<?> cells = home.adapter;
        // Builds a holder for each position's view type: only positions 25 and 50 get the
        // my_template native ad view, and position 0 does not.
        for (int cell : new int[]{0, 24, 25, 26, 50}) { // every 25th cell but the first is a native ad
            assertEquals(cell % 25 == 0 && cell > 0, cells.onCreateViewHolder(home.recycler_home,
                    cells.getItemViewType(cell)).itemView.findViewById(R.id.my_template) != null);
        }
        List<Video> thirty = new ArrayList<>();
        // A fresh adapter over 30 videos inserts one ad slot after the first 25, giving 31 items.
        for (int i = 0; i < 3; i++) thirty.addAll(home.list);
        RecyclerView.Adapter grid = new VideoThumbnailListAdapter(home.requireActivity(), thirty);
        assertEquals(31, grid.getItemCount()); // the ad comes in between: all 30 videos stay
        RecyclerView.ViewHolder last = grid.onCreateViewHolder(home.recycler_home, 0);
        // Position 30 is the last item; with one ad before it, the click passes video_position 29,
        // its index in the 30-video list.
        grid.onBindViewHolder(last, 30);
        last.itemView.performClick();
        assertEquals(29, shadowOf(home.requireActivity()).getNextStartedActivity().getIntExtra("video_position", -1));
        String unit = Constants.ADMOB_NATIVE_AD;
        // With the native unit null no slot is added: 30 items, and position 25 is an ordinary
        // type 0 video. The unit is restored afterwards.
        Constants.ADMOB_NATIVE_AD = null; // no native ad unit: no ad slot
        assertEquals(30, grid.getItemCount());
        assertEquals(0, grid.getItemViewType(25));
        Constants.ADMOB_NATIVE_AD = unit;

        // Scrolling the NestedScrollView to its bottom asks for the next page; with the server
        // stopped the request fails and the loader ends hidden.
        server.stop(); // the next page fails: the loader stops and a later scroll asks for that page again
        NestedScrollView scroll = home.layout.findViewById(R.id.nestScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestSupport.waitFor(() -> home.loader.getVisibility() == View.GONE);
        TestSupport.freshServer();
        // Scrolling back up and down again asks for the same page from a new server, adding 3
        // videos, so the 13th item is id 14.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestSupport.waitFor(() -> home.list.size() > 10);
        assertEquals(13, home.list.size());
        assertEquals(14, home.list.get(12).getId());

        // Refresh reloads from the first page: 10 videos again, starting at id 2.
        pullDown(home.layout.findViewById(R.id.swipe_refresh_layout));
        TestSupport.waitFor(() -> home.list.size() == 10);
        assertEquals(2, home.list.get(0).getId());
    }

    @Test
    public void customBannerFromTheSettingsShowsAndOpensItsLink() {
        // With CUSTOM_AD empty the banner is hidden; the second openHome builds a new activity
        // after the URL is set.
        assertEquals(View.GONE, openHome().layout.findViewById(R.id.ivCustomBannerAd).getVisibility());
        Constants.CUSTOM_AD = "https://shortclips.example/promo";
        HomeFrag home = openHome();
        View banner = home.layout.findViewById(R.id.ivCustomBannerAd);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent open = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(Uri.parse(Constants.CUSTOM_AD), open.getData());
    }

    @Test
    public void categoryButtonListsTheCategoriesAndOneOpensItsVideos() {
        Constants.FULL_AD_INTERVAL_CLICK = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.categoryBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = main.findViewById(R.id.recycler_category);
        // The category list fills asynchronously, so the test waits for three rows.
        TestSupport.waitFor(() -> categories.getChildCount() == 3);

        for (int i = 0; i < 3; i++) {
            View row = categories.getChildAt(i);
            // Rows are matched by their label, not their position, so only the Pets row is
            // clicked.
            if (((TextView) row.findViewById(R.id.tv_category)).getText().toString().equals("Pets")) row.performClick();
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenCategoryActivity.class.getName(), open.getComponent().getClassName());

        // OpenCategoryActivity is built from the intent the click started, so it receives the
        // chosen category.
        OpenCategoryActivity category = Robolectric.buildActivity(OpenCategoryActivity.class, open).setup().get();
        assertEquals("Pets", ((TextView) category.findViewById(R.id.txt_category_title)).getText().toString());
        RecyclerView videos = category.findViewById(R.id.recycler_openCategory);
        TestSupport.waitFor(() -> videos.getAdapter() != null);
        assertEquals(5, videos.getAdapter().getItemCount());
    }

    /** The pull ends in SwipeRefreshLayout's circle animation, whose end Robolectric never reports: call what it calls. */
    private static void pullDown(SwipeRefreshLayout view) throws ReflectiveOperationException {
        // getDeclaredField throws NoSuchFieldException if the class has no field of this name;
        // setAccessible lets the non-public field be read.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }
}
