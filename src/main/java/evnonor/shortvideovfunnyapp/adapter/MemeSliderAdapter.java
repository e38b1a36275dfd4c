/*
 * Feeds a vertical RecyclerView from a list of Memes in which null entries mark native-ad slots
 * and the rest are image or video posts. The list position decides the view type, which chooses
 * between an Admob ad holder and a MyViewHolder. For a post, binding loads its picture with Glide
 * and works out where a downloaded copy would sit in the public Downloads folder. It also wires
 * each button to the hosting activity through OnVideoDownloadShareListener. The activity does the
 * actual downloading, sharing, opening and counter updates; this class only routes clicks and the
 * target file name to it.
 */
package evnonor.shortvideovfunnyapp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.interfaces.OnVideoDownloadShareListener;
import evnonor.shortvideovfunnyapp.model.Image;
import evnonor.shortvideovfunnyapp.model.MemeType;
import evnonor.shortvideovfunnyapp.model.Memes;
import evnonor.shortvideovfunnyapp.model.Video;

/**
 * Item view type 1 is an ad slot and type 2 is a meme post, matching getItemViewType.
 */
public class MemeSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Shared with the caller and read on every bind, so a null element here is what turns a
     * position into an ad.
     */
    private List<Memes> list;
    private Activity context;
    public static final String TAG = "AdapterTikTokRecyclerView";
    /**
     * Receives every button action; it is the same object as context, cast once in the
     * constructor.
     */
    private OnVideoDownloadShareListener mListener;

    public MemeSliderAdapter(List<Memes> list, Activity context) {
        this.list = list;
        this.context = context;
        // If the activity does not implement the listener, the exception is only printed and
        // mListener stays null.
        try {
            mListener = (OnVideoDownloadShareListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 1 gets the native-ad layout; every other type inflates the item_video
        // layout.
        if (viewType == 1) {
            return new Admob.AdsHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.full_native_item, parent, false));
        } else {

            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myHolder, int position) {

        // The view type is recomputed from the list so that the cast below matches the holder that
        // onCreateViewHolder built for this position.
        if (getItemViewType(position) == 1) {

            Admob.AdsHolder adsHolder = (Admob.AdsHolder) myHolder;
            Admob.loadNativeAd(adsHolder.adsLayout, adsHolder.noAdsLayout, context);
        } else {
            final MyViewHolder holder = (MyViewHolder) myHolder;
            // Not null here, because getItemViewType returned 2 for this position.
            Memes item = list.get(position);

            // The type string is compared with the enum constant's name, so it must be exactly
            // "IMAGE" or "VIDEO" or nothing is bound.
            if (item.getType().equals(MemeType.IMAGE.name())){
                holder.image_loader.setVisibility(View.VISIBLE);
                final Image image = item.getImage();

                // For images, getStatus holds the image address; meme_cover shows while loading
                // and on failure.
                Glide.with(context).load(image.getStatus())
                        .placeholder(R.drawable.meme_cover)
                        .error(R.drawable.meme_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks hide the spinner and return false, so Glide still
                            // places the image or the error drawable into the thumbnail itself.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.image_loader.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.image_loader.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.thumbnail);

                String url = image.getStatus();
                // The part after the last slash becomes the file name, for example a/b/cat.jpg
                // gives cat.jpg; with no slash, lastIndexOf gives -1 and the whole string is used.
                String imageName = url.substring(url.lastIndexOf('/') + 1, url.length());

                File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/");
                // For cat.jpg this is Downloads/evnonor/evnonor-cat.jpg, and the listener is given
                // only the bare name.
                final File file = new File(directory, "evnonor-" + imageName);

                // Checked once at bind time to choose between the download icon and the
                // already-downloaded icon.
                if (file.exists()) {
                    holder.iv_download_video.setVisibility(View.GONE);
                    holder.iv_already_downloaded.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_download_video.setVisibility(View.VISIBLE);
                    holder.iv_already_downloaded.setVisibility(View.GONE);
                }

                // The last argument tells the listener what to do after downloading; an empty
                // string means download only.
                holder.iv_download_video.setOnClickListener(view -> mListener.onDownloadButtonClicked(image.getStatus(), imageName, holder.loaderLayout, holder.loaderText, holder.loaderProgress, ""));
                // file.exists() runs at click time, so a file saved after binding is shared
                // directly rather than downloaded again.
                holder.iv_share_video.setOnClickListener(view -> {
                    if (file.exists()) {
                        mListener.onShareButtonClicked(imageName);
                    } else {
                        mListener.onDownloadButtonClicked(image.getStatus(), imageName, holder.loaderLayout, holder.loaderText, holder.loaderProgress, "share");
                    }
                });

                // Same pattern as the share button, with the "wa" mode passed both to the direct
                // share and to the download.
                holder.iv_share_wa.setOnClickListener(view -> {
                    if (file.exists()) {
                        mListener.onShareButtonClickedWA(imageName,"wa");
                    } else {
                        mListener.onDownloadButtonClicked(image.getStatus(), imageName, holder.loaderLayout, holder.loaderText, holder.loaderProgress, "wa");
                    }
                });
                holder.iv_share_insta.setOnClickListener(view -> {
                    if (file.exists()) {
                        mListener.onShareButtonClickedWA(imageName,"insta");
                    } else {
                        mListener.onDownloadButtonClicked(image.getStatus(), imageName, holder.loaderLayout, holder.loaderText, holder.loaderProgress, "insta");
                    }
                });

                // Opening is keyed by the file name alone, the same name used for the download.
                holder.iv_already_downloaded.setOnClickListener(view -> mListener.onOpenVideoButtonClicked(imageName));


            }else if (item.getType().equals(MemeType.VIDEO.name())){
                // Video thumbnails get no Glide listener, so the spinner is hidden before loading
                // starts.
                holder.image_loader.setVisibility(View.GONE);

                final Video video = item.getVideo();
                Glide.with(context).load(video.getThumbnail())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);

                File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/");
                // Videos are stored as evnonor-<title>-vid.mp4, so the title, not the URL, names
                // the file.
                final File file = new File(directory, "evnonor-" + video.getTitle() + "-vid.mp4");
                if (file.exists()) {
                    holder.iv_download_video.setVisibility(View.GONE);
                    holder.iv_already_downloaded.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_download_video.setVisibility(View.VISIBLE);
                    holder.iv_already_downloaded.setVisibility(View.GONE);
                }

                holder.tv_views.setText(String.valueOf(video.getViews()));
                holder.tv_downloads.setText(String.valueOf(video.getDownloads()));

                // The count shown and the count reported are computed from the Video's value; the
                // Video object itself is not changed here.
                holder.iv_download_video.setOnClickListener(view -> {
                    // With 5 downloads, the label shows 6 and the listener is told 6 before the
                    // download starts.
                    holder.tv_downloads.setText(String.valueOf(video.getDownloads() + 1));
                    mListener.updateDownloads(video.getVideo_id(), video.getDownloads() + 1);
                    mListener.onDownloadButtonClicked(video.getVideo(), video.getTitle(), holder.loaderLayout, holder.loaderText, holder.loaderProgress, "");
                });
                // As with images, the share buttons download first in their mode when the file is
                // absent.
                holder.iv_share_video.setOnClickListener(view -> {
                    if (file.exists()) {
                        mListener.onShareButtonClicked(video.getTitle());
                    } else {
                        mListener.onDownloadButtonClicked(video.getVideo(), video.getTitle(), holder.loaderLayout, holder.loaderText, holder.loaderProgress, "share");
                    }
                });

                holder.iv_share_wa.setOnClickListener(view -> {
                    if (file.exists()) {
                        mListener.onShareButtonClickedWA(video.getTitle(),"wa");
                    } else {
                        mListener.onDownloadButtonClicked(video.getVideo(), video.getTitle(), holder.loaderLayout, holder.loaderText, holder.loaderProgress, "wa");
                    }
                });
                holder.iv_share_insta.setOnClickListener(view -> {
                    if (file.exists()) {
                        mListener.onShareButtonClickedWA(video.getTitle(),"insta");
                    } else {
                        mListener.onDownloadButtonClicked(video.getVideo(), video.getTitle(), holder.loaderLayout, holder.loaderText, holder.loaderProgress, "insta");
                    }
                });

                holder.iv_already_downloaded.setOnClickListener(view -> {
                    mListener.onOpenVideoButtonClicked(video.getTitle());
                });

                // Runs on every bind of a video, so scrolling back to the same item reports
                // getViews()+1 again.
                mListener.updateViews(video.getVideo_id(), video.getViews() + 1);
                holder.tv_views.setText(String.valueOf(video.getViews() + 1));


            }




        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns 1 for a null entry (ad) and 2 for anything else.
     */
    @Override
    public int getItemViewType(int position) {
        // null entries are ad slots
        return (list.get(position) == null) ? 1 : 2;
    }

    /**
     * Caches the item_video child views so each bind avoids repeated lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView image_loader;
        ImageView thumbnail, iv_download_video, iv_share_wa,iv_share_insta,iv_share_video, iv_already_downloaded;
        RelativeLayout loaderLayout;
        ProgressBar loaderProgress;
        TextView loaderText,tv_views,tv_downloads;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_loader = itemView.findViewById(R.id.image_loader);
            iv_download_video = itemView.findViewById(R.id.iv_download_video);
            iv_share_wa = itemView.findViewById(R.id.iv_eye);
            iv_share_insta = itemView.findViewById(R.id.iv_insta);
            iv_share_video = itemView.findViewById(R.id.iv_share_video);
            iv_already_downloaded = itemView.findViewById(R.id.iv_already_downloaded);
            tv_views = itemView.findViewById(R.id.tv_views);
            tv_downloads = itemView.findViewById(R.id.tv_downloads);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            // The loader layout, text and progress bar are passed to the listener so it can show
            // download progress inside this row.
            loaderLayout = itemView.findViewById(R.id.progress_layout);
            loaderProgress = itemView.findViewById(R.id.progress_bar);
            loaderText = itemView.findViewById(R.id.progressP);
        }
    }

    /**
     * Shows a short Toasty warning with an icon in the adapter's activity.
     */
    private void showNoInternetAvailableToast() {
        Toasty.warning(context, "No Internet Available", Toast.LENGTH_SHORT, true).show();
    }

}
