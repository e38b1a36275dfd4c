/*
 * Lazily builds one shared Retrofit instance with 100-second connect and read timeouts and a Gson
 * converter.
 */
package evnonor.shortvideovfunnyapp.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit = null;

    /**
     * Get Retrofit Instance
     */
    public static Retrofit getClient(String baseUrl) {
        // A new OkHttpClient is built on every call but used only on the first. Later calls ignore
        // both it and baseUrl, so a different base URL after the first call has no effect.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }


}
