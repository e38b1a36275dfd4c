/*
 * Shows a shuffled list of categories in a RecyclerView once they arrive from the API.
 * onCreateView inflates the layout first, and loadCategory then finds the views in it and starts
 * an asynchronous Retrofit request. A successful response without the error flag is shuffled,
 * stored in Constants.CATEGORY_LIST and handed to a new adapter, and the loader is hidden. A
 * failed request shows its message in a toast.
 */
package evnonor.shortvideovfunnyapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.adapter.CategoryListAdapter;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.model.VideoResponse;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;

public class ExploreFrag extends Fragment {

    View layout;
    RecyclerView recyclerCategory;
    CategoryListAdapter categoryListAdapter;
    RetrofitApi mService;
    ProgressBar loader;

    public ExploreFrag() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_explore, container, false);

        // Must run after inflation, because loadCategory looks up views in layout. The request is
        // asynchronous, so the view is returned before any data arrives.
        loadCategory();

        return layout;
    }

    private void loadCategory() {
        recyclerCategory = layout.findViewById(R.id.recycler_category);
        loader = layout.findViewById(R.id.loader_category);
        // Tells the RecyclerView that its size does not depend on the adapter's contents, so it
        // can skip some layout passes.
        recyclerCategory.setHasFixedSize(true);
        mService = Common.getAPI();
        initCategoryList();
    }

    private void initCategoryList() {
        mService.getCategoryList().enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {

                // A null body or a body with the error flag leaves the loader showing and the list
                // unchanged, with no message.
                if (null != response.body() && !response.body().isError()) {
                    recyclerCategory.setVisibility(View.VISIBLE);

                    List<Video> list = response.body().getRes();

                    // Shuffles the list in place, so the same reordered list object goes to both
                    // Constants.CATEGORY_LIST and the adapter. The order changes on each load.
                    Collections.shuffle(list);
                    Constants.CATEGORY_LIST = list;

                    categoryListAdapter = new CategoryListAdapter(layout.getContext(), list);
                    recyclerCategory.setAdapter(categoryListAdapter);

                    loader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // A NullPointerException thrown while building or showing the toast is printed
                // rather than propagated out of the callback.
                try {
                    Toast.makeText(layout.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
