/*
 * Adapter for meme rows that inflates a layout holding a thumbnail and a play-button image. Its
 * backing list is changed in place through clearAll and insertData, each of which sends
 * RecyclerView the matching change notice.
 */
package evnonor.shortvideovfunnyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.model.Memes;

public class MemesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Memes> list;
    Context context;

    public MemesAdapter(List<Memes> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meme, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    public static class MemesHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView playBtn;
        public MemesHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.meme_thumbnail);
            playBtn = itemView.findViewById(R.id.meme_play);

        }
    }

    public void clearAll() {
        // Empties the list passed to the constructor, then refreshes every row at once.
        list.clear();
        notifyDataSetChanged();
    }

    public void insertData(List<Memes> list) {
        // The old size is taken before appending, so it marks where the new rows start: with 10
        // items and 5 added, rows 10 to 14 are reported as inserted.
        int size = getItemCount();
        int addSize = list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(size, addSize);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
