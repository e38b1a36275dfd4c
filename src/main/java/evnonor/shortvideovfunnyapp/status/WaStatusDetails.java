/*
 * Shows one status item passed in by intent extras, either as a video or as an image, and offers
 * three actions: save or delete, share to any app, and share to one chosen package. Each action
 * runs inside the CallBack handed to Admob.showIntWithLoader. Saving copies the source into a
 * fixed folder under external storage: by content URI through moveFile11 when Helper.is11() is
 * true, or by file path through moveFile otherwise. moved then reports the result and asks the
 * media scanner to index the copy. The savePath field ties this together, since checkFolder
 * creates it, copies land in it, and isSaved chooses save or delete by whether a path contains it.
 */
package evnonor.shortvideovfunnyapp.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.ads.CallBack;
import evnonor.shortvideovfunnyapp.utils.Helper;
import evnonor.shortvideovfunnyapp.helper.Pref;

public class WaStatusDetails extends AppCompatActivity {

    ImageView imageView, wa, share, saveDelete;
    VideoView videoView;
    String path, type;
    Uri uri;
    /**
     * Relative folder under the external storage root. isSaved treats any path containing this
     * text as already saved, so changing it changes which items show the delete icon.
     */
    String savePath = "Download/lovestatus/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_details);

        // The launching intent must carry "path" and "type" extras; with no extras getExtras
        // returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        path = bundle.getString("path");
        type = bundle.getString("type");
        uri = Uri.parse(path);

        // Views must be bound before the branch below touches videoView and imageView.
        getViews();
        checkFolder();


