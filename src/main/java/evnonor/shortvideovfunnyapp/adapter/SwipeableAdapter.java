/*
 * Shows a swipeable list of images and lets the user download one or share it, either generally or
 * to WhatsApp, Facebook or Instagram. Every button ends in the same DownloadTask, which saves the
 * image under Download/evnonor/images on external storage behind a progress dialog. The buttons
 * differ only in which static Common flags they set beforehand. When the task finishes,
 * onPostExecute reads those flags. With isShare set it hands the saved file to shareContent, which
 * picks the target app from the other flags and then clears them all through flaseAllValue;
 * otherwise it just toasts the result.
 */
package evnonor.shortvideovfunnyapp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.ads.CallBack;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.model.Image;
import evnonor.shortvideovfunnyapp.utils.Method;

public class SwipeableAdapter extends RecyclerView.Adapter<SwipeableAdapter.ImageViewholder>{
    private static final String TAG = "SwipeableAdapterTest";
    /**
     * Used as the context for inflating, Glide loads, dialogs, toasts and starting the share
     * chooser.
     */
    Activity mContext;
    List<Image> mList;

    /**
     * Millisecond timestamp of the latest download, written by DownloadTask on its background
     * thread and used only to name the saved file.
     */
    private String dp;
    /**
     * All rows share this one dialog, and it is replaced each time a view holder is created. The
     * click handlers and shareContent read the field when they run, so they always reach the most
     * recently created dialog.
     */
    private ProgressDialog progressDialog;
    private Dialog dialog;
    private Method method;

    public SwipeableAdapter(Activity mContext, List<Image> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @NonNull
    @Override
    public SwipeableAdapter.ImageViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dp_swipe, parent, false);

