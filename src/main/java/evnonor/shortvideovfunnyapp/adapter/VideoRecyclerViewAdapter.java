/*
 * Binds a list of videos in which null entries become native ad rows, and forwards every download,
 * share, open and count-update action to the host activity through OnVideoDownloadShareListener.
 * For each video it checks whether evnonor-<title>-vid.mp4 already exists in the public
 * Downloads/evnonor folder. That check decides whether the download or the already-downloaded icon
 * shows. It also decides whether a share button shares the existing file or asks the listener to
 * download first, passing a mode string.
 */
package evnonor.shortvideovfunnyapp.adapter;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.interfaces.OnVideoDownloadShareListener;
import evnonor.shortvideovfunnyapp.model.Video;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Video> list;
    private Activity context;
    public static final String TAG = "AdapterTikTokRecyclerView";
    private OnVideoDownloadShareListener mListener;

    public VideoRecyclerViewAdapter(List<Video> list, Activity context) {
        this.list = list;
        this.context = context;
        // The host activity is cast to the listener. If it doesn't implement it, the exception is
        // printed and mListener stays null.
        try {
            mListener = (OnVideoDownloadShareListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new Admob.AdsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.full_native_item, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            Admob.AdsHolder ad = ((Admob.AdsHolder) holder);
            // Ad rows return here, so none of the video listeners below are attached to them.
            Admob.loadNativeAd(ad.adsLayout, ad.noAdsLayout, context);

            return;
        }

        MyViewHolder holder1 = (MyViewHolder) holder;
        Video model = list.get(position);

        Glide.with(context).load(model.getThumbnail()).into(holder1.thumbnail);

        // The path comes from the title alone, so title cat maps to
        // Download/evnonor/evnonor-cat-vid.mp4, and two videos with the same title map to one
        // file.
        File destination = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/", "evnonor-" + model.getTitle() + "-vid.mp4");
        if (destination.exists()) {
            holder1.iv_download_video.setVisibility(View.GONE);
            holder1.iv_already_downloaded.setVisibility(View.VISIBLE);
        } else {
            holder1.iv_download_video.setVisibility(View.VISIBLE);
            holder1.iv_already_downloaded.setVisibility(View.GONE);
            Log.d(TAG, "onBindViewHolder: not exist " + destination.toString());
        }
        holder1.tv_views.setText(String.valueOf(model.getViews()));
        holder1.tv_downloads.setText(String.valueOf(model.getDownloads()));

        // The shown count and the value sent are both the model's count plus one. The model object
        // itself isn't changed here. The empty mode string marks a plain download.
        holder1.iv_download_video.setOnClickListener(view -> {
            holder1.tv_downloads.setText(String.valueOf(model.getDownloads() + 1));
            mListener.updateDownloads(model.getVideo_id(), (model.getDownloads() + 1));
            mListener.onDownloadButtonClicked(model.getVideo(), model.getTitle(), holder1.loaderLayout, holder1.loaderText, holder1.loaderProgress, "");
        });

        holder1.iv_share_video.setOnClickListener(view -> {
            // exists() runs at click time, not bind time, so a file downloaded after this row was
            // bound is shared directly.
            if (destination.exists()) {
                mListener.onShareButtonClicked(model.getTitle());
            } else {
                // Without the file, the listener is asked to download it with mode share. The
                // WhatsApp and Instagram buttons below follow the same pattern with modes wa and
                // insta.
                mListener.onDownloadButtonClicked(model.getVideo(), model.getTitle(), holder1.loaderLayout, holder1.loaderText, holder1.loaderProgress, "share");
            }
        });
        holder1.iv_share_wa.setOnClickListener(view -> {
            if (destination.exists()) {
                mListener.onShareButtonClickedWA(model.getTitle(), "wa");
            } else {
                mListener.onDownloadButtonClicked(model.getVideo(), model.getTitle(), holder1.loaderLayout, holder1.loaderText, holder1.loaderProgress, "wa");
            }
        });
        holder1.iv_share_insta.setOnClickListener(view -> {
            if (destination.exists()) {
                mListener.onShareButtonClickedWA(model.getTitle(), "insta");
            } else {
                mListener.onDownloadButtonClicked(model.getVideo(), model.getTitle(), holder1.loaderLayout, holder1.loaderText, holder1.loaderProgress, "insta");
            }
        });
        holder1.iv_already_downloaded.setOnClickListener(view -> mListener.onOpenVideoButtonClicked(model.getTitle()));
        // This runs on every bind, so a row scrolled back into view reports another view. It also
        // overwrites the count set above with views + 1.
        mListener.updateViews(model.getVideo_id(), (model.getViews() + 1));
        holder1.tv_views.setText(String.valueOf(model.getViews() + 1));
    }


    /**
     * The loader layout, progress bar and text are not used by the adapter itself; they are handed
     * to onDownloadButtonClicked with each download request.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout loaderLayout;
        ProgressBar loaderProgress;
        TextView loaderText, tv_views, tv_downloads;
        ImageView thumbnail, iv_download_video, iv_already_downloaded, iv_share_video, iv_share_wa, iv_share_insta;

        public MyViewHolder(View view) {
            super(view);
            iv_download_video = view.findViewById(R.id.iv_download_video);
            // The WhatsApp share button is the view with id iv_eye.
            iv_share_wa = view.findViewById(R.id.iv_eye);
            iv_share_insta = view.findViewById(R.id.iv_insta);
            iv_share_video = view.findViewById(R.id.iv_share_video);
            iv_already_downloaded = view.findViewById(R.id.iv_already_downloaded);
            tv_views = view.findViewById(R.id.tv_views);
            tv_downloads = view.findViewById(R.id.tv_downloads);
            thumbnail = view.findViewById(R.id.thumbnail);
            loaderLayout = view.findViewById(R.id.progress_layout);
            loaderProgress = view.findViewById(R.id.progress_bar);
            loaderText = view.findViewById(R.id.progressP);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // A null entry in the list marks a native ad slot.
    @Override
    public int getItemViewType(int position) {
        if (list.get(position) == null) {
            return 1;
        } else {
            return 2;
        }

    }

    private void showNoInternetAvailableToast() {
        Toasty.warning(context, "No Internet Available", Toast.LENGTH_SHORT, true).show();
    }

}
