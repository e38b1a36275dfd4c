/*
 * Shows video thumbnails and, when Constants.ADMOB_NATIVE_AD is set, mixes in a native ad row at
 * every 25th adapter position after the first. getItemViewType, getItemCount and onBindViewHolder
 * all apply the same rule, and adapter positions are converted back to list indexes before a video
 * is read. Tapping a thumbnail runs Admob.showIntCounter. From its callback, it copies the whole
 * list into the static Video.forward_video_list and opens VideoActivity at the tapped index.
 * insertData and clearAll change the list and send matching row notifications.
 */
package evnonor.shortvideovfunnyapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.activity.VideoActivity;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.ads.CallBack;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Utils;

public class VideoThumbnailListAdapter extends RecyclerView.Adapter<VideoThumbnailListAdapter.ImageViewHolder>{
    Activity context;
    List<Video> list;
    RetrofitApi mService;

    static final int MY_VIDEO_TYPE = 1;
    static final int ALL_VIDEO_TYPE = 0;
    static final String TAG = "VideoThumbnailListAest";
    int video_position;

    public VideoThumbnailListAdapter(Activity context, List<Video> list) {
        this.context = context;
        this.list = list;
    }


    // Every 25th position (except the first) is an ad slot between the videos, when a native ad unit is set.
    @Override
    public int getItemViewType(int position) {
        if((Constants.ADMOB_NATIVE_AD != null && position != 0 && position % 25 == 0)){
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public VideoThumbnailListAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        if(viewType == 1){

            if (Constants.ADMOB_NATIVE_AD != null) {
                // MobileAds.initialize is called each time an ad row holder is created, before its
                // layout is inflated.
                MobileAds.initialize(context);
                view = LayoutInflater.from(context).inflate(R.layout.native_ad_view, parent, false);

            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_thumbnail_list, parent, false);
            }
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.item_thumbnail_list, parent, false);

        }
        // The fade-in runs once, when a holder is created; recycled holders are rebound without
        // animating again.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        mService = Common.getAPI();
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // The ad request is posted on a Handler tied to the current thread's looper and sent
            // one second later. The loaded ad goes into this holder's templateView. No failure
            // listener is set, so a failed load leaves the template unchanged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdLoader adLoader = new AdLoader.Builder(context, Constants.ADMOB_NATIVE_AD)
                            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                @Override

                                public void onNativeAdLoaded(NativeAd nativeAd) {
                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                    TemplateView nativeTwo = holder.templateView;
                                    nativeTwo.setStyles(styles);
                                    nativeTwo.setNativeAd(nativeAd);
                                }
                            }).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            }, 1000);

            // Ad rows get no video and no click listener.
            return;
        }

        // Converts an adapter position to a list index by subtracting the ad rows before it.
        // Position 24 gives 24, position 26 gives 26 - 1 = 25, and position 51 gives 51 - 2 = 49.
        final int index = Constants.ADMOB_NATIVE_AD != null ? position - position / 25 : position;
        final Video video = list.get(index);
        try {
            if (context != null) {
                RequestOptions requestOptions = new RequestOptions();
                // Placeholder and error each take a separate Utils.getRandomDrawbleColor() result.
                // DiskCacheStrategy.ALL caches both the downloaded and the decoded thumbnail.
                requestOptions.placeholder(Utils.getRandomDrawbleColor());
                requestOptions.error(Utils.getRandomDrawbleColor());
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(context)
                        .load(video.getThumbnail())
                        .apply(requestOptions)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.imageView);
            }
        }catch (NullPointerException e){
            // Only NullPointerException is caught and logged; the click listener below is attached
            // either way.
            Log.d(TAG, "onBindViewHolder: " + e.getMessage());
        }

        holder.imageView.requestLayout();
        // index is the list index, not the adapter position, so it matches the same video's place
        // in the copied forward_video_list.
        holder.itemView.setOnClickListener(v -> Admob.showIntCounter(context, new CallBack() {
            @Override
            public void next() {
                Video.forward_video_list.clear();
                Video.forward_video_list.addAll(list);
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("video_position", index);
                context.startActivity(intent);
            }
        }));
    }



    /**
     * With 26 videos, max(0, 24) / 24 = 1 ad row, so 27 rows in all. With 50 videos, 48 / 24 = 2
     * ad rows, so 52 rows, with ads at 25 and 50.
     */
    @Override
    public int getItemCount() {
        // an ad slot after the first 25 videos and after each 24 more, when a video follows it
        return list.size() + (Constants.ADMOB_NATIVE_AD != null ? Math.max(0, list.size() - 2) / 24 : 0);
    }

    /**
     * One holder class serves both row types: imageView for thumbnails and templateView for ads.
     * findViewById returns null for an id the inflated layout doesn't contain.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TemplateView templateView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            templateView = itemView.findViewById(R.id.my_template);

        }
    }

    /**
     * positionStart is read before adding, so the notified range covers the new videos and any ad
     * rows they bring. For example, adding 1 video to 25 goes from 25 to 27 rows, inserting the ad
     * row at 25 and the video at 26.
     */
    public void insertData(List<Video> items) {

        int positionStart = getItemCount();
        list.addAll(items);
        notifyItemRangeInserted(positionStart, getItemCount() - positionStart);
    }

    /**
     * A full refresh is needed because every row, ads included, disappears at once.
     */
    public void clearAll() {

        list.clear();
        notifyDataSetChanged();
    }
}
