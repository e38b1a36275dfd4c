/*
 * Finds the current status media of the regular or business messenger package and shows it in
 * three tabs: images, videos and saved files. onCreate builds empty tabs and calls
 * checkAvailability, which, when the chosen package is installed, requests storage or media
 * permissions and then calls loadData. When Helper.is11() is false, loadWa scans a file path
 * directly. Otherwise loadWa11 uses a document-tree URI kept in preferences: grantAnd11permission
 * and onActivityResult let the user pick one when it is missing, and getData lists it off the main
 * thread. Each load fills allStatus and calls setTabs, which rebuilds all three fragments around
 * that shared list.
 */
package evnonor.shortvideovfunnyapp.status;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.adapter.TabAdapter;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.common.Const;
import evnonor.shortvideovfunnyapp.utils.Helper;
import evnonor.shortvideovfunnyapp.helper.Pref;

public class StatusSaver extends AppCompatActivity {



    ViewPager pager;
    FloatingActionButton switchVersion;
    TextView grantPerm;
    /**
     * These are the icons for tabs 0, 1 and 2, in the order setTabs adds the image, video and
     * saved fragments.
     */
    private final int[] tabIcons = {R.drawable.ic_camera,R.drawable.ic_videocam,R.drawable.ic_dwnlnd,};
    /**
     * This list is shared by reference with the image and video fragments, which filter it when
     * their views are built. loadData clears it before each reload.
     */
    List<StatusModel> allStatus = new ArrayList<>();
    TabLayout tabLayout;
    ProgressBar loader;
    /**
     * Request code of the folder picker started in grantAnd11permission and matched in
     * onActivityResult.
     */
    final int REQUEST_ACTION_OPEN_DOCUMENT_TREE = 1011;

    /**
     * Holds the document-tree URI string of the granted status folder, read from preferences under
     * the key in type or taken from the picker result.
     */
    private String namedataprefs;