        // Any type text containing "vid" plays as video; every other value is shown as an image.
        if (type.contains("vid")) {

            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            Uri uri = Uri.parse(path);
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            // Playback starts only once the player has prepared the source, not right after
            // setVideoURI.
            videoView.setOnPreparedListener(mp -> videoView.start());

        } else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // Skipping the memory cache makes Glide load the file again rather than reuse a cached
            // image for the same path.
            Glide.with(this).load(path).skipMemoryCache(true).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);

        }


        // The icon reflects the current state: a path such as ".../Download/lovestatus/a.jpg"
        // contains savePath and shows delete, while a path from any other folder shows save.
        if (isSaved(path))
            saveDelete.setImageResource(R.drawable.ic_delete);
        else
            saveDelete.setImageResource(R.drawable.ic_rsave_status);


        saveDelete.setOnClickListener(v -> {
            Admob.showIntWithLoader(this, new CallBack() {
                @Override
                public void next() {
                    // The saved check is repeated at click time, and checkFolder runs again before
                    // copying so the destination folder exists even if it was removed while the
                    // screen was open.
                    if (isSaved(path))
                        deleteDialog(path, WaStatusDetails.this);

                    else {
                        checkFolder();
                        if (Helper.is11()) {
                            boolean re;
                            // The path string is treated as a URI here. Any exception raised in
                            // this branch is only printed, so moved is not called and no toast
                            // appears.
                            DocumentFile fromUri = DocumentFile.fromSingleUri(WaStatusDetails.this, Uri.parse(path));
                            try {
                                re = moveFile11(WaStatusDetails.this, fromUri.getUri().toString());
                                moved(re, path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // In this branch the path is read as a plain file-system path.
                            boolean re = moveFile(WaStatusDetails.this, path);
                            moved(re, path);
                        }

                    }

                }
            });

        });

        share.setOnClickListener(v -> {
            Admob.showIntWithLoader(this, new CallBack() {
                @Override
                public void next() {
                    // The MIME type passed on follows the same "vid" test used for playback.
                    if (type.contains("vid")) {
                        shareVia("video/mp4", path, WaStatusDetails.this);

                    } else {
                        shareVia("image/jpg", path, WaStatusDetails.this);

                    }
                }
            });

        });

        wa.setOnClickListener(v -> {
            Admob.showIntWithLoader(this, new CallBack() {
                @Override
                public void next() {
                    showOpenDialog();

                }
            });
        });
    }

    private void showOpenDialog() {
        // The stored defaultWa preference picks the target package: if it contains the longer
        // ".w4b" package string that package is used, otherwise the shorter one.
        String mime = type.contains("vid") ? "video/mp4" : "image/jpg";
        if (Pref.getPref("defaultWa", this).contains("com.whatsapp.w4b")) {
            shareViaWA(mime, path, this, "com.whatsapp.w4b");

        } else
            shareViaWA(mime, path, this, "com.whatsapp");
    }

    /**
     * Reports a copy result and then scans the expected destination; the scan runs whether or not
     * the copy succeeded.
     */
    public void moved(boolean b, String file) {
        if (b)
            Toast.makeText(WaStatusDetails.this, "Saved...", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(WaStatusDetails.this, "Failed...", Toast.LENGTH_SHORT).show();

        // the copy sits in the save folder under the source's own file name
        String name = Uri.decode(file);
        scanFile(WaStatusDetails.this, name.substring(name.lastIndexOf("/") + 1));

    }

    private void getViews() {
        imageView = findViewById(R.id.wa_detail_image);
        videoView = findViewById(R.id.wa_detail_video);
        wa = findViewById(R.id.img_re_post);
        share = findViewById(R.id.img_btn_share);
        saveDelete = findViewById(R.id.img_btn_delete);

        // This local shadows the imageView field and only wires the back button to finish().
        ImageView imageView = findViewById(R.id.back);

        imageView.setOnClickListener(v -> finish());

    }

    /**
     * Sends the item through the system chooser with the given MIME type, so the user picks the
     * receiving app.
     */
    public static void shareVia(String type, String path, Activity activity) {
        // When Helper.is11() is true, the path is already a URI string and goes out as the stream
        // with read permission granted. Otherwise it is a file path that FileProvider wraps, using
        // the package name plus ".provider" as authority; for example, "a.b" gives "a.b.provider".
        if (Helper.is11()) {
            Uri uri = Uri.parse(path);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));

        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(type);
            File media = new File(path);
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext().getPackageName() + ".provider", media);
            share.putExtra(Intent.EXTRA_STREAM, uri);

            activity.startActivity(Intent.createChooser(share, "Share via"));
        }

    }

    /**
     * Uses the same two branches as shareVia, but setPackage limits the intent to waPackage, so
     * the chooser can offer only that app.
     */
    public static void shareViaWA(String type, String path, Activity activity, String waPackage) {
        if (Helper.is11()) {
            Uri uri = Uri.parse(path);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.setPackage(waPackage);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(type);
            share.setPackage(waPackage);
            File media = new File(path);
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext().getPackageName() + ".provider", media);
            share.putExtra(Intent.EXTRA_STREAM, uri);

            activity.startActivity(Intent.createChooser(share, "Share via"));
        }
    }

    /**
     * Asks for confirmation, then deletes the item opened as a java.io.File, so path must be a
     * file-system path.
     */
    public void deleteDialog(String path, Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        final AlertDialog dialog = alertDialog.create();
        // A toast reports whether File.delete succeeded; the save/delete icon is not changed here.
        alertDialog.setTitle("Warning").setMessage("Are you sure want to delete...?").setPositiveButton("Delete", (dialog1, which) -> {
            File file = new File(path);

            if (file.delete())
                Toast.makeText(activity, "Deleted...", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, "Failed to delete..", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }).setNegativeButton("Cancel", (dialog12, which) -> dialog.dismiss()).show();
    }

    public boolean moveFile11(Context context, String path) {
        String pathArr[] = Uri.decode(path).split("/");
        String namePath = pathArr[pathArr.length - 1];
        String mainPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath + namePath;
        File destFile = new File(mainPath);
        Uri contentUri = Uri.fromFile(destFile);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getContentResolver().openInputStream(Uri.parse(path));
            // Mode "w" opens the destination for writing through the content resolver, using a
            // file URI.
            os = context.getContentResolver().openOutputStream(contentUri, "w");
            byte[] buffer = new byte[1024];
            int length;
            try {
                // Copies up to 1024 bytes per pass until read reports no more bytes.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();
            } finally {
                is.close();
                os.close();
            }


            //success
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The broadcast asks the media scanner to index the new file; moved later also calls
            // scanFile for the same name.
            intent.setData(contentUri);
            context.sendBroadcast(intent);

            return true;
        } catch (IOException e) {
            //error
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies a file-system path into the save folder under the same file name, replacing any file
     * of that name, and leaves the source in place. Any exception, such as a missing source,
     * returns false.
     */
    public boolean moveFile(Context context, String path) {
        File file = null;
        try {
            Log.d("moveeeeeeee", "moveFile: " + path);

            file = new File(path);
            File destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath, file.getName());
            FileChannel src = null;
            FileChannel dest = null;
            try {
                src = new FileInputStream(file).getChannel();
                dest = new FileOutputStream(destFile).getChannel();
                // transferFrom copies src.size() bytes in one call, writing from position 0 of the
                // destination.
                dest.transferFrom(src, 0, src.size());
            } finally {
                if (src != null) {
                    src.close();
                }
                if (dest != null) {
                    dest.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("moveeeeeeee", "moveFile: " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Asks the media scanner to index savePath plus the given file name with a wildcard MIME type;
     * the callback only logs the scanned path.
     */
    public void scanFile(Activity activity, String path) {
        String _path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath;
        MediaScannerConnection.scanFile(activity,
                new String[]{_path + path},
                new String[]{"*/*"},
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("path: ", path);

                    }
                });
    }

    /**
     * Ensures the save folder and its "video" and "images" subfolders exist; it runs from
     * onCreate, before each save, and inside isSaved.
     */
    public void checkFolder() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath;
        String pathV = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath + "video" + "/";
        String pathM = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + savePath + "images" + "/";
        Log.d("rsssssssssss", "checkFolder: " + path);
        Log.d("rsssssssssss", "checkFolder: " + pathV);
        Log.d("rsssssssssss", "checkFolder: " + pathM);


        // Create folder if not exists
        createFolder(path);
        createFolder(pathV);
        createFolder(pathM);

    }

    /**
     * mkdirs runs only when the folder is missing. success stays true when the folder already
     * existed, so the log line appears both then and after a successful create.
     */
    public void createFolder(String path) {
        File folder = new File(path);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (success) {
            Log.d("Folder", "Already Created");
        }
    }


    /**
     * Decides by text alone: returns true when path contains savePath anywhere, without checking
     * that the file exists.
     */
    public boolean isSaved(String path) {
        checkFolder();
        if (path.contains(savePath)) {
            return true;
        } else
            return false;
    }


}
