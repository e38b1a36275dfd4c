/*
 * Holds static fields that any class can read and reassign: image lists, a position index starting
 * at 0 and share flags. It also builds the Retrofit API service from a base URL.
 */
package evnonor.shortvideovfunnyapp.common;

import java.util.List;

import evnonor.shortvideovfunnyapp.model.Image;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitClient;

public class Common {

    public static List<Image> statusList;
    public static boolean isShareInstagram, isShareWhatsapp, isShareFb, isShare;


    public static List<Image> imageList;
    public static int position = 0;

    /**
     * Read once, when the class loads, from the "api.base.url" system property, with the given
     * default used when the property is unset.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "https://shortclips.example/");
    public static final String GET_GIFS = "get_gif.php";


    /**
     * Each call asks RetrofitClient for a client bound to BASE_URL and creates a new RetrofitApi
     * proxy from it.
     */
    public static RetrofitApi getAPI() {
        return RetrofitClient.getClient(BASE_URL).create(RetrofitApi.class);
    }
}