    /**
     * Holds "wa" or "wab". Every branch tests contains("wab"), so "wa" selects the regular package
     * and folder.
     */
    String type = "wa";
    String TAG = "debugstatussaver";
    LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);
        pager = findViewById(R.id.vpager);
        grantPerm = findViewById(R.id.grantPermission);
        switchVersion = findViewById(R.id.fab_switchVersion);
        loader = findViewById(R.id.statusLoader);
        // When Helper.is11() is true the grant button starts visible. loadWa11 hides it again once
        // a usable folder is stored.
        if(Helper.is11()){
            grantPerm.setVisibility(View.VISIBLE);}
        else {grantPerm.setVisibility(View.GONE);}
        try {
            checkAvailability();
            // checkAvailability may only start an asynchronous permission check, so these tabs
            // show the still-empty list until a load rebuilds them.
            setTabs(allStatus);
        }catch (Exception exception){
            Log.d(TAG, "onPermissionsChecked: "+exception.toString());
        }

        switchVersion.setMaxImageSize(82);

        // Example: type "wa" contains no "wab", so the else branch sets "wab" and swaps the icon.
        // checkAvailability then reloads everything for the other package.
        switchVersion.setOnClickListener(v->{
            if(type.contains("wab")){
                type = "wa";
                switchVersion.setImageResource(R.drawable.wab);
                switchVersion.setMaxImageSize(82);
            }
            else {
                switchVersion.setMaxImageSize(70);
                switchVersion.setImageResource(R.drawable.whatsapp_icon);
                type = "wab";
            }
        checkAvailability();
        });

        adLayout = findViewById(R.id.adview_status);
        Admob.setBanner(this,adLayout);

        Helper.setTools("Status Saver", this, false);

    }



    private void checkAvailability() {
        String checkPackage;
        if(type.contains("wab")){
            checkPackage = "com.whatsapp.w4b";
        }
        else checkPackage = "com.whatsapp";
        // The selected package is stored under the "defaultWa" preference before the check that it
        // is installed.
        Pref.setPref(checkPackage,"defaultWa", this);

        if(Helper.isPackageInstalled(this, checkPackage)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On TIRAMISU and later the media permission is requested, and earlier versions
                // request the storage pair. Either way loadData runs from onPermissionsChecked,
                // and the request continues whenever a rationale is due.
                Dexter.withContext(this).withPermissions(
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_VIDEO"
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        loadData();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
            } else {
                Dexter.withContext(this).withPermissions(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        loadData();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
            }

        }else
            Toast.makeText(this, "Not Installed..", Toast.LENGTH_SHORT).show();
    }


    private void loadData() {
        // Clearing here keeps a reload after a type switch from also holding the other package's
        // entries.
        allStatus.clear();
        if(Helper.is11()){
            loadWa11();
        }
        else loadWa();
    }

    /**
     * Each call builds a new TabAdapter and three new fragments. The image and video fragments get
     * the list itself, not a copy, so it must be filled before this call.
     */
    private void setTabs(List<StatusModel> list) {
        tabLayout = findViewById(R.id.main_tabbed);

        int tabSelected =  getResources().getColor(R.color.black_lite);
        int tabUnselected =  getResources().getColor(R.color.icon);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager comes before setAdapter, so the tab layout makes its tabs from the
        // new adapter. Tabs 0 to 2 therefore exist when getTabAt is called below.
        tabLayout.setupWithViewPager(pager);
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());

        adapter.addFragment(new StatusImageFrag(list),"");
        adapter.addFragment(new StatusVideoFrag(list),"");
        adapter.addFragment(new StatusSavedFrag(),"");
        pager.setAdapter(adapter);

        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        // Calling super keeps tab taps moving the pager. The overrides tint the selected icon and
        // restore the color of the one left.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                try {
                    tab.getIcon().setColorFilter(tabSelected, PorterDuff.Mode.SRC_IN);

                }
                catch (Exception ex){
                    Log.d(TAG, "onTabSelected: "+ ex.toString());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                tab.getIcon().setColorFilter(tabUnselected, PorterDuff.Mode.SRC_IN);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
        // Tab 0 is shown first, so only its icon starts in the selected color.
        tabLayout.getTabAt(0).getIcon().setColorFilter(tabSelected, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(tabUnselected, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).getIcon().setColorFilter(tabUnselected, PorterDuff.Mode.SRC_IN);

    }


    private void loadWa() {
        loader.setVisibility(View.VISIBLE);
        String pathWab =Const.waxDirectory+Const.wabXFolder+Const.waSubFolder;
        // Both folder paths are built. The business folder replaces the listing only when type
        // contains "wab".
        String path = Const.waxDirectory+Const.waXFolder+Const.waSubFolder;

        File fList = new File(path);
        File[] files = fList.listFiles();

            if(type.contains("wab")){
                fList = new File(pathWab);
                files = fList.listFiles();}

    // listFiles gives null when the folder is missing or not a directory. No entries are added
    // then, but the tabs are still rebuilt, empty.
    if(files!=null) {
        for (File filename : files) {
            String toDecide = filename.getName().toLowerCase();
            String name = filename.getName();
            String pth = filename.getAbsolutePath();
            Log.d(TAG, "loadWa: " + pth);

            // The test uses the lower-cased name: "clip.MP4" becomes a video, while a name such as
            // ".nomedia" is skipped.
            if (toDecide.endsWith(".mp4") || toDecide.endsWith(".jpg") || toDecide.endsWith(".png")) {
                if (toDecide.endsWith(".mp4")) {
                    allStatus.add(new StatusModel("video", name, pth));

                } else {
                    allStatus.add(new StatusModel("image", name, pth));

                }

            }

        }
    }
        loader.setVisibility(View.GONE);
        setTabs(allStatus);


    }


    private void loadWa11() {
        // The lambda reads the type field at click time, so the picker always targets the package
        // selected then.
        grantPerm.setOnClickListener(view -> {grantAnd11permission(type); });


        namedataprefs = Pref.getPref(type, this);
        // The pager stays hidden until getData finishes. The grant button shows instead when no
        // URI is stored or the stored folder cannot be listed.
        pager.setVisibility(View.GONE);

        grantPerm.setVisibility(View.GONE);


        if(namedataprefs.isEmpty()){
            grantPerm.setVisibility(View.VISIBLE);
            return;
        }

        // This call only tests access. getData lists the folder again on its worker thread.
        if(getFromSdcard()!=null){
            getData();
        }
        else {
            grantPerm.setVisibility(View.VISIBLE);
        }

    }

    private void getData() {
        loader.setVisibility(View.VISIBLE);
        // AsyncTask.execute runs the listing on a background thread. Only the runOnUiThread block
        // touches views and allStatus.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // filled here and handed to the main thread, where the tabs read the shared list
                    List<StatusModel> found = new ArrayList<>();
                    for (DocumentFile file : getFromSdcard()) {
                        // The extension test and the stored path both use the document URI string
                        // rather than the display name.
                        String toDecide = file.getUri().toString().toLowerCase();
                        String name = file.getName();
                        String pth = file.getUri().toString();

                        if (toDecide.endsWith(".mp4") || toDecide.endsWith(".jpg") || toDecide.endsWith(".png")) {
                            if (toDecide.endsWith(".mp4")) {
                                found.add(new StatusModel("video", name,pth));

                            } else {
                                found.add(new StatusModel("image", name,pth));
                            }
                        }
                    }


                    // setTabs then rebuilds the fragments so they filter the new contents. If any
                    // exception is thrown before this point, only a stack trace is printed and the
                    // loader stays visible.
                    runOnUiThread(()-> {
                        allStatus.addAll(found);
                        pager.setVisibility(View.VISIBLE);
                        grantPerm.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        setTabs(allStatus);
                    });

                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    // Lists the granted status folder, or null when it is not accessible
    private DocumentFile[] getFromSdcard() {
        DocumentFile file = DocumentFile.fromTreeUri(this, Uri.parse(namedataprefs));
        // Write access is required as well as read, so a tree granting only reads counts as not
        // accessible.
        if (file != null && file.exists() && file.isDirectory() && file.canRead() && file.canWrite()) {
            return file.listFiles();
        }
        return null;
    }






    /**
     * Opens the system folder picker at the status folder of the package that type selects, or
     * shows a toast when that package is absent. The chosen tree comes back to onActivityResult
     * with REQUEST_ACTION_OPEN_DOCUMENT_TREE.
     */
    public void grantAnd11permission(String type) {
        String pkg = "com.whatsapp";
        if (type.contains("wab")) pkg = "com.whatsapp.w4b";

        if (Helper.isPackageInstalled(this,pkg)) {
            String str;
            StorageManager storage = (StorageManager) getSystemService(Context.STORAGE_SERVICE);


            String whatsupFolder = getWhatsupFolder(type);
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent = storage.getPrimaryStorageVolume().createOpenDocumentTreeIntent();

                Uri uris = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
                // The volume's own tree intent supplies a root URI. Turning "/root/" into
                // "/document/" and appending "%3A", an encoded colon, plus the encoded relative
                // path makes the picker start inside that folder.
                String extra_uri = uris.toString().replace("/root/","/document/");
                str = extra_uri + "%3A" + whatsupFolder;
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(str));
            } else {
                // Before Q there is no volume intent, so the plain open-tree action gets only the
                // relative path as its initial URI.
                intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                str = whatsupFolder;
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(str));
            }
            // The persistable flag among these lets onActivityResult keep the grant with
            // takePersistableUriPermission.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_ACTION_OPEN_DOCUMENT_TREE);
        } else {
            Toast.makeText(StatusSaver.this, "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the status folder path relative to the storage root, with slashes already encoded as
     * %2F so it can follow the "%3A" in a document URI.
     */
    public String getWhatsupFolder(String type) {
        String folder = Const.waFolder;
        if (type.contains("wab")) {
            folder = Const.wabFolder;
        }
        // This path is Const.waFolder or Const.wabFolder plus Media/.Statuses under the external
        // storage root. Whether it is a directory picks between the path under Android/media and
        // the shorter root-level one.
        File fin = new File(Environment.getExternalStorageDirectory() + File.separator + folder + File.separator + "Media" + File.separator + ".Statuses");

        if (type.contains("wab")) {
            if (fin.isDirectory()) {
                return "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
            } else {
            return "WhatsApp Business%2FMedia%2F.Statuses";
            }
        }
        else {
            if (fin.isDirectory()) {
                return "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
            }
            else{
                return "WhatsApp%2FMedia%2F.Statuses";
            }
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Request code 1239 only reruns getData with the URI already held.
            if(requestCode == 1239) getData();
            else if (requestCode == REQUEST_ACTION_OPEN_DOCUMENT_TREE) {
                // When the picker is cancelled the intent is null, so the outer catch logs the
                // exception and nothing is stored.
                Uri uri = intent.getData();
                try {
                    // Persisting the grant keeps the stored URI usable after the app restarts. If
                    // this fails, the trace is printed and the URI is still saved.
                    this.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (Exception e) { e.printStackTrace(); }
                namedataprefs = uri.toString();
                // The URI is stored under the key in type, the same key loadWa11 reads, so each
                // package keeps its own folder.
                Pref.setPref(namedataprefs,type,this);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> getData(), 100);

            }
        } catch (Exception e) { Log.d(TAG, "onActivityResult: "+ e.toString()); }
    }


}
