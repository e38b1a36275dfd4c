/*
 * Exercises the swipeable image viewer's action buttons against a fresh stub server: download, the
 * WhatsApp, Facebook and Instagram shares, and the general share. Each test starts the viewer over
 * a two-image list placed in the static Common fields, the way a tapped quote opens it. Page 0 is
 * a .png and page 1 a .jpg. fab finds a button on page 0's bound view. Shares download the image
 * first and leave no dialog showing.
 */
package evnonor.shortvideovfunnyapp.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.activity.ViewDpImageActivity;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.model.Image;
import evnonor.stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SwipeableAdapterTest {

    private ViewDpImageActivity viewer;
    private ApiServer server;

    /** The viewer as a tapped quote opens it: the grid's list in Common, at the tapped position. */
    @Before
    public void openViewer() {
        // Common's list, position and share flags are static, so each is reset here. Otherwise a
        // flag left set by an earlier test could change what a button does.
        server = TestSupport.freshServer();
        String base = server.baseUrl();
        Image first = new Image(null), second = new Image(null);
        first.setId(1);
        first.setImage(base + "media/q1/pic.png");
        second.setId(2);
        second.setImage(base + "media/q2/thumb.jpg");
        Common.imageList = Arrays.asList(first, second);
        Common.position = 0;
        Common.isShare = Common.isShareWhatsapp = Common.isShareFb = Common.isShareInstagram = false;
        viewer = Robolectric.buildActivity(ViewDpImageActivity.class).setup().get();
    }

    private View fab(int id) {
        // A ViewPager2 holds its pages in an inner RecyclerView, its first child. The buttons are
        // read from the view bound at adapter position 0.
        RecyclerView pages = (RecyclerView) ((ViewPager2) viewer.findViewById(R.id.viewpager)).getChildAt(0);
        return pages.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void downloadWritesTheImageFileWithItsOwnExtensionAndScansIt() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/evnonor/images");
        ViewPager2 pager = viewer.findViewById(R.id.viewpager);
        // Binding the .jpg page and then returning to the .png one checks that the extension comes
        // from the current page's own image, not the last page bound.
        pager.setCurrentItem(1, false); // the .jpg page is bound, then back to the .png one
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        fab(R.id.fab_download).performClick();
        // The progress dialog must be dismissed as well as the file present, so the progress and
        // toast checks below see the finished state.
        TestSupport.waitFor(() -> dir.list() != null && dir.list().length == 1
                && !ShadowDialog.getLatestDialog().isShowing());
        File saved = dir.listFiles()[0];
        // The saved name is "Dp_" plus digits, with the .png extension of page 0's image.
        assertTrue(saved.getName().matches("Dp_\\d+\\.png"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/pic.png")), Files.readAllBytes(saved.toPath()));
        // Exactly one path, the saved file's, is handed to the media scanner.
        assertEquals(Collections.singleton(saved.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesDownloadThenGoToTheirAppWithNoDialogLeft() {
        int[] fabs = {R.id.fab_whatsapp, R.id.fab_fb, R.id.fab_instagram, R.id.fab_share};
        // A null package is the general share, which targets no particular app.
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < fabs.length; i++) {
            fab(fabs[i]).performClick();
            Intent[] chooser = new Intent[1];
            TestSupport.waitFor(() -> (chooser[0] = shadowOf(viewer).getNextStartedActivity()) != null);
            // Each button starts a chooser whose EXTRA_INTENT is the send intent. The send
            // intent's package picks the app.
            Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(apps[i], send.getPackage());
            // The shared stream points to a downloaded file that is not empty.
            assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
            // The download's progress dialog must be closed by the time the chooser opens.
            for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        }
        // The share flag is cleared again after each share.
        assertFalse(Common.isShare);
    }

    @Test
    public void shareThatCannotDownloadSaysSoAndSharesNothing() {
        // With the host stopped, the download behind the share fails. That must show the toast,
        // start no activity and leave no dialog showing.
        server.stop();
        fab(R.id.fab_share).performClick();
        TestSupport.waitFor(() -> "Download failed...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        assertFalse(Common.isShare);
    }
}
