/*
 * An Application subclass that starts loading an app-open ad when the process is created and keeps
 * at most one loaded ad in appOpenAd. showAdIfAvailable shows that ad if one is ready. If none is
 * ready, it starts a new load and calls callBack.next() at once. After a shown ad is dismissed or
 * fails to show, the ad is dropped, a new one is requested and callBack.next() runs.
 */
package evnonor.shortvideovfunnyapp.ads;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class OpenAds extends Application {
    private AppOpenAd appOpenAd;

    @Override
    public void onCreate() {
        super.onCreate();
        loadAd();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(this, AdsHelper.getOpenId(this), adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                appOpenAd = null;
            }
        });
    }

    public void showAdIfAvailable(Activity activity, CallBack callBack) {
        // A null ad means either still loading or failed to load; a new load starts either way, so
        // each call made while a load is in flight starts another one.
        if (appOpenAd == null) {
            loadAd();
            callBack.next();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An app-open ad can be shown only once, so it is cleared and a replacement
                // requested before control passes on.
                appOpenAd = null;
                loadAd();
                callBack.next();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                loadAd();
                callBack.next();
            }
        });
        appOpenAd.show(activity);
    }
}
