/*
 * Runs the status saver against real files in Robolectric's external storage. setUp points
 * Const.waxDirectory at that storage, installs one package, grants media and notification
 * permissions, and registers ExternalStorageProvider for the tree authority. It also writes two
 * images and one video into the statuses folder, and tearDown puts the directory back. Tests cover
 * granting the folder through the document-tree picker, filling the image and video tabs, saving a
 * status to Download/lovestatus and deleting the saved copy after confirmation, and recreating the
 * screen.
 */
package evnonor.shortvideovfunnyapp.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.externalstorage.ExternalStorageProvider;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import evnonor.shortvideovfunnyapp.MainActivity;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.common.Const;
import evnonor.shortvideovfunnyapp.helper.Pref;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * Relative path, used both for the folder written in setUp and for the document id in the tree
     * URI.
     */
    private static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    /**
     * Tree URI for that folder on the primary volume; once the folder is granted, its string is
     * what the saver stores under "wa".
     */
    private static final Uri TREE = DocumentsContract.buildTreeDocumentUri(
            "com.android.externalstorage.documents", "primary:" + STATUSES);
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // the device's /storage/emulated/0 is Robolectric's external storage folder here
        Const.waxDirectory = storage.getAbsolutePath() + "/";
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Only this one package is installed, so the switch button later finds the other version
        // missing.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS);
        // the granted tree is served by the stand-in for the system's documents provider
        Robolectric.setupContentProvider(ExternalStorageProvider.class, TREE.getAuthority());
        File statuses = new File(storage, STATUSES);
        // mkdirs returns false if the folder already exists, so this also checks that each test
        // starts from empty storage.
        assertTrue(statuses.mkdirs());
        for (String name : new String[]{"a.jpg", "b.png", "c.mp4"}) {
            // Each file holds its own name as content, so a saved copy can be matched to its
            // source.
            Files.write(new File(statuses, name).toPath(), name.getBytes());
        }
    }

    @After
    public void tearDown() {
        // Restores the usual device path for later tests, since the field is static.
        Const.waxDirectory = "/storage/emulated/0/";
    }

    @Test
    public void grantedFolderFillsImageAndVideoTabsAndBusinessIsCheckedOnSwitch() {
        // Registers the storage as the primary emulated volume; the other tests skip the grant and
        // store the tree URI up front.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("emulated",
                storage, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true)
                .setIsEmulated(true).build());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.openStatus).performClick();
        StatusSaver saver = Robolectric.buildActivity(StatusSaver.class, shadowOf(main).getNextStartedActivity())
                .setup().get();

        saver.findViewById(R.id.grantPermission).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(saver).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // Answering the picker with the tree grants the folder: the saver stores the URI under
        // "wa", keeps a persisted write permission and fills the image tab with a.jpg and b.png.
        shadowOf(saver).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(TREE));
        TestSupport.waitFor(() -> list(saver, StatusImageFrag.class) != null);
        assertEquals(2, list(saver, StatusImageFrag.class).getAdapter().getItemCount());
        assertEquals(TREE.toString(), Pref.getPref("wa", saver));
        assertTrue(saver.getContentResolver().getPersistedUriPermissions().get(0).isWritePermission());

        ((TabLayout) saver.findViewById(R.id.main_tabbed)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(saver, StatusVideoFrag.class).getAdapter().getItemCount());

        // With the other version not installed, the switch only shows a toast.
        saver.findViewById(R.id.fab_switchVersion).performClick();
        assertEquals("Not Installed..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedStatusIsSavedAndTheSavedCopyIsDeletedAfterAsking() throws Exception {
        // Storing the tree URI first skips the grant step, and the image grid shows its two files.
        Pref.setPref(TREE.toString(), "wa", app);
        StatusSaver saver = Robolectric.buildActivity(StatusSaver.class).setup().get();
        TestSupport.waitFor(() -> list(saver, StatusImageFrag.class) != null
                && list(saver, StatusImageFrag.class).getChildCount() == 2);

        WaStatusDetails details = open(saver, list(saver, StatusImageFrag.class));
        details.findViewById(R.id.img_re_post).performClick();
        // The started intent wraps another in EXTRA_INTENT, and that inner intent shares the image
        // as image/jpg.
        Intent repost = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", repost.getType());
        // On a status opened from the image tab this button saves: one file lands in
        // Download/lovestatus and only that path is passed to the media scanner.
        details.findViewById(R.id.img_btn_delete).performClick();
        assertEquals("Saved...", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(storage, "Download/lovestatus").listFiles(File::isFile);
        assertEquals(1, saved.length);
        // The saved name ends with the file's content, which is the source file's name, so the
        // copy is of the tapped status.
        assertTrue(saved[0].getName().endsWith(new String(Files.readAllBytes(saved[0].toPath()))));
        assertEquals(Collections.singleton(saved[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());

        ((TabLayout) saver.findViewById(R.id.main_tabbed)).getTabAt(2).select();
        // Tab 2 lists the saved files, and it holds the one copy.
        TestSupport.waitFor(() -> list(saver, StatusSavedFrag.class) != null
                && list(saver, StatusSavedFrag.class).getChildCount() == 1);
        WaStatusDetails savedDetails = open(saver, list(saver, StatusSavedFrag.class));
        savedDetails.findViewById(R.id.img_btn_delete).performClick();
        // Delete asks first, and the file stays until the positive button is pressed.
        assertTrue(saved[0].exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved[0].exists());
        assertEquals("Deleted...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatedSaverComesBackWithItsTabs() {
        Pref.setPref(TREE.toString(), "wa", app);
        ActivityController<StatusSaver> controller = Robolectric.buildActivity(StatusSaver.class).setup();
        controller.recreate(); // as after a rotation: the system re-creates the image and video tabs
        TestSupport.waitFor(() -> list(controller.get(), StatusImageFrag.class) != null
                && list(controller.get(), StatusVideoFrag.class) != null);
    }

    /**
     * Returns the list of the first fragment of the given class that has a view, or null while
     * that tab is not yet created, which the tests poll on.
     */
    private static RecyclerView list(StatusSaver saver, Class<? extends Fragment> tab) {
        for (Fragment fragment : saver.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycler_status_saver);
            }
        }
        return null;
    }

    private static WaStatusDetails open(StatusSaver saver, RecyclerView list) {
        // Clicks the first row and builds WaStatusDetails from the intent that click started.
        list.getChildAt(0).performClick();
        return Robolectric.buildActivity(WaStatusDetails.class, shadowOf(saver).getNextStartedActivity()).setup().get();
    }
}
