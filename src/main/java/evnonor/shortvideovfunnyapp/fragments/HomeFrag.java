/*
 * Shows a two-column staggered grid of videos fetched page by page from the API, with
 * pull-to-refresh and an optional banner image. onCreateView binds the views and starts the first
 * request through homeVideos, then sets up the banner. The paging state in page_number, isLoading
 * and previous_total is shared by the scroll listener and the Retrofit callbacks. The listener
 * advances page_number and requests more when the bottom is reached, and each failure path steps
 * it back. Every request also sends the value from DuplicateHelper.getWatchedVideo.
 */
package evnonor.shortvideovfunnyapp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.adapter.VideoThumbnailListAdapter;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.DuplicateHelper;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.model.VideoResponse;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Helper;

public class HomeFrag extends Fragment {

    View layout;
    RetrofitApi mService;
    RecyclerView recycler_home;
    StaggeredGridLayoutManager layoutManager;
    VideoThumbnailListAdapter adapter;
    ProgressBar loader;
    SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Backing list handed to the adapter; refresh clears it together with the adapter.
     */
    List<Video> list = new ArrayList<>();
    /**
     * Starts true, so scroll events before any items exist cannot trigger a request; the callbacks
     * and the scroll listener toggle it afterwards.
     */
    boolean isLoading = true;
    /**
     * Item count recorded when loading was last released, used to detect that a new page has added
     * items.
     */
    int previous_total = 0;
    /**
     * Number of items left before the end at which the next page is requested.
     */
    int view_threhold = 10;
    int page_number = 1;

    private ImageView ivCustomBannerAd;
    NestedScrollView nestScrollView;

    int visibleItemCount, totalItemCount, pastVisibleItems;

    public HomeFrag() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_home, container, false);

        mService = Common.getAPI();

        homeVideos();

        initSetting();


        return layout;
    }

    /**
     * The banner is shown only when CUSTOM_AD is longer than 5 characters, and a tap opens that
     * string as a URI with ACTION_VIEW. Any exception from starting the image load is ignored, so
     * the banner can still appear without an image.
     */
    private void initSetting() {
        ivCustomBannerAd = layout.findViewById(R.id.ivCustomBannerAd);
        if (Constants.CUSTOM_AD.length() > 5) {
            ivCustomBannerAd.setVisibility(View.VISIBLE);
            ivCustomBannerAd.setOnClickListener(view -> {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(Constants.CUSTOM_AD));
                startActivity(browserIntent);
            });
            try {
                Glide.with(this).load(Constants.CUSTOM_AD_IMAGE).into(ivCustomBannerAd);
            } catch (Exception e) {

            }
        }
    }

    private void homeVideos() {
        recycler_home = layout.findViewById(R.id.recycler_videos);
        nestScrollView = layout.findViewById(R.id.nestScrollView);
        loader = layout.findViewById(R.id.loader_videos);
        swipe_refresh_layout = layout.findViewById(R.id.swipe_refresh_layout);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_home.setLayoutManager(layoutManager);
        adapter = new VideoThumbnailListAdapter(getActivity(), list);
        recycler_home.setAdapter(adapter);

        // Paging is driven by the outer NestedScrollView's scroll events, not by the
        // RecyclerView's own.
        nestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {

                    // Only downward scrolls that reach the bottom count. The largest scrollY is
                    // the last child's height minus the viewport height; for example, 3000 px of
                    // content in an 1800 px view gives 1200.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {

                        // visible item count
                        visibleItemCount = layoutManager.getChildCount();

                        //total item count
                        totalItemCount = layoutManager.getItemCount();

                        // Returns one position per span. With the 2 spans set above, indexes 0 and
                        // 1 both exist, and the larger one is taken as the farthest fully visible
                        // item.
                        int[] firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                        pastVisibleItems = Math.max(firstVisibleItem[0], firstVisibleItem[1]);

                        if (scrollY > 0) {
                            // Once the item count has grown past the count recorded earlier, the
                            // previous page counts as done and loading is allowed again.
                            if (isLoading) {
                                if (totalItemCount > previous_total) {
                                    isLoading = false;
                                    previous_total = totalItemCount;
                                }
                            }

                            if (!isLoading) {
                                // Example: 20 items, 8 visible and a farthest visible position of
                                // 4 gives 12 <= 14, so page 2 is requested. isLoading is set after
                                // the call because the call only enqueues the request and returns.
                                if ((totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threhold)) {
                                    page_number++;
                                    loadHomeVideos();

                                    isLoading = true;
                                }
                            }
                        }
                    }
                }
            }
        });


        loadHomeVideos();
        // Refresh empties the adapter and the list and restarts at page 1; the new first page
        // arrives through insertData in the response.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clearAll();
                list.clear();
                page_number = 1;
                loadHomeVideos();
            }
        });

    }

    /**
     * Shows the loader, then requests page_number only when a context exists and the device is
     * online; with no context, no request is sent.
     */
    private void loadHomeVideos() {
        loader.setVisibility(View.VISIBLE);

        try {
            if (null != getContext()) {
                if (Helper.checkConnection(getContext())) {
                    String watchedCatId = DuplicateHelper.getWatchedVideo(layout.getContext());
                    mService.getVideosPaginate(page_number, watchedCatId)
                            .enqueue(new Callback<VideoResponse>() {
                                @Override
                                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                                    // A missing body or a body flagged as an error is handled like
                                    // a network failure with null as the throwable, so onFailure
                                    // must not read t.
                                    if (null != response.body() && !response.body().isError()) {

                                        isLoading = false;
                                        swipe_refresh_layout.setRefreshing(false);

                                        // This local list shadows the field; the new page is
                                        // passed to the adapter's insertData.
                                        List<Video> list = response.body().getRes();
                                        adapter.insertData(list);

                                        // Resets the shared Constants.GET_VIDEO_TYPE to 0 after
                                        // each successful page.
                                        Constants.GET_VIDEO_TYPE = 0;

                                        loader.setVisibility(View.GONE);
                                    } else {
                                        onFailure(call, null);
                                    }
                                }

                                @Override
                                public void onFailure(Call<VideoResponse> call, Throwable t) {
                                    // the page did not come: ask for it again on the next scroll
                                    page_number--;
                                    isLoading = false;
                                    swipe_refresh_layout.setRefreshing(false);
                                    loader.setVisibility(View.GONE);
                                    Toast.makeText(layout.getContext(), "server are busy", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // Offline takes the same rollback as onFailure and shows a Toasty warning
                    // instead of sending a request.
                    page_number--;
                    isLoading = false;
                    swipe_refresh_layout.setRefreshing(false);
                    loader.setVisibility(View.GONE);
                    Toasty.warning(getContext(), "No Internet Connection", Toast.LENGTH_LONG, true).show();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
