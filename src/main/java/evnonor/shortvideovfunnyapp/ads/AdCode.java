/*
 * Routes banner, interstitial, rewarded and native ad requests to one of two ad network helpers,
 * Facebook or Admob. Each entry point reads the stored preferences through a fresh AdsPref and
 * checks the global ad switch and the flag for that ad format. It then picks a helper by which
 * network name the primary setting contains; the top rectangle banner uses the backup setting
 * instead. Interstitial and rewarded display go through chains of AdCallBack objects that try the
 * chosen network first, then the other one, before reporting notLoaded to the caller. Static
 * fields hold loaded ad objects and the click counter, so every activity in the process shares
 * them.
 */
package evnonor.shortvideovfunnyapp.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import evnonor.shortvideovfunnyapp.R;

public class AdCode {

    /**
     * Network names that are matched against the primary and backup preference strings. Most paths
     * use contains, so a setting that holds both names goes to whichever network its method tests
     * first.
     */
    public static String FACEBOOK = "facebook";
    public static String ADMOB = "admob";

    public static final String TAG = "adsDebugMode";
    public static final boolean LOCAL_AD_IN_DEBUG = true;

    /**
     * The interstitial show paths treat an interstitial as ready when either of these fields is
     * non-null.
     */
    public static InterstitialAd fInterstitial;
    public static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    public static RewardedVideoAd fRewarded;
    public static RewardedAd rewardedAd;
    public static int SwipeCounter;


    /**
     * Clears the container, then adds a rectangle banner from the primary network when ads and
     * banners are both enabled. AdMob is tested before Facebook here, so a primary setting that
     * names both networks gets the AdMob rectangle.
     */
    public static void showRectBanner(final Activity activity, final LinearLayout bannerContainer) {
        try {
            // The empty catch lets a failure while clearing the container go unreported, and the
            // ad request still runs afterwards.
            bannerContainer.removeAllViews();
        }catch (Exception e){}

        final AdsPref detail = new AdsPref(activity);
        Log.d("showRectBannerData",detail.getAdStatus()+"  "+detail.isBannerAd());
        if (detail.getAdStatus() && detail.isBannerAd()) {

                if (detail.getPrimaryAds().contains(ADMOB)) {
                    Admob.setBannerRect(activity, bannerContainer, true);
                } else if (detail.getPrimaryAds().contains(FACEBOOK)) {
                    Facebook.setBannerRect(activity, bannerContainer, true);
                }

        } else {
            Log.d(TAG, "showBanner: Disable");
        }
    }
    /**
     * Uses the backup network setting rather than the primary one. Facebook is tested first and
     * gets a standard banner, while AdMob gets a rectangle banner.
     */
    public static void showRectBannerTop(final Activity activity, final LinearLayout bannerContainer) {
        try {
            bannerContainer.removeAllViews();
        }catch (Exception e){}

        final AdsPref detail = new AdsPref(activity);
        if (detail.getAdStatus() && detail.isBannerAd()) {

                if (detail.getBackupAds().contains(FACEBOOK)) {
                    Facebook.setBanner(activity, bannerContainer, true);
                } else if (detail.getBackupAds().contains(ADMOB)) {
                    Admob.setBannerRect(activity, bannerContainer, true);
                }


        } else {
            Log.d(TAG, "showBanner: Disable");
        }
    }


    /**
     * Standard banner from the primary network, testing Facebook before AdMob. This is the reverse
     * of the order in showRectBanner.
     */
    public static void showBanner(final Activity activity, final LinearLayout bannerContainer) {
        try {
            bannerContainer.removeAllViews();
        }catch (Exception e){}

        final AdsPref detail = new AdsPref(activity);
        if (detail.getAdStatus() && detail.isBannerAd()) {
            Log.d(TAG, "showBanner: Enable");

                // If the primary setting names neither network, nothing is added and the container
                // stays empty after removeAllViews.
                if (detail.getPrimaryAds().contains(FACEBOOK)) {
                    Facebook.setBanner(activity, bannerContainer, true);
                } else if (detail.getPrimaryAds().contains(ADMOB)) {
                    Admob.setBanner(activity, bannerContainer, true);
                }

        } else {
            Log.d(TAG, "showBanner: Disable");
        }
    }


