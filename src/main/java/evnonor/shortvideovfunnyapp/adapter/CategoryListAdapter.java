/*
 * Shows a list of Video entries as category tiles in a RecyclerView: each new row view fades in,
 * each bound row shows the entry's category text and image, and tapping a row starts
 * OpenCategoryActivity with that category name. The adapter keeps the list it was given and reads
 * it on every bind and count, so callers that change it must notify the adapter themselves.
 */
package evnonor.shortvideovfunnyapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.activity.OpenCategoryActivity;
import evnonor.shortvideovfunnyapp.model.Video;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
    private static final String TAG = "CategoryListAdapterTest";
    private Context context;
    private List<Video> list;

    public CategoryListAdapter(Context context, List<Video> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies its layout params, while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.items_category_main, parent, false);
        // The fade runs only when a fresh view is inflated, so recycled rows scrolled back into
        // place appear without fading again.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        view.startAnimation(animation);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Video data = list.get(position);
        holder.tv_category.setText(data.getCategory());

        // Only the image load is skipped when there is no context; the text has already been set
        // above.
        if (context!=null) {

            Glide.with(context)
                    .load(data.getImage())
                    .into(holder.imageView);
        }


        // A new listener is set on each bind and captures this position's entry, so a recycled
        // view always opens the category it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OpenCategoryActivity.class);
                // The category name under "category_name" is the only data handed to the opened
                // activity.
                intent.putExtra("category_name",data.getCategory());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size.
        return list.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv_category;

        public CategoryViewHolder(@NonNull View view) {
            super(view);

            tv_category = view.findViewById(R.id.tv_category);
            imageView = view.findViewById(R.id.image_view);
        }
    }

}
