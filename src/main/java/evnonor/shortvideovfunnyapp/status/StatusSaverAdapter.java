/*
 * Binds a list of StatusModel entries to item_status rows in a RecyclerView, showing each
 * thumbnail through Glide and a play icon for titles ending in ".mp4". The path string is loaded
 * as a parsed Uri when Helper.is11() holds and the path does not start with Const.waxDirectory;
 * otherwise it is loaded as a plain path. Tapping a row calls Admob.showIntCounter, and only its
 * CallBack.next() starts WaStatusDetails with the path and lowercased type as extras. The adapter
 * keeps the caller's list by reference, so later changes to it need a notify call to appear.
 */
package evnonor.shortvideovfunnyapp.status;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.ads.CallBack;
import evnonor.shortvideovfunnyapp.common.Const;
import evnonor.shortvideovfunnyapp.utils.Helper;

public class StatusSaverAdapter extends RecyclerView.Adapter<StatusSaverAdapter.StatusSaverHolder> {

    List<StatusModel> list;
    Activity activity;

    /**
     * The list is stored as given, not copied; the activity is passed to the ad call on every tap.
     */
    public StatusSaverAdapter(List<StatusModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public StatusSaverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status,parent,false);
        return new StatusSaverHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatusSaverHolder holder, int position) {

        StatusModel fileModel = list.get(position);


        // The check is case-sensitive and uses the title rather than the path, so a title like
        // "clip.MP4" gets no play icon.
        if(fileModel.getTitle().endsWith(".mp4")){
            holder.play.setVisibility(View.VISIBLE);
        }
        else{
            // Setting GONE explicitly resets a recycled row that previously showed the icon.
            holder.play.setVisibility(View.GONE);
        }

        // Items from the document tree carry content URIs instead of file paths
        if(Helper.is11()&&!fileModel.getFullPath().startsWith(Const.waxDirectory)){
            Uri uri = Uri.parse(fileModel.getFullPath());
            // skipMemoryCache(true) makes every bind load again rather than reuse Glide's memory
            // cache, so a changed file at the same location is fetched anew.
            RequestBuilder<Drawable> builder = Glide.with(holder.itemView.getContext()).load(uri).skipMemoryCache(true);
            builder.transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);

        } else {
            RequestBuilder<Drawable> builder = Glide.with(holder.itemView.getContext()).load(fileModel.getFullPath()).skipMemoryCache(true);
            builder.transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);

        }

        // fileModel is captured at bind time, so a recycled holder gets a fresh listener for its
        // new item.
        holder.itemView.setOnClickListener(view -> {
            Admob.showIntCounter(activity, new CallBack() {
                @Override
                public void next() {
                    Intent intent = new Intent(holder.itemView.getContext(),WaStatusDetails.class);
                    intent.putExtra("path",fileModel.getFullPath());
                    // The type is lowercased before sending, so a type of "Video" arrives as
                    // "video".
                    intent.putExtra("type",fileModel.getType().toLowerCase());
                    holder.itemView.getContext().startActivity(intent);
                }
            });


        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it must match the list's state when the last
        // notify call was made.
        return list.size();
    }

    public static class StatusSaverHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail,play;
        public StatusSaverHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.wa_thumbnail);
            play=itemView.findViewById(R.id.wa_play);
        }
    }
}