    /**
     * InterStitialAd
     */
    public static void loadInterAds(Activity activity, String network) {
        // Starts an interstitial load only when ads and interstitials are both enabled. When they
        // are not, the method does nothing.
        final AdsPref detail = new AdsPref(activity);
        if (detail.getAdStatus() && detail.isInterAd()) {


            // A null network falls back to the primary setting. Any other value is matched with
            // contains, so a string such as "admob_backup" would select AdMob.
            if (network == null) {
                if (detail.getPrimaryAds().contains(FACEBOOK)) {
                    Facebook.loadInterAds(activity, true);
                } else if (detail.getPrimaryAds().contains(ADMOB)) {
                    Admob.loadInterAds(activity, true);
                }
            } else if (network.contains(FACEBOOK)) {
                Facebook.loadInterAds(activity, true);
            } else if (network.contains(ADMOB)) {
                Admob.loadInterAds(activity, true);
            }


        }
    }

    /**
     * Shows an interstitial behind a non-cancellable "please wait" dialog. When nothing is loaded
     * or ads are disabled, it calls notLoaded right away, so the caller always gets exactly one of
     * the two callbacks on these paths.
     */
    public static void showIntWithLoader(Activity activity, AdCallBack adCallBack) {
        AdsPref detail = new AdsPref(activity);
        if (detail.getAdStatus() && detail.isInterAd()) {
            try {
                // Only the ad object references are checked here. Whether a non-null ad can
                // actually be shown is left to showIntAds and its fallback chain.
                if (fInterstitial == null && mInterstitialAd == null) {
                    adCallBack.notLoaded();
                } else {
                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("Ads Showing Please Wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    // The dialog stays up for 1000 ms on the main looper before the real show
                    // call. The activity must still be alive when the delayed task runs, or
                    // dismiss and show will act on a finished activity.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        progressDialog.dismiss();
                        showIntAds(activity, adCallBack);
                    }, 1000);
                }
            }catch (Exception e){
                // If building or showing the dialog throws, the ad is shown immediately without
                // the delay, using the same null check as above.
                if (fInterstitial == null && mInterstitialAd == null) {
                    adCallBack.notLoaded();
                }else {
                    showIntAds(activity, adCallBack);
                }
            }

        }else {
            adCallBack.notLoaded();
        }
    }

    /**
     * Back-press helper: the activity finishes after the ad is dismissed, or at once if no ad is
     * shown.
     */
    public static void showIntWithLoaderOnBack(Activity activity) {
        showIntWithLoader(activity, new AdCallBack() {
            @Override
            public void onDismiss() {
                activity.finish();
            }

            @Override
            public void notLoaded() {
                activity.finish();
            }
        });
    }

    /**
     * Call count shared by every caller of showIntWithCounter. It starts at 1, so the first calls
     * only count up.
     */
    public static int clicks = 1;
    /**
     * Shows an interstitial only once the count exceeds the stored interstitial counter. With a
     * counter of 3, calls one to three raise clicks to 2, 3 and 4 and report notLoaded; the fourth
     * call sees 4 > 3, resets clicks to 1 and tries to show. With a counter of 0, every call tries
     * to show.
     */
    public static void showIntWithCounter(Activity activity, AdCallBack adCallBack) {
        AdsPref detail = new AdsPref(activity);
        if (clicks > detail.getInterstitialCounter()) {
            // The count resets before the ad checks run, so a disabled or unloaded ad still uses
            // up this turn.
            clicks = 1;
            if (detail.getAdStatus() && detail.isInterAd()) {
                try {
                    if (fInterstitial == null && mInterstitialAd == null) {
                        adCallBack.notLoaded();
                    } else {
                        final ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("Ads Showing Please Wait...");
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            progressDialog.dismiss();
                            showIntAds(activity, adCallBack);
                        }, 1000);
                    }
                }catch (Exception e){
                    if (fInterstitial == null && mInterstitialAd == null) {
                        adCallBack.notLoaded();
                    }else {
                        showIntAds(activity, adCallBack);
                    }

                }

            } else {
                adCallBack.notLoaded();
            }
        }else {
            // Skipped turns still call notLoaded, so the caller can carry on with its navigation
            // without waiting.
            clicks = clicks + 1;
            adCallBack.notLoaded();
        }


    }


    /**
     * Shows a loaded interstitial with cross-network fallback. The primary network's showInt runs
     * first; if it reports notLoaded, the other network is tried; only a second notLoaded reaches
     * the caller. A primary setting that names neither network calls no callback at all.
     */
    public static void showIntAds(Activity activity, AdCallBack adCallBack) {
        AdsPref detail = new AdsPref(activity);
        if (detail.getAdStatus() || detail.isInterAd()) {

            if (detail.getPrimaryAds().contains(FACEBOOK)) {
                Facebook.showInt(activity, new AdCallBack() {
                    @Override
                    public void onDismiss() {
                        adCallBack.onDismiss();

                    }

                    // Fallback from Facebook to AdMob. Dismissal on either network is reported as
                    // a single onDismiss to the caller.
                    @Override
                    public void notLoaded() {
                        Admob.showInt(activity, new AdCallBack() {
                            @Override
                            public void onDismiss() {
                                adCallBack.onDismiss();

                            }

                            @Override
                            public void notLoaded() {
                                adCallBack.notLoaded();
                            }
                        }, true);
                    }

                }, true);
            } else if (detail.getPrimaryAds().contains(ADMOB)) {
                Admob.showInt(activity, new AdCallBack() {
                    @Override
                    public void onDismiss() {
                        adCallBack.onDismiss();

                    }

                    // Mirror of the Facebook branch, with AdMob first and Facebook as the
                    // fallback.
                    @Override
                    public void notLoaded() {
                        Facebook.showInt(activity, new AdCallBack() {
                            @Override
                            public void onDismiss() {
                                adCallBack.onDismiss();
                            }

                            @Override
                            public void notLoaded() {
                                adCallBack.notLoaded();

                            }

                        }, true);
                    }

                }, true);
            }

        }
    }

    /**
     * Rewarded Ads
     */
    public static void loadRewarded(Activity activity) {
        // Preloads a rewarded ad on the primary network only, and only when ads and rewarded ads
        // are enabled. There is no fallback at load time.
        AdsPref adsPref = new AdsPref(activity);
        if (adsPref.getAdStatus() && adsPref.isRewardedAd()) {

            if (adsPref.getPrimaryAds().contains(FACEBOOK)) {
                Facebook.loadRewardedAd(activity, true);
            } else if (adsPref.getPrimaryAds().contains(ADMOB)) {
                Admob.loadRewardedAd(activity, true);
            }


        }
    }
    /**
     * Used only by loadAndShow. They are kept separate from fRewarded and rewardedAd, which
     * showRewarded checks instead.
     */
    public static RewardedVideoAd fb_rewarded;
    public static RewardedAd admob_rewarded;
    /**
     * Loads a rewarded ad on demand and shows it as soon as it arrives, with a progress dialog up
     * from the start. Every branch dismisses that dialog before calling back: onDismiss after the
     * ad closes, and notLoaded when ads are off, no network matches, loading fails, or the ad is
     * unusable.
     */
    public static void loadAndShow(Activity activity, AdCallBack adCallBack) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ads loading Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        AdsPref adsPref = new AdsPref(activity);
        if (adsPref.getAdStatus() && adsPref.isRewardedAd()) {

            if (adsPref.getPrimaryAds().contains(FACEBOOK)) {
                // The Audience Network SDK is initialised here, before the RewardedVideoAd is
                // created with the placement ID from preferences.
                AudienceNetworkAds.initialize(activity);
                fb_rewarded = new RewardedVideoAd(activity, adsPref.getFacebookRewarded());

                RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        progressDialog.dismiss();
                        adCallBack.notLoaded();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        progressDialog.dismiss();
                        // A load callback can arrive with an ad that is missing, not loaded or
                        // invalidated. Each of these cases reports notLoaded instead of calling
                        // show.
                        if (fb_rewarded == null || !fb_rewarded.isAdLoaded()) {
                            adCallBack.notLoaded();
                        } else {
                            if (fb_rewarded.isAdInvalidated()) {
                                adCallBack.notLoaded();
                            } else {
                                fb_rewarded.show();
                            }
                        }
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
                        // Clearing the reference after close means the next call builds a fresh ad
                        // object.
                        fb_rewarded = null;
                        adCallBack.onDismiss();
                    }
                };
                fb_rewarded.loadAd(
                        fb_rewarded.buildLoadAdConfig()
                                .withAdListener(rewardedVideoAdListener)
                                .build());
            }else if (adsPref.getPrimaryAds().contains(ADMOB)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // AdMob rewarded load with an empty default request. The rewardItem listener
                // passed to show ignores the reward, so the caller learns only about dismissal
                // through onDismiss.
                RewardedAd.load(activity, adsPref.getAdmobRewarded(), adRequest,new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                progressDialog.dismiss();
                                admob_rewarded = null;
                                adCallBack.notLoaded();
                            }

                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                progressDialog.dismiss();
                                admob_rewarded = ad;
                                admob_rewarded.show(activity, rewardItem -> {});
                                admob_rewarded.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        // Both dismissal and show failure drop the stored ad, so
                                        // admob_rewarded is non-null only between load and close.
                                        admob_rewarded = null;
                                        adCallBack.onDismiss();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        admob_rewarded = null;
                                        adCallBack.notLoaded();
                                    }
                                });

                            }
                        });

            }else {
                // Reached when the primary setting names neither network.
                progressDialog.dismiss();
                adCallBack.notLoaded();
            }

        }else {
            progressDialog.dismiss();
            adCallBack.notLoaded();
        }


    }

    /**
     * Asks the user to confirm in an alert dialog before showing a preloaded rewarded ad. Pressing
     * Cancel only closes the dialog and invokes neither callback, so the caller must not wait for
     * one in that case.
     */
    public static void showRewarded(Activity activity, AdCallBack adCallBack) {
        AdsPref adsPref = new AdsPref(activity);
        new AlertDialog.Builder(activity)

                .setTitle("Watch video ads to unlock this wallpaper to save and set.")

                .setPositiveButton("Watch & Unlock", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // Checks the ad switch only after the user taps the button, so a settings
                        // change made while the dialog is open is still picked up.
                        if (adsPref.getAdStatus() && adsPref.isRewardedAd()) {
                            try {
                                // Readiness here depends on fRewarded and rewardedAd, not on the
                                // fb_rewarded and admob_rewarded fields that loadAndShow fills.
                                if (fRewarded == null && rewardedAd==null) {
                                    adCallBack.notLoaded();
                                } else {
                                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                                    progressDialog.setMessage("Ads Showing Please Wait...");
                                    progressDialog.setCancelable(false);
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.show();

                                    // Same 1000 ms wait-dialog pattern as the interstitial path,
                                    // after which the fallback chain in showRewardedAd runs.
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        progressDialog.dismiss();
                                        showRewardedAd(activity, adCallBack);
                                    }, 1000);
                                }
                            }catch (Exception e){
                                if (fRewarded == null && rewardedAd==null) {
                                    adCallBack.notLoaded();
                                }else {
                                    showRewardedAd(activity, adCallBack);
                                }
                            }

                        }else {
                            adCallBack.notLoaded();
                        }
                    }

                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                })

                .show();


    }

    /**
     * Rewarded counterpart of showIntAds: the primary network's showRew or showRewarded runs
     * first, then the other network, and the caller gets notLoaded only after both have failed.
     */
    private static void showRewardedAd(Activity activity, AdCallBack adCallBack) {
        AdsPref adsPref = new AdsPref(activity);
        if (adsPref.getAdStatus() || adsPref.isRewardedAd()) {

                if (adsPref.getPrimaryAds().contains(FACEBOOK)) {
                    Facebook.showRew(activity, new AdCallBack() {
                        @Override
                        public void onDismiss() {
                            adCallBack.onDismiss();

                        }

                        @Override
                        public void notLoaded() {
                            // Fallback from Facebook to AdMob for rewarded ads. A dismissal on
                            // either network is reported to the caller as onDismiss.
                            Admob.showRewarded(activity, new AdCallBack() {
                                @Override
                                public void onDismiss() {
                                    adCallBack.onDismiss();
                                }

                                @Override
                                public void notLoaded() {
                                    adCallBack.notLoaded();
                                }
                            }, true);
                        }
                    }, true);
                } else if (adsPref.getPrimaryAds().contains(ADMOB)) {
                    Admob.showRewarded(activity, new AdCallBack() {
                        @Override
                        public void onDismiss() {
                            adCallBack.onDismiss();

                        }

                        @Override
                        public void notLoaded() {
                            Facebook.showRew(activity, new AdCallBack() {
                                @Override
                                public void onDismiss() {
                                    adCallBack.onDismiss();

                                }

                                @Override
                                public void notLoaded() {
                                    adCallBack.notLoaded();

                                }
                            }, true);
                        }
                    }, true);
                }

        }
    }


    /**
     * Native AD
     */
    public static void loadNativeAd(final FrameLayout adsLayout, final RelativeLayout noAdsLayout, final NativeAdLayout facebookNativeLayout, final Activity activity) {
        // Fire-and-forget native ad load for one slot, given the AdMob frame, the placeholder and
        // the Facebook container. The callbacks passed to the helpers are empty, so the caller
        // gets no notice of success or failure.
        Log.d(TAG, "loadNativeAd: enter");
        // Skip when an ad is already shown in this slot
        if (adsLayout.getVisibility() == View.VISIBLE ||
                noAdsLayout.getVisibility() == View.GONE ||
                facebookNativeLayout.getVisibility() == View.VISIBLE) {
            // A hidden placeholder counts as a filled slot as well. In a recycled list, this stops
            // a second request for a row whose views are already set up.
            return;
        }

        final AdsPref detail = new AdsPref(activity);
        Log.d(TAG, "loadNativeAd: started");
        if (detail.getAdStatus() && detail.isNativeAd()) {
            Log.d(TAG, "loadNativeAd: ENABLED");

            if (detail.getPrimaryAds().contains(FACEBOOK)) {
                // Passes true as the fifth argument, unlike loadNativeAdCall, which passes false.
                Facebook.loadNativeAd(adsLayout, noAdsLayout, facebookNativeLayout, activity, true, new NativeCallBack() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
                Log.d(TAG, "loadNativeAd: FACEBOOK");
            } else if (detail.getPrimaryAds().contains(ADMOB)) {
                Log.d(TAG, "loadNativeAd: ADMOB");
                Admob.loadNativeAd(adsLayout, noAdsLayout, facebookNativeLayout, activity, true, new NativeCallBack() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        } else {
            Log.d(TAG, "loadNativeAd: DISABLE");
        }
    }

    /**
     * Same slot guard as loadNativeAd, but forwards the caller's NativeCallBack and lets name
     * force a network. The early return for a filled slot invokes no callback, while disabled ads
     * call onFailed.
     */
    public static void loadNativeAdCall(final FrameLayout adsLayout, final RelativeLayout noAdsLayout, final NativeAdLayout facebookNativeLayout, final Activity activity, NativeCallBack  nativeCallBack,String name) {
        Log.d(TAG, "loadNativeAd: enter");
        if (adsLayout.getVisibility() == View.VISIBLE ||
                noAdsLayout.getVisibility() == View.GONE ||
                facebookNativeLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        final AdsPref detail = new AdsPref(activity);
        Log.d(TAG, "loadNativeAd: started");
        if (detail.getAdStatus() && detail.isNativeAd()) {
            Log.d(TAG, "loadNativeAd: ENABLED");
            // An explicit name must equal a network constant exactly. An unknown non-null name
            // loads nothing and calls no callback.
            if (name!=null){
                if (name.equals(FACEBOOK)) {
                    Facebook.loadNativeAd(adsLayout, noAdsLayout, facebookNativeLayout, activity, false, nativeCallBack);
                    Log.d(TAG, "loadNativeAd: FACEBOOK");
                } else if (name.equals(ADMOB)) {
                    Log.d(TAG, "loadNativeAd: ADMOB");
                    Admob.loadNativeAd(adsLayout, noAdsLayout, facebookNativeLayout, activity, false, nativeCallBack);
                }
            }else {
                // With no name given, the primary setting decides, testing Facebook before AdMob.
                if (detail.getPrimaryAds().contains(FACEBOOK)) {
                    Facebook.loadNativeAd(adsLayout, noAdsLayout, facebookNativeLayout, activity, false, nativeCallBack);
                    Log.d(TAG, "loadNativeAd: FACEBOOK");
                } else if (detail.getPrimaryAds().contains(ADMOB)) {
                    Log.d(TAG, "loadNativeAd: ADMOB");
                    Admob.loadNativeAd(adsLayout, noAdsLayout, facebookNativeLayout, activity, false, nativeCallBack);
                }
            }

        } else {
            Log.d(TAG, "loadNativeAd: DISABLE");
            // Lets the caller hide or replace the slot when native ads are turned off.
            nativeCallBack.onFailed();
        }
    }


    /**
     * View holder for list rows that host a native ad. It exposes the three views that
     * loadNativeAd and loadNativeAdCall expect, so an adapter can pass them straight through.
     */
    public static class AdsHolder extends RecyclerView.ViewHolder {
        public FrameLayout adsLayout;
        public RelativeLayout noAdsLayout;
        public com.facebook.ads.NativeAdLayout facebookNativeLayout;

        /**
         * The row layout must contain native_frame, rlNoadView and native_ad_container. A missing
         * ID leaves the matching field null, and the visibility checks in the native loaders would
         * then throw.
         */
        public AdsHolder(View itemView) {
            super(itemView);
            adsLayout = itemView.findViewById(R.id.native_frame);
            noAdsLayout = itemView.findViewById(R.id.rlNoadView);
            facebookNativeLayout = itemView.findViewById(R.id.native_ad_container);
        }
    }


}
