/*
 * Opens the meme reels from the bottom bar against a freshly started stub server. It checks that
 * image memes hide the player and video memes play through the cache proxy, and that memes already
 * shown are left out of the next load. It also covers saving a video meme to Downloads and what a
 * server failure does to the watched history.
 */
package evnonor.shortvideovfunnyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.helper.DuplicateMemeHelper;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.stubserver.ApiServer;

/** The bottom bar's meme reels: Volley to the media host's api/meme.php (the API replacement). */
@RunWith(RobolectricTestRunner.class)
public class MemeReelsActivityTest {

    /**
     * Replaced before every test. One test stops it to make the load fail.
     */
    private ApiServer server;

    @Before
    public void reset() {
        server = TestSupport.freshServer();
        // SCROLL_AD is static and outlives a test, so it is set here to keep the ad spacing the
        // same in every test.
        Constants.SCROLL_AD = 4;
    }

    @Test
    public void memesShowImagesPlayVideosAndLeaveTheShownOnesOutNextTime() {
        MemeReelsActivity a = ReelActivitiesTest.open(R.id.bottom_quotes, MemeReelsActivity.class);
        RecyclerView rv = ReelActivitiesTest.shown(a);
        // The stub serves four memes on the first load.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.playerview).getVisibility()); // an image, shown as such

        // One full list height moves the list to the second item, the video meme. Idling the main
        // looper runs the scroll callback that makes it current and starts its player.
        rv.scrollBy(0, rv.getHeight()); // the video meme
        shadowOf(Looper.getMainLooper()).idle();
        ReelActivitiesTest.playsThroughProxy(a, a.privious_player, server.baseUrl() + "media/v2/clip.mp4");

        // A second screen, built directly, gets 2 items instead of 4 because the memes marked
        // watched on the first visit are left out.
        RecyclerView next = ReelActivitiesTest.shown(Robolectric.buildActivity(MemeReelsActivity.class).setup().get());
        assertEquals(2, next.getAdapter().getItemCount());
    }

    @Test
    public void aDownloadedVideoMemeOpensAndSharesFromDownloads() throws Exception {
        ReelActivitiesTest.downloadsInExternalStorage();
        MemeReelsActivity a = Robolectric.buildActivity(MemeReelsActivity.class).setup().get();
        RecyclerView rv = ReelActivitiesTest.shown(a);
        rv.scrollBy(0, rv.getHeight()); // the video meme
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the video meme. Tapping download asks for permission, which allow() then
        // grants.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_download_video).performClick();
        ReelActivitiesTest.allow();
        TestSupport.waitFor(() -> "Downloaded...".equals(ShadowToast.getTextOfLatestToast()));
        // The file is saved under Downloads/evnonor with the meme's title between the prefix and
        // "-vid.mp4".
        ReelActivitiesTest.opensAndSharesTheSavedFile(a, rv, 1, new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "evnonor/evnonor-Office prank-vid.mp4"), "video/*");
    }

    @Test
    public void aServerErrorClearsTheHistoryAndSaysSo() {
        Context app = RuntimeEnvironment.getApplication();
        // One meme is recorded as watched before the server is stopped. A failed load must show
        // the toast and leave the watched history empty.
        DuplicateMemeHelper.setWatched("seen.png", app);
        server.stop();
        Robolectric.buildActivity(MemeReelsActivity.class).setup();
        TestSupport.waitFor(() -> "Server Currently Down".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", DuplicateMemeHelper.getWatchedVideo(app));
    }
}
