/*
 * Lists the files already saved to the app's download folder. Each time the view is built and each
 * time the fragment resumes, loadSaved empties the list and makes sure the save folders exist. It
 * then adds every .mp4 as a video and every .jpg or .png as an image to the list behind the
 * adapter. Only files directly in that folder are listed: the video and images subfolders it
 * creates are skipped, because their names carry none of these extensions.
 */
package evnonor.shortvideovfunnyapp.status;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.common.Const;

public class StatusSavedFrag extends Fragment {

    RecyclerView recyclerView;
    View layout;
    List<StatusModel> list = new ArrayList<>();
    StatusSaverAdapter adapter;
    /**
     * The path is relative. loadSaved prefixes it with Const.waxDirectory, while checkFolder
     * prefixes it with the external storage directory plus a slash.
     */
    String savePath ="Download/lovestatus/";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_status_save, container, false);
        recyclerView = layout.findViewById(R.id.recycler_status_saver);
        adapter = new StatusSaverAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);
        loadSaved();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

        // The reload picks up files saved while another tab or screen was shown. Any exception it
        // throws is dropped, so it cannot end the resume.
        loadSaved();} catch (Exception ignored){}
    }

    private void loadSaved() {
        // On first show the list loads twice, from onCreateView and then onResume. Clearing first
        // keeps entries from doubling.
        list.clear();
        adapter.notifyDataSetChanged();
        String path = Const.waxDirectory+savePath;
        File fList = new File(path);
        checkFolder();
        File[] files = fList.listFiles();
        if(files!=null) {
            for (File filename : files) {
                // The lower-cased copy serves only the extension test, so "A.JPG" counts as an
                // image while the model keeps the real name.
                String toDecide = filename.getName().toLowerCase();
                String name = filename.getName();
                String pth = filename.getAbsolutePath();
                if (toDecide.endsWith(".mp4") || toDecide.endsWith(".jpg") || toDecide.endsWith(".png")) {
                    if (toDecide.endsWith(".mp4")) {
                        list.add(new StatusModel("video", name, pth));

                    } else {
                        list.add(new StatusModel("image", name,pth));

                    }
                    adapter.notifyDataSetChanged();
                }

            }
        }



    }

    public void checkFolder() {
        String paths = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath;
        String vidPaths = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath + "video/";
        String imgPaths = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath + "images/";
        createFolder(paths);
        createFolder(vidPaths);
        createFolder(imgPaths);
    }

    public void createFolder(String paths) {
        File file = new File(paths);
        boolean isFileCreated = file.exists();
        if (!isFileCreated) {
            // mkdirs also creates missing parent folders. If it fails, nothing is logged and the
            // caller carries on.
            isFileCreated = file.mkdirs();
        }
        if (isFileCreated) {
            Log.d("Folder", "Already Created");
        }
    }

}