        progressDialog = new ProgressDialog(mContext);
        method = new Method(mContext);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        return new ImageViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewholder holder, int position) {

        Image image = mList.get(position);

        try {
            // The image itself loads asynchronously, so the catch only sees exceptions thrown
            // while the request is being set up.
            Glide.with(mContext).load(image.getImage()).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder.img);
        }catch (Exception e){
            Log.d(TAG, "onBindViewHolder: " + e.getMessage());
        }

        holder.fab_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only from the callback's next(), after
                // Admob.showIntWithLoader calls it. No Common flag is set here, so onPostExecute
                // just toasts the result instead of sharing.
                Admob.showIntWithLoader(mContext, new CallBack() {
                    @Override
                    public void next() {
                        downloadingImage(image.getImage());
                    }
                });
            }
        });

        holder.fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog stays open until shareContent dismisses it, or until a failed
                // download does.
                progressDialog.setTitle("Image Share");
                progressDialog.setMessage("please wait...");
                progressDialog.show();
                sharingImage(image.getImage());
                // Setting the flag after execute() is still in time, because onPostExecute runs on
                // the main thread only after this click handler has returned.
                Common.isShare = true;
            }
        });

        holder.fab_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setTitle("Image sharing to facebook");
                progressDialog.setMessage("please wait...");
                progressDialog.show();
                // The Facebook, WhatsApp and Instagram buttons each also set their own flag, which
                // shareContent checks in the order WhatsApp, Facebook, Instagram.
                Common.isShareFb = true;
                Common.isShare=true;
                sharingImage(image.getImage());
            }
        });
        holder.fab_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setTitle("Image sharing to whatsapp");
                progressDialog.setMessage("please wait...");
                progressDialog.show();
                Common.isShare=true;
                Common.isShareWhatsapp = true;
                sharingImage(image.getImage());
            }
        });
        holder.fab_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setTitle("Image sharing to instagram");
                progressDialog.setMessage("please wait...");
                progressDialog.show();
                Common.isShare=true;
                Common.isShareInstagram = true;
                sharingImage(image.getImage());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Starts exactly the same download as downloadingImage. Whether the file is shared is decided
     * later in onPostExecute from the Common flags, not here.
     */
    private void sharingImage(String image_4k_pth) {

        SwipeableAdapter.DownloadTask downloadTask = new SwipeableAdapter.DownloadTask();
        downloadTask.execute(image_4k_pth);
    }


    private void downloadingImage(String image_4k_pth) {

        SwipeableAdapter.DownloadTask downloadTask = new SwipeableAdapter.DownloadTask();
        downloadTask.execute(image_4k_pth);
    }

    /**
     * An AsyncTask instance can be executed only once, so every click creates a new one. Its own
     * horizontal dialog shows byte progress, separate from the adapter's share dialog.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Full path of the saved file. It is set on the background thread before any bytes are
         * written, and read again in onPostExecute for scanning and sharing.
         */
        String image_path;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Download in progress...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... sUrl) {

            String img_url = sUrl[0];

            try {
                URL url = new URL(img_url);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();

                // getContentLength() is -1 when the server sends no length. In that case no
                // progress is published and the bar stays at 0.
                int totalSize = urlConnection.getContentLength();
                File directory = new File(Environment.getExternalStorageDirectory()+"/Download/evnonor/images");

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                dp = String.valueOf(System.currentTimeMillis());
                image_path = directory + "/" + "Dp_" + dp + img_url.substring(img_url.lastIndexOf("."));

                File newfile = new File(image_path);

                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream(), 8192);

                byte[] buffer = new byte[1024];
                OutputStream outputStream = new FileOutputStream(newfile);

                int read;
                int total = 0;

                try {
                    while ((read = inputStream.read(buffer)) != -1) {
                        total += read;
                        outputStream.write(buffer, 0, read);
                        // Progress is an integer percent: after 51200 of 204800 bytes, it
                        // publishes 51200 * 100 / 204800 = 25.
                        if (totalSize > 0) publishProgress(total * 100 / totalSize);
                    }
                } finally {
                    // Closing in finally releases both streams even when a read or write throws,
                    // before the IOException reaches the outer catch.
                    inputStream.close();
                    outputStream.close();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partly written file. image_path is still null if the connection
                // failed before the name was built.
                if (image_path != null) new File(image_path).delete();
                return null;
            }
            // onPostExecute treats null as failure and any other value as success, showing this
            // text for a plain download.
            return "Download Completed";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // On failure both dialogs are closed, since a share click left the adapter's dialog
            // open. The flags are cleared so the next plain download isn't treated as a share.
            progressDialog.dismiss();
            if (s == null) {
                SwipeableAdapter.this.progressDialog.dismiss();
                flaseAllValue();
                Toast.makeText(mContext, "Download failed...", Toast.LENGTH_LONG).show();
                return;
            }
            // Scanning registers the new file with the media store so gallery apps can list it.
            // The callback only logs the path and content Uri.
            MediaScannerConnection.scanFile(mContext, new String[]{image_path}, null, (path, uri) -> {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            });

            if (Common.isShare) {
                shareContent(image_path);
                Toast.makeText(mContext, "Sharing please wait...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareContent(String s) {
        File file = new File(s);
        Uri coverBmpUri = Uri.fromFile(file);

        String shareBody = "Sharing via " + mContext.getString(R.string.app_name) + " , Download link :- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp";

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, coverBmpUri);
        intent.setType("image/jpg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Dismissed here rather than in onPostExecute, because only the share buttons open this
        // dialog.
        progressDialog.dismiss();

        // Because of this order, WhatsApp wins if several per-app flags are set, then Facebook,
        // then Instagram. With none set, the chooser offers every app that accepts the intent.
        if (Common.isShareWhatsapp) {
            intent.setPackage("com.whatsapp");
            mContext.startActivity(Intent.createChooser(intent, "send"));
            flaseAllValue();
            return;
        }
        if (Common.isShareFb) {
            intent.setPackage("com.facebook.katana");
            mContext.startActivity(Intent.createChooser(intent, "send"));
            flaseAllValue();
            return;
        }
        if (Common.isShareInstagram) {
            intent.setPackage("com.instagram.android");
            mContext.startActivity(Intent.createChooser(intent, "send"));
            flaseAllValue();
            return;
        }
        mContext.startActivity(Intent.createChooser(intent, "send"));
        flaseAllValue();
    }
    /**
     * Holds the image and the five action buttons of item_dp_swipe, each looked up once per
     * holder.
     */
    static class ImageViewholder extends RecyclerView.ViewHolder{
        ImageView img, fab_download, fab_share, fab_whatsapp, fab_fb, fab_instagram;
        public ImageViewholder(@NonNull View view) {
            super(view);
            img = view.findViewById(R.id.imageView);
            fab_download = view.findViewById(R.id.fab_download);
            fab_share = view.findViewById(R.id.fab_share);
            fab_whatsapp = view.findViewById(R.id.fab_whatsapp);
            fab_fb = view.findViewById(R.id.fab_fb);
            fab_instagram = view.findViewById(R.id.fab_instagram);
        }
    }

    /**
     * The four share flags are static and global, so a flag left set would turn the next download
     * from any row into a share. They are cleared after every share and after every failed
     * download.
     */
    private void flaseAllValue() {
        Common.isShareInstagram = false;
        Common.isShare = false;
        Common.isShareWhatsapp = false;
        Common.isShareFb = false;
    }

}
