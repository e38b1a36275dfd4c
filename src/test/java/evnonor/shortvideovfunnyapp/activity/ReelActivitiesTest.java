/*
 * Tests the trending, reels and latest screens the bottom bar opens, all against a fresh stub
 * server. The static helpers here are shared with the other screen tests. open starts a screen the
 * way MainActivity does, and shown waits for its list. playsThroughProxy, allow,
 * downloadsInExternalStorage and opensAndSharesTheSavedFile check playback, answer permissions and
 * check saved files. The lists and positions in ReelHelper are static and survive between tests,
 * so each test starts by clearing them.
 */
package evnonor.shortvideovfunnyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import evnonor.shortvideovfunnyapp.MainActivity;
import evnonor.shortvideovfunnyapp.MyApp;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.helper.DuplicateHelper;
import evnonor.shortvideovfunnyapp.helper.ReelHelper;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.stubserver.ApiServer;

/** The bottom bar's reel screens (trending, latest, reels) against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReelActivitiesTest {

    /**
     * Stopped and replaced within a test to simulate the host going away.
     */
    private ApiServer server;

    @Before
    public void reset() {
        server = TestSupport.freshServer();
        // A screen reuses a list it finds already filled instead of loading it again (the reels
        // test relies on this). Without clearing, one test's list and position would leak into the
        // next.
        ReelHelper.videoList.clear();
        ReelHelper.videoTrendingList.clear();
        ReelHelper.videoLatestList.clear();
        ReelHelper.position = ReelHelper.positionTrending = ReelHelper.positionLatest = 0;
        // With an ad slot after every 4 items, a page of 10 videos becomes 12 entries. The nulls
        // sit at 4 and 9, since index 4 follows videos 0 to 3 and index 9 follows videos 5 to 8.
        Constants.SCROLL_AD = 4;
    }

    /** Taps the bottom bar item in MainActivity and starts the screen it asks for. */
    static <T extends Activity> T open(int item, Class<T> screen) {
        // The intent MainActivity starts is checked for the expected class. It is then used to
        // build the screen, so whatever extras MainActivity adds reach the screen as they would on
        // a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits for the list to fill and be laid out, its first page made current by the scroll callback. */
    static RecyclerView shown(Activity a) {
        // The adapter and first children appear asynchronously after the network load. The final
        // idle runs the posted callbacks that make the first page current.
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /** The current player plays the video through the cache proxy, and the proxy fetched it for the player. */
    static void playsThroughProxy(Activity a, SimpleExoPlayer player, String video) {
        // The player's media URI must be exactly the proxy's URL for this video, not the origin
        // URL. A non-empty video-cache directory then shows the proxy fetched the bytes.
        assertEquals(MyApp.getProxy(a).getProxyUrl(video), player.getCurrentMediaItem().localConfiguration.uri.toString());
        File cache = new File(a.getCacheDir(), "video-cache");
        TestSupport.waitFor(() -> cache.list() != null && cache.list().length > 0);
    }

    static String get(String url) {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // response body.
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            // Wrapping IOException lets the waitFor lambdas call get without handling a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Answers Dexter's pending permission screen as a user allowing (Robolectric starts no activity by itself). */
    static void allow() {
        // Robolectric does not start Dexter's permission activity, so one is built by hand. It
        // takes the last permission request and answers it with an all-zero result array, since
        // zero is PERMISSION_GRANTED. Idling delivers the result to the waiting callback.
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As on a device, Downloads lies in external storage (the provider's external-path); no roots kept from other tests. */
    static void downloadsInExternalStorage() throws ReflectiveOperationException {
        // The external storage root is set to the parent of the public directories, so Downloads
        // lies under the provider's external-path root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps its path roots in a static cache keyed by authority. A root built by
        // an earlier test under a different storage directory would otherwise be reused.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Bound again, the page shows the saved file as downloaded; open and share hand it on through the provider. */
    static void opensAndSharesTheSavedFile(Activity a, RecyclerView rv, int position, File saved, String type) {
        // Rebinding the item makes the adapter check again whether the file exists. The
        // one-element array lets the lambda hand out the bound view, since a lambda can only
        // capture effectively final locals.
        rv.getAdapter().notifyItemChanged(position);
        View[] page = new View[1];
        TestSupport.waitFor(() -> (page[0] = rv.findViewHolderForAdapterPosition(position).itemView)
                .findViewById(R.id.iv_already_downloaded).getVisibility() == View.VISIBLE);
        // Open and share must both hand on the provider's content URI for the saved file, never a
        // plain file path.
        Uri uri = FileProvider.getUriForFile(a, "evnonor.shortvideovfunnyapp.provider", saved);
        page[0].findViewById(R.id.iv_already_downloaded).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(uri, open.getData());
        assertEquals(type, open.getType());
        page[0].findViewById(R.id.iv_share_video).performClick();
        assertEquals(uri, shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static boolean hasId(List<Video> list, int id) {
        // Null entries are ad slots, so they are skipped before reading an id.
        for (Video v : list) if (v != null && v.getVideo_id() == id) return true;
        return false;
    }

    @Test
    public void trendingFillsWithAdSlotsAndLeavesTheShownReelOutNextTime() {
        TrendingReelActivity a = open(R.id.bottom_trending, TrendingReelActivity.class);
        shown(a);
        List<Video> list = ReelHelper.videoTrendingList;
        // 10 videos plus 2 ad slots make 12 entries.
        assertEquals(12, list.size()); // a page of 10, an ad slot after every 4
        assertNull(list.get(4));
        assertNull(list.get(9));
        // Video 4 is the most viewed in the stub data, so it comes first.
        assertEquals(4, list.get(0).getVideo_id()); // most viewed first
        playsThroughProxy(a, a.privious_player, list.get(0).getVideo());
        // The server's stored views for the first video reach 2101 once the screen posts its view.
        TestSupport.waitFor(() -> get(server.baseUrl() + "get_reel.php").contains("\"views\":2101")); // its view posted

        // Clearing the kept list forces a new load, which must leave out video 4, now watched.
        // Video 7 is first in its place.
        ReelHelper.videoTrendingList.clear();
        shown(open(R.id.bottom_trending, TrendingReelActivity.class));
        assertFalse(hasId(ReelHelper.videoTrendingList, 4));
        assertEquals(7, ReelHelper.videoTrendingList.get(0).getVideo_id());
    }

    @Test
    public void reelsPlayMarkWatchedAndAReturnResumesTheListAtItsPosition() {
        ReelsActivity a = open(R.id.bottom_reel, ReelsActivity.class);
        RecyclerView rv = shown(a);
        assertEquals(12, ReelHelper.videoList.size());
        assertEquals(1, ReelHelper.videoList.get(0).getVideo_id());
        playsThroughProxy(a, a.privious_player, ReelHelper.videoList.get(0).getVideo());

        // Four list heights land on position 4, the first ad slot, where the banner must hide.
        rv.scrollBy(0, 4 * rv.getHeight()); // onto the ad slot: the banner hides
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ReelHelper.getPosition());
        assertEquals(View.GONE, a.findViewById(R.id.adview_linear_layout).getVisibility());

        // Reopening finds the static list still filled, so it shows the same 12 entries and
        // resumes at page 4 instead of loading.
        ReelsActivity again = open(R.id.bottom_reel, ReelsActivity.class); // the kept list, not a new load
        shown(again);
        assertEquals(12, ReelHelper.videoList.size());
        assertEquals(4, again.currentPage);

        // After clearing, the new load leaves out video 1, watched on the first visit.
        ReelHelper.videoList.clear();
        shown(open(R.id.bottom_reel, ReelsActivity.class));
        assertFalse(hasId(ReelHelper.videoList, 1));
    }

    @Test
    public void latestWithEverythingWatchedOffersToClear() {
        Runnable watchAll = () -> {
            // Marking ids 1 to 14 watched leaves the latest feed nothing new to show, so the
            // screen offers to clear the history.
            for (int id = 1; id <= 14; id++) DuplicateHelper.setWatched(String.valueOf(id), RuntimeEnvironment.getApplication());
        };
        watchAll.run();

        LatestReelsActivity a = open(R.id.bottom_latest, LatestReelsActivity.class);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting clears the history, so the full feed loads again, newest first with video 14
        // at the top.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown(a);
        assertEquals(12, ReelHelper.videoLatestList.size());
        assertEquals(14, ReelHelper.videoLatestList.get(0).getVideo_id()); // newest first

        ReelHelper.videoLatestList.clear();
        // The history is marked full again and the second dialog is told apart from the first by
        // identity. Declining it must finish the screen.
        watchAll.run();
        LatestReelsActivity no = open(R.id.bottom_latest, LatestReelsActivity.class);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(no.isFinishing());
    }

    @Test
    public void aReelDownloadSavesTheVideoToDownloadsPostsItsCountAndOpensAndSharesIt() throws Exception {
        downloadsInExternalStorage();
        ReelsActivity a = open(R.id.bottom_reel, ReelsActivity.class);
        RecyclerView rv = shown(a);
        // The first allow answers the notification permission MainActivity asks for. The second,
        // after the tap, answers the download's own request.
        allow(); // MainActivity's notification ask
        rv.getChildAt(0).findViewById(R.id.iv_download_video).performClick();
        allow();
        TestSupport.waitFor(() -> "Downloaded...".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "evnonor/evnonor-Cat falls off sofa-vid.mp4");
        // The saved file must be the same size as the stub clip the server serves.
        assertEquals(new File("stubs/server/data/media/clip.mp4").length(), saved.length());
        // The server's record for video 1 must show 5 downloads once the download count is posted.
        TestSupport.waitFor(() -> get(server.baseUrl() + "get_reel.php").contains("\"downloads\":5,\"video_id\":1}"));
        opensAndSharesTheSavedFile(a, rv, 0, saved, "video/*");
    }

    @Test
    public void aDownloadThatCannotReachTheHostSaysItFailed() {
        Class<?>[] screens = {TrendingReelActivity.class, ReelsActivity.class, MemeReelsActivity.class};
        int[] items = {R.id.bottom_trending, R.id.bottom_reel, R.id.bottom_quotes};
        for (int i = 0; i < screens.length; i++) {
            // Clearing toasts keeps an earlier screen's toast from satisfying this screen's
            // checks.
            ShadowToast.reset();
            RecyclerView rv = shown(open(items[i], screens[i].asSubclass(Activity.class)));
            allow(); // MainActivity's notification ask
            // The server is stopped only after the list has loaded, so just the download fails. A
            // new server is started at the end of each pass for the next screen.
            server.stop();
            rv.getChildAt(0).findViewById(R.id.iv_download_video).performClick();
            allow();
            TestSupport.waitFor(() -> ShadowToast.showedToast("Download failed..."));
            assertFalse(screens[i].getSimpleName(), ShadowToast.showedToast("Downloaded..."));
            server = TestSupport.freshServer();
        }
    }
}
