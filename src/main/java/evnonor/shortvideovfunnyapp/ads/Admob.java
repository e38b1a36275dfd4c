/*
 * Loads and shows Google Mobile Ads banners, interstitials, rewarded and native ads, taking unit
 * IDs either from Constants or from the stored settings read through AdsPref. Loaded full-screen
 * ads are kept in static fields between calls. The Constants-based interstitial path fills
 * Admob.mInterstitialAd, while loadInterAds, loadRewardedAd and the three-argument showInt and
 * showRewarded work on AdCode.mInterstitialAd and AdCode.rewardedAd. A load must complete before a
 * show finds a non-null ad, and each show clears its field when the ad is dismissed or fails to
 * show. Native loads inflate a layout, fill it with setAdmobNative and swap it in for a
 * placeholder view.
 */
package evnonor.shortvideovfunnyapp.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.utils.Constants;

public class Admob {
    /**
     * Interstitial read by showIntWithLoader and the private showInt. loadInterstitialAd sets it
     * on success and nulls it on failure, and a dismissed or failed show nulls it before
     * reloading.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;


    /**
     * Adds an adaptive banner using the unit ID from Constants; an ID of ten characters or fewer
     * counts as absent and nothing is added. Each call adds a new AdView, so calling twice on the
     * same layout stacks two banners.
     */
    public static void setBanner(Activity activity, LinearLayout linearLayout) {
        if (Constants.ADMOB_BANNER_AD.length() > 10) {
            AdView adView = new AdView(activity);
            AdSize adSize = getAdSize(activity);
            adView.setAdSize(adSize);
            adView.setAdUnitId(Constants.ADMOB_BANNER_AD);
            AdRequest adRequest = new AdRequest.Builder().build();
            linearLayout.addView(adView);
            adView.loadAd(adRequest);
        }
    }

