/*
 * Loads and shows Audience Network ads: banners and rectangles go straight into a layout, and
 * native ads are inflated into a given container. Interstitial and rewarded ads are kept in
 * AdCode's static fields once loaded. A load must finish before the matching show call finds an
 * ad; otherwise show reports notLoaded to its callback. Show stores the caller's callback and
 * reload flag in this class's statics, which the dismiss or close listener then reads, so only the
 * latest show's callback hears of the dismissal. Every load initializes the SDK and reads its unit
 * id from AdsPref.
 */
package evnonor.shortvideovfunnyapp.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Collections;

import evnonor.shortvideovfunnyapp.R;

public class Facebook {
    private static AdCallBack interCallBack;
    private static boolean interReload;
    private static AdCallBack rewCallBack;
    private static boolean rewReload;

    /**
     * Creates a new 50dp-high banner on each call and appends it to the layout, so calling this
     * twice leaves two banners.
     */
    public static void setBanner(Activity activity, LinearLayout linearLayout, boolean backup) {
        AdsPref adsPref = new AdsPref(activity);
        AudienceNetworkAds.initialize(activity);
        AdView adView = new AdView(activity, adsPref.getFacebookBanner(), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(adView);
        adView.loadAd();
    }

    /**
     * Same as setBanner but creates a 250dp-high rectangle with the same banner unit id.
     */
    public static void setBannerRect(Activity activity, LinearLayout linearLayout, boolean backup) {
        AdsPref adsPref = new AdsPref(activity);
        AudienceNetworkAds.initialize(activity);
        AdView adView = new AdView(activity, adsPref.getFacebookBanner(), AdSize.RECTANGLE_HEIGHT_250);
        linearLayout.addView(adView);
        adView.loadAd();
    }

    /**
     * Starts an interstitial load. The ad reaches AdCode.fInterstitial only from onAdLoaded, so
     * the field stays null until the network answers.
     */
    public static void loadInterAds(Activity activity, boolean isBackup) {
        AdsPref adsPref = new AdsPref(activity);
        AudienceNetworkAds.initialize(activity);
        InterstitialAd interstitialAd = new InterstitialAd(activity, adsPref.getFacebookInterstitial());
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A shown ad can't be shown again, so the slot is cleared before the optional new
                // load and before the caller is told.
                AdCode.fInterstitial = null;
                if (interReload) {
                    loadInterAds(activity, false);
                }
                interCallBack.onDismiss();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // After a failed load there is nothing to show, so showInt answers notLoaded until
                // a later load succeeds.
                AdCode.fInterstitial = null;
                Log.d("adsDebugMode", "onError: F " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdCode.fInterstitial = interstitialAd;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public static void showInt(Activity activity, AdCallBack adCallBack, boolean loadAd) {
        // An ad that loaded but has since been invalidated by the SDK is treated as missing.
        if (AdCode.fInterstitial != null && !AdCode.fInterstitial.isAdInvalidated()) {
            // The callback and reload flag are stored before show because the dismiss listener
            // reads them. A later call replaces both.
            interCallBack = adCallBack;
            interReload = loadAd;
            AdCode.fInterstitial.show();
        } else {
            adCallBack.notLoaded();
        }
    }

    public static void loadRewardedAd(Activity activity, boolean isBackup) {
        AdsPref adsPref = new AdsPref(activity);
        AudienceNetworkAds.initialize(activity);
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, adsPref.getFacebookRewarded());
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdCode.fRewarded = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdCode.fRewarded = rewardedVideoAd;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoClosed() {
                // Follows the interstitial dismiss path: clear the slot, reload if showRew asked
                // for it, then notify the caller's callback.
                AdCode.fRewarded = null;
                if (rewReload) {
                    loadRewardedAd(activity, true);
                }
                rewCallBack.onDismiss();
            }
        }).build());
    }

    public static void showRew(Activity activity, AdCallBack callBack, boolean isLoad) {
        // Unlike showInt, this also requires isAdLoaded to be true.
        if (AdCode.fRewarded != null && AdCode.fRewarded.isAdLoaded() && !AdCode.fRewarded.isAdInvalidated()) {
            rewCallBack = callBack;
            rewReload = isLoad;
            AdCode.fRewarded.show();
        } else {
            callBack.notLoaded();
        }
    }

    /**
     * Native ads are not cached. Each call loads one and, on success, places it in fNative and
     * hides noAdsLayout.
     */
    public static void loadNativeAd(FrameLayout frameLayout, RelativeLayout noAdsLayout
            , NativeAdLayout fNative, Activity activity, boolean enforce, NativeCallBack callBack) {
        AdsPref adsPref = new AdsPref(activity);
        AudienceNetworkAds.initialize(activity);
        NativeAd nativeAd = new NativeAd(activity, adsPref.getFacebookNative());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // With enforce set and AdMob named as the backup network, a failure is handed to
                // Admob.loadNativeAd with enforce false and the same views and callback. In every
                // other case the caller gets onFailed.
                if (enforce) {
                    if (adsPref.getBackupAds().equals(AdCode.ADMOB)) {
                        Admob.loadNativeAd(frameLayout, noAdsLayout, fNative, activity, false, callBack);
                        return;
                    }
                }
                callBack.onFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = activity.getLayoutInflater().inflate(R.layout.native_ad_item_facebook, fNative, false);
                ((TextView) adView.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
                ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
                Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
                callToAction.setText(nativeAd.getAdCallToAction());
                // Registers the inflated view with the SDK, passing the media and icon views, with
                // the call-to-action button as the only clickable view.
                nativeAd.registerViewForInteraction(adView, adView.findViewById(R.id.native_ad_media),
                        adView.findViewById(R.id.native_ad_icon), Collections.singletonList(callToAction));
                // Clearing the container first keeps a single ad in it when this runs again for
                // the same layout.
                fNative.removeAllViews();
                fNative.addView(adView);
                fNative.setVisibility(View.VISIBLE);
                noAdsLayout.setVisibility(View.GONE);
                callBack.onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
