/*
 * Fetches a user's liked videos through the Retrofit service from Common.getAPI() and copies their
 * ids into the shared static Constants.VIDEO_LIKED_LIST. The request is asynchronous, so the
 * shared list changes only later, inside onResponse. It is replaced only on a non-null, non-error
 * body; failures leave it unchanged.
 */
package evnonor.shortvideovfunnyapp.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.model.VideoResponse;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;

public class Method {

    private Context context;
    private Activity activity;
    private RetrofitApi mService;

    private static final String TAG = "ADMOBTEST";

    /**
     * Reused across calls and cleared before each fill, so ids from an earlier response never mix
     * in.
     */
    private List<Integer> list = new ArrayList<>();

    public Method(Context context) {
        this.context = context;
        mService = Common.getAPI();
    }

    public void getVideoLikedList(String userId){
        mService.getMyFavVideoList(userId).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {

                if (response.body() != null && !response.body().isError()) {
                    list.clear();
                    for (int i = 0; i < response.body().getRes().size(); i++){
                        list.add(response.body().getRes().get(i).getVideo_id());
                    }
                    // Clearing before addAll replaces the shared list instead of appending, so
                    // repeated calls don't pile up duplicate ids.
                    Constants.VIDEO_LIKED_LIST.clear();
                    Constants.VIDEO_LIKED_LIST.addAll(list);
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {

            }
        });
    }

}
