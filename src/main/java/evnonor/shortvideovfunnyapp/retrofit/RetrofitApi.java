/*
 * Retrofit service declaring backend endpoints relative to the base URL given to RetrofitClient.
 * Each method returns a Call that runs only when executed or enqueued. The Gson converter parses
 * the body into Settings, VideoResponse, Video or DpDataResponse.
 */
package evnonor.shortvideovfunnyapp.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import evnonor.shortvideovfunnyapp.model.DpDataResponse;
import evnonor.shortvideovfunnyapp.model.Settings;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.model.VideoResponse;

public interface RetrofitApi {

    /**
     * The version query is fixed in the path, so every settings request sends version=1.
     */
    @GET("get_setting.php?version=1")
    Call<Settings> getSettings();

    @GET("get_category_list.php")
    Call<VideoResponse> getCategoryList();

    @FormUrlEncoded
    @POST("get_trending_reel.php")
    Call<VideoResponse> getTrendingReels(@Field("page") int pageNo,
                                         @Field("ids") String categoryList);

    @FormUrlEncoded
    @POST("get_latest_reel.php")
    Call<VideoResponse> getLatestReels(@Field("page") int pageNo,
                                       @Field("ids") String categoryList);

    @FormUrlEncoded
    @POST("get_reel.php")
    Call<VideoResponse> getReels(@Field("page") int pageNo,
                                 @Field("ids") String categoryList);


    /**
     * Filters by a category name instead of a page number, still passing the ids string.
     */
    @FormUrlEncoded
    @POST("get_video_list_category_wise.php")
    Call<VideoResponse> getVideoListCategoryWise(@Field("Category_Name") String category_name,
                                                 @Field("ids") String categoryList);

    /**
     * The apicall query selects views or downloads on the same script while id and count go in the
     * form body. The reply is one Video whose error and error_msg carry the outcome.
     */
    @FormUrlEncoded
    @POST("update_video_stats.php?apicall=views")
    Call<Video> updateViews(@Field("Video_Id") int Video_Id,
                            @Field("Views") int Views);


    @FormUrlEncoded
    @POST("update_video_stats.php?apicall=downloads")
    Call<Video> updateDownloads(@Field("Video_Id") int Video_Id,
                                @Field("Downloads") int Downloads);

    @FormUrlEncoded
    @POST("video_liked_list.php")
    Call<VideoResponse> getMyFavVideoList(@Field("Email") String Email);

    @FormUrlEncoded
    @POST("get_video_paginate.php")
    Call<VideoResponse> getVideosPaginate(@Field("page") int pageNo,
                                          @Field("ids") String categoryList);


    /**
     * Sends a lang code with ids and parses into DpDataResponse instead of VideoResponse.
     */
    @FormUrlEncoded
    @POST("get_dp_trending.php")
    Call<DpDataResponse> getTrendingList(@Field("lang") String lang,
                                         @Field("ids") String categoryList);

}
