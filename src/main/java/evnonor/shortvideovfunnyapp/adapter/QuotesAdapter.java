/*
 * Loads each Image's image string with Glide into its row and shows a placeholder until it
 * arrives. A tap marks that image as watched through DuplicateImageHelper. It then stores this
 * adapter's list and the tapped index in Common's static fields and starts ViewDpImageActivity.
 * That activity reads those two fields to open its pager on the same image.
 */
package evnonor.shortvideovfunnyapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.activity.ViewDpImageActivity;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.DuplicateImageHelper;
import evnonor.shortvideovfunnyapp.model.Image;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuotesViewHolder> {
    private Activity activity;
    private List<Image> list;

    public QuotesAdapter(Activity activity, List<Image> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public QuotesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuotesViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_quotes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuotesViewHolder holder, int position) {
        Image image = list.get(position);
        Glide.with(activity).load(image.getImage()).placeholder(R.drawable.placeholder).into(holder.imageView);

        holder.itemView.setOnClickListener(view -> {
            DuplicateImageHelper.setWatched(String.valueOf(image.getId()), activity);
            // The pager gets the same list object, not a copy, so later changes to this list show
            // there too.
            Common.imageList = list;
            // The position is read when the tap happens, not taken from the bind, so it stays
            // correct if rows moved since binding; it is RecyclerView.NO_POSITION (-1) while the
            // row is being removed.
            Common.position = holder.getAdapterPosition();
            activity.startActivity(new Intent(activity, ViewDpImageActivity.class));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class QuotesViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public QuotesViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