    /**
     * Builds the same adaptive banner, but the unit ID comes from stored settings (getAdmobBanner,
     * which returns "0" when never saved) and there is no length check. Load failures are only
     * logged.
     */
    public static void setBanner(Activity activity, LinearLayout linearLayout, boolean backup) {
        AdsPref adsPref = new AdsPref(activity);
        AdView adView = new AdView(activity);
        AdSize adSize = getAdSize(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adsPref.getAdmobBanner());
        AdRequest adRequest = new AdRequest.Builder().build();
        linearLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("adsDebugMode", "onError: A " + loadAdError.toString());
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Starts SDK initialization and requests an interstitial with the stored unit ID right away,
     * without waiting for initialization to complete. The result lands in AdCode.mInterstitialAd,
     * not in this class's field, so it is displayed by the three-argument showInt. A failure sets
     * that field to null.
     */
    public static void loadInterAds(Activity activity, boolean isBackup) {
        AdsPref adsPref =new AdsPref(activity);
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, adsPref.getAdmobInterstitial(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        AdCode.mInterstitialAd = interstitialAd;
                        Log.d("adsDebugMode", "onAdLoaded: inter");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        AdCode.mInterstitialAd = null;
                        Log.d("adsDebugMode", "on failed");
                    }
                });
    }


    /**
     * Requests a rewarded ad with the stored unit ID and stores it in AdCode.rewardedAd, or null
     * on failure; showRewarded reads that field.
     */
    public static void loadRewardedAd(Activity activity, boolean isBackup) {
        AdsPref adsPref= new AdsPref(activity);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, adsPref.getAdmobRewarded(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdCode.rewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                AdCode.rewardedAd = rewardedAd;
            }
        });
    }


    /**
     * Converts the screen width from pixels to dp for the adaptive size. For example, 1080 px at
     * density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Shows the interstitial only once the shared static click counter exceeds
     * Constants.FULL_AD_INTERVAL, then resets the counter to 1. Other calls increment the counter
     * and go straight to callBack.next(). With an interval of 3 and the counter at 1, three calls
     * raise it to 4 without an ad, and the fourth call shows one.
     */
    public static void showIntCounter(Activity activity, CallBack callBack) {
        if (Constants.FULL_AD_INTERVAL_CLICK > Constants.FULL_AD_INTERVAL) {
            Constants.FULL_AD_INTERVAL_CLICK = 1;
            showIntWithLoader(activity, callBack);
        } else {
            Constants.FULL_AD_INTERVAL_CLICK = Constants.FULL_AD_INTERVAL_CLICK + 1;
            callBack.next();
        }
    }

    /**
     * Loads an interstitial into mInterstitialAd using Constants.ADMOB_INTERSTITIAL_AD. An ID of
     * five characters or fewer skips loading entirely and leaves the field as it was.
     */
    public static void loadInterstitialAd(Activity context) {


        if (Constants.ADMOB_INTERSTITIAL_AD.length() > 5) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.
                    load(context, Constants.ADMOB_INTERSTITIAL_AD, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            mInterstitialAd = null;

                        }
                    });
        }

    }

    /**
     * If no interstitial is ready, the caller proceeds at once. Otherwise a progress dialog shows
     * for 500 ms before the ad, and callBack.next() runs only after the ad is dismissed or fails
     * to show.
     */
    public static void showIntWithLoader(Activity activity, CallBack callBack) {
        if (mInterstitialAd == null) {
            callBack.next();
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Showing Ad....");
        progressDialog.show();
        try {
            // The delayed task already runs on the main looper, so runOnUiThread executes its
            // block immediately there. If posting throws, the catch shows the ad without the
            // delay.
            new Handler(Looper.getMainLooper()).postDelayed(() -> activity.runOnUiThread(() -> {
                progressDialog.dismiss();
                showInt(activity, callBack);
            }), 500);
        } catch (Exception er) {
            progressDialog.dismiss();
            showInt(activity, callBack);
        }
    }


    /**
     * Callers must check that mInterstitialAd is non-null first. Both outcomes clear the field,
     * start loading the next interstitial and then return control through callBack.next(), so the
     * caller continues whether or not the ad was seen.
     */
    private static void showInt(Activity activity, CallBack callBack) {
        mInterstitialAd.show(activity);
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                mInterstitialAd = null;
                loadInterstitialAd(activity);
                callBack.next();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                mInterstitialAd = null;
                loadInterstitialAd(activity);
                callBack.next();
            }
        });
    }

    /**
     * Shows the stored rewarded ad if one is loaded, and otherwise reports notLoaded at once. On
     * dismissal the field is cleared, a new rewarded ad is requested only when isLoad is true, and
     * onDismiss follows. A show failure clears the field and calls notLoaded without reloading.
     */
    public static void showRewarded(Activity activity, AdCallBack callBack, boolean isLoad) {
        if (AdCode.rewardedAd != null) {
            AdCode.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                }
            });

            AdCode.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    AdCode.rewardedAd = null;
                    if (isLoad) {
                        loadRewardedAd(activity, true);
                    }
                    callBack.onDismiss();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    AdCode.rewardedAd = null;
                    callBack.notLoaded();
                }
            });
        } else {
            callBack.notLoaded();
        }
    }


    /**
     * Loads an AdMob native ad with the stored unit ID into frameLayout using the native_ads_item
     * layout, and reports onLoaded or onFailed through callBack. On load, the frame is shown and
     * the placeholder noAdsLayout is hidden. On failure, if enforce is set and the stored backup
     * network equals AdCode.FACEBOOK, the request goes to Facebook.loadNativeAd with enforce
     * false, and callBack is left to that call; otherwise onFailed is called. fNative is only
     * passed on to that backup call.
     */
    public static void loadNativeAd(FrameLayout frameLayout, RelativeLayout noAdsLayout
            , NativeAdLayout fNative, Activity activity, boolean enforce, NativeCallBack callBack) {
        AdsPref adsPref = new AdsPref(activity);
        MobileAds.initialize(activity, initializationStatus -> {
        });
        AdLoader.Builder builder = new AdLoader.Builder(activity, adsPref.getAdmobNative());
        builder.forNativeAd(nativeAd -> {
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ads_item, null);
                    setAdmobNative(nativeAd, adView);
                    // Clearing the frame first makes a repeated load replace the earlier ad view
                    // instead of stacking a second one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }).
                build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(nativeAdOptions);


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                frameLayout.setVisibility(View.VISIBLE);
                noAdsLayout.setVisibility(View.GONE);
                callBack.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (enforce) {
                    if (adsPref.getBackupAds().equals(AdCode.FACEBOOK)) {
                        Facebook.loadNativeAd(frameLayout, noAdsLayout, fNative, activity, false, callBack);
                        return;
                    }

                }
                callBack.onFailed();
            }
        }).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Recycler row holder for an inline native ad. adsLayout receives the ad view and noAdsLayout
     * is the placeholder, the same pair that loadNativeAd toggles.
     */
    public static class AdsHolder extends RecyclerView.ViewHolder {
        public RelativeLayout noAdsLayout;
        public FrameLayout adsLayout;

        public AdsHolder(@NonNull View itemView) {
            super(itemView);
            adsLayout = itemView.findViewById(R.id.native_frame);
            noAdsLayout = itemView.findViewById(R.id.rlNoadView);
        }
    }


    /**
     * Shows the interstitial held in AdCode.mInterstitialAd (filled by loadInterAds), or calls
     * notLoaded at once when none is ready. Dismissal clears the field, reloads through
     * loadInterAds only when loadAd is true, then calls onDismiss. A show failure clears the field
     * and calls notLoaded without reloading.
     */
    public static void showInt(Activity context, AdCallBack adCallBack, boolean loadAd) {
        if (AdCode.mInterstitialAd != null) {
            AdCode.mInterstitialAd.show(context);
            AdCode.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    AdCode.mInterstitialAd = null;
                    if (loadAd) {
                        loadInterAds(context, false);
                    }
                    adCallBack.onDismiss();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    AdCode.mInterstitialAd = null;
                    adCallBack.notLoaded();
                }
            });
        } else {
            adCallBack.notLoaded();
        }
    }


    /**
     * Adds a fixed 300x250 medium-rectangle banner with the stored banner unit ID; load failures
     * are ignored.
     */
    public static void setBannerRect(Activity activity, LinearLayout linearLayout, boolean backup) {
        AdsPref adsPref = new AdsPref(activity);
        AdView adView = new AdView(activity);
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        adView.setAdSize(adSize);
        adView.setAdUnitId(adsPref.getAdmobBanner());
        AdRequest adRequest = new AdRequest.Builder().build();
        linearLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);


            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Loads a native ad into the full_native_view layout with the unit ID from Constants; an ID
     * shorter than ten characters returns immediately. Unlike the other overload, it reports
     * nothing back to the caller, and failures are only logged.
     */
    public static void loadNativeAd(FrameLayout frameLayout, RelativeLayout noAdsLayout, Activity activity) {

        Log.d("ADSSSSSSSSSSS", "loadNativeAd: Enter");
        if (Constants.ADMOB_NATIVE_AD.length() < 10) {
            Log.d("ADSSSSSSSSSSS", "loadNativeAd: A");
            return;
        }

        // Loading starts only while the frame is not visible and the placeholder is not gone, so a
        // slot already showing an ad is not reloaded. During the request the frame is hidden and
        // the placeholder shown, and onAdLoaded swaps them.
        if (frameLayout.getVisibility() != View.VISIBLE && noAdsLayout.getVisibility() != View.GONE) {
            frameLayout.setVisibility(View.GONE);
            noAdsLayout.setVisibility(View.VISIBLE);

            AdLoader.Builder builder = new AdLoader.Builder(activity, Constants.ADMOB_NATIVE_AD);
            builder.forNativeAd(nativeAd -> {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.full_native_view, null);
                setAdmobNative(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                Log.d("ADSSSSSSSSSSS", "loadNativeAd: S " );
            }).
                    build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(nativeAdOptions);


            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    frameLayout.setVisibility(View.VISIBLE);
                    noAdsLayout.setVisibility(View.GONE);

                    Log.d("ADSSSSSSSSSSS", "loadNativeAd: Done ");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("ADSSSSSSSSSSS", "loadNativeAd: F " + loadAdError.toString());
                }
            }).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } else {
            Log.d("tag", "loadNativeAd: B");
        }
    }

    /**
     * Registers each asset view by ID in the inflated layout and fills it from the ad. Every
     * looked-up view must exist in the layout, or requireNonNull throws NullPointerException. The
     * same happens when the ad has no media content, since headline and media are always filled.
     * Each optional asset view is hidden when the ad lacks that asset. setNativeAd is called last,
     * after all views are registered and filled.
     */
    public static void setAdmobNative(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));


        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Blank advertiser text is also hidden; for example, "  " trims to length 0 and hides the
        // view.
        if (nativeAd.getAdvertiser() == null || nativeAd.getAdvertiser().trim().length() <= 0) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);

        }

        adView.setNativeAd(nativeAd);
    }

}
