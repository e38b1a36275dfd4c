/*
 * Covers the full-screen video pager VideoActivity, reached by tapping a video in MainActivity's
 * grid. It checks where videos and ad slots sit, and that playback goes through the cache proxy
 * with the next video read ahead. It also checks that the watched mark and view count reach the
 * server, that a tap pauses, and that the proxy still serves cached bytes once the origin is gone.
 * A second test covers a download: the saved bytes, the progress, the posted count, open and share
 * through the provider, and failure when the host is unreachable.
 */
package evnonor.shortvideovfunnyapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import evnonor.shortvideovfunnyapp.MainActivity;
import evnonor.shortvideovfunnyapp.MyApp;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.DuplicateHelper;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private ApiServer server;
    /**
     * The stub clip's bytes, compared byte for byte against what the proxy and the download
     * return.
     */
    private byte[] clip;

    @Before
    public void setUp() throws IOException {
        server = TestSupport.freshServer();
        clip = Files.readAllBytes(Paths.get("stubs/server/data/media/clip.mp4"));
        // The permissions are granted up front, so no Dexter permission screen has to be answered
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // These Constants are static and outlive a test, so they are set again before each test.
        Constants.SCROLL_AD = 4;
        Constants.FULL_AD_INTERVAL_CLICK = 1;
    }

    @Test
    public void tappedVideoPlaysThroughTheProxyIsMarkedWatchedAndItsViewsStored() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_videos);
        // Ten children means the first page of videos has loaded and been laid out in the grid.
        TestSupport.waitFor(() -> grid.getChildCount() == 10);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick(); // video 5
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();

        RecyclerView pager = activity.findViewById(R.id.recycler_view);
        // View type 2 is a video and 1 an ad slot. The tapped video stays at position 4 rather
        // than shifting for ads, and position 8 holds an ad.
        assertEquals(2, pager.getAdapter().getItemViewType(4)); // the tapped video keeps its place
        assertEquals(1, pager.getAdapter().getItemViewType(8)); // ad slot
        TestSupport.waitFor(() -> pager.findViewHolderForAdapterPosition(4) != null);
        PlayerView playerView = pager.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.playerview);
        Player player = playerView.getPlayer();
        // ready (no decoder here: no track renders), then the next video is read through the proxy ahead
        TestSupport.waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        File cache = new File(activity.getCacheDir(), "video-cache");
        // Files still ending in ".download" are partial. Two finished files mean the proxy cached
        // both the current video and the next one it read ahead.
        TestSupport.waitFor(() -> cache.list((dir, name) -> !name.endsWith(".download")).length == 2);
        TestSupport.waitFor(() -> video("Dance", 1).getViews() == 76);
        // Asking for page 1 with the stored watched list must not return video 5, the one just
        // played.
        for (Video v : Common.getAPI().getVideosPaginate(1, DuplicateHelper.getWatchedVideo(activity)).execute().body().getRes()) {
            assertFalse("watched", v.getId() == 5);
        }

        // A down and up at the same point make a tap, which must pause the player.
        playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        playerView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertFalse("a tap pauses", player.getPlayWhenReady());

        // The current item's proxy URL and the next video's (v6) must both still return the full
        // clip from the proxy's cache.
        server.stop(); // the origin is gone: the proxy answers from what it cached
        assertArrayEquals(clip, read(player.getCurrentMediaItem().localConfiguration.uri.toString()));
        assertArrayEquals(clip, read(MyApp.getProxy(activity).getProxyUrl(server.baseUrl() + "media/v6/clip.mp4")));
    }

    @Test
    public void downloadSavesUnderDownloadsWithAProgressPostsTheCountAndSharesItThroughTheProvider() throws Exception {
        ReelActivitiesTest.downloadsInExternalStorage();
        // VideoActivity pages through the static forward_video_list, so the test fills it from
        // page 1 itself and opens at position 0, skipping the grid.
        Video.forward_video_list.clear();
        Video.forward_video_list.addAll(Common.getAPI().getVideosPaginate(1, "0").execute().body().getRes());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("video_position", 0))
                .setup().get();
        RecyclerView pager = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null);
        View page = pager.findViewHolderForAdapterPosition(0).itemView;

        page.findViewById(R.id.iv_download_video).performClick();
        View progress = page.findViewById(R.id.progress_layout);
        // The progress layout shows as soon as the download starts and hides once it finishes.
        assertEquals(View.VISIBLE, progress.getVisibility());
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "evnonor/evnonor-Cat falls off sofa-vid.mp4");
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        // The page's count shows 5 and the server's record for the same video reaches 5.
        assertEquals("5", ((TextView) page.findViewById(R.id.tv_downloads)).getText().toString());
        TestSupport.waitFor(() -> video("Pets", 0).getDownloads() == 5);

        ReelActivitiesTest.opensAndSharesTheSavedFile(activity, pager, 0, saved, "video/*");

        // saved no more and the host gone: a new download says it failed
        saved.delete();
        server.stop();
        page.findViewById(R.id.iv_download_video).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("Download failed..."));
        assertFalse(saved.exists());
    }

    /**
     * Reads one video from a category list with "0" as the watched string. Any IOException fails
     * the test instead of surfacing as a checked exception.
     */
    private static Video video(String category, int index) {
        try {
            return Common.getAPI().getVideoListCategoryWise(category, "0").execute().body().getRes().get(index);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body at once.
            return in.readAllBytes();
        }
    }
}
