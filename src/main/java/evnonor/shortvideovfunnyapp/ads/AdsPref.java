/*
 * Persists ad configuration in a private SharedPreferences file named "ads_setting" and reads it
 * back with fixed defaults. The bulk setters write many keys through one shared editor and finish
 * with apply, which saves asynchronously. The getters read single keys and derive availability
 * flags from the lengths of stored unit IDs. Admob reads its unit IDs and backup network from
 * here.
 */
package evnonor.shortvideovfunnyapp.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPref {
    /**
     * Key names shared by the setters and getters; changing a value orphans data already saved
     * under the old name.
     */
    public static String ads_status = "ads_status";
    public static String ads_primary = "ads_primary";
    public static String ads_backup = "ads_backup";
    public static String admob_ads_id = "admob_ads_id";
    public static String facebook_ads_id = "facebook_ads_id";
    public static String admob_banner = "admob_banner";
    public static String admob_interstitial = "admob_interstitial";
    public static String admob_rewarded = "admob_rewarded";
    public static String admob_native = "admob_native";
    public static String admob_open = "admob_open";
    public static String facebook_banner = "facebook_banner";
    public static String facebook_interstitial = "facebook_interstitial";
    public static String facebook_rewarded = "facebook_rewarded";
    public static String facebook_native = "facebook_native";
    public static String native_after = "native_after";
    public static String interstitial_click = "interstitial_click";
    public static String banner_extra = "banner_extra";
    public static String banner_home = "banner_home";
    public static String banner_details = "banner_details";
    public static String banner_category = "banner_category";

    public static String inter_extra = "inter_extra";
    public static String inter_wallpaper = "inter_wallpaper";
    public static String inter_share = "inter_share";
    public static String inter_download = "inter_download";
    public static String inter_favourite = "inter_favourite";


    Context context;

    SharedPreferences sharedPreferences;
    /**
     * Created once per instance and reused by every setter, so each setter's puts are saved
     * together by its closing apply.
     */
    SharedPreferences.Editor editor;

    public AdsPref(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    /**
     * Overwrites the full configuration in one batch: the master switch, the interstitial click
     * interval, native spacing, primary and backup network names, app IDs and every unit ID for
     * both networks. Several parameters share names with the key fields, hence the AdsPref. prefix
     * wherever the key is meant.
     */
    public void saveAds(boolean status, int interstitial_click,
                        int after_item, String primary_ads,
                        String backup_ads, String admob_ad_id, String facebook_app_id,
                        String admob_banner, String admob_interstitial, String admob_rewarded,
                        String admob_native,String admob_open,
                        String facebook_banner, String facebook_intertital, String facebook_rewarded, String facebook_native) {

        editor.putBoolean(ads_status, status);
        editor.putInt(AdsPref.interstitial_click, interstitial_click);
        editor.putInt(native_after, after_item);
        editor.putString(ads_primary, primary_ads);
        editor.putString(ads_backup, backup_ads);
        editor.putString(admob_ads_id, admob_ad_id);
        editor.putString(facebook_ads_id, facebook_app_id);
        editor.putString(AdsPref.admob_banner, admob_banner);
        editor.putString(AdsPref.admob_interstitial, admob_interstitial);
        editor.putString(AdsPref.admob_rewarded, admob_rewarded);
        editor.putString(AdsPref.admob_native, admob_native);
        editor.putString(AdsPref.admob_open, admob_open);
        editor.putString(AdsPref.facebook_banner, facebook_banner);
        editor.putString(AdsPref.facebook_interstitial, facebook_intertital);
        editor.putString(AdsPref.facebook_rewarded, facebook_rewarded);
        editor.putString(AdsPref.facebook_native, facebook_native);
        editor.apply();
    }

    /**
     * Stores only the master switch and a banner unit ID, and sets the primary network to "admob";
     * all other keys keep their earlier values or defaults.
     */
    public void setBannerAdData(boolean status, String admob_banner) {
        editor.putBoolean(ads_status, status);
        editor.putString(AdsPref.admob_banner, admob_banner);
        editor.putString(ads_primary, "admob");

        editor.apply();
    }

    /**
     * Stores per-screen on/off flags for banners and interstitials. Each getter below returns
     * false until this has been saved.
     */
    public void saveAdsStatus(boolean Banner_extra,
                              boolean Banner_home,
                              boolean Banner_details,
                              boolean Banner_category,
                              boolean Inter_extra,
                              boolean inter_wallpaper,
                              boolean inter_share,
                              boolean Inter_download,
                              boolean Inter_favourite) {

        editor.putBoolean(banner_extra, Banner_extra);
        editor.putBoolean(banner_home, Banner_home);
        editor.putBoolean(banner_details, Banner_details);
        editor.putBoolean(banner_category, Banner_category);
        editor.putBoolean(inter_extra, Inter_extra);
        editor.putBoolean(AdsPref.inter_wallpaper, inter_wallpaper);
        editor.putBoolean(AdsPref.inter_share, inter_share);
        editor.putBoolean(inter_download, Inter_download);
        editor.putBoolean(inter_favourite, Inter_favourite);
        editor.apply();
    }

    public boolean getBanner_extra() {
        return sharedPreferences.getBoolean(banner_extra, false);
    }

    public boolean getBanner_home() {
        return sharedPreferences.getBoolean(banner_home, false);
    }

    public boolean getBanner_details() {
        return sharedPreferences.getBoolean(banner_details, false);
    }

    public boolean getBanner_category() {
        return sharedPreferences.getBoolean(banner_category, false);
    }

    public boolean getInter_extra() {
        return sharedPreferences.getBoolean(inter_extra, false);
    }

    public boolean getInter_wallpaper() {
        return sharedPreferences.getBoolean(inter_wallpaper, false);
    }

    public boolean getInter_share() {
        return sharedPreferences.getBoolean(inter_share, false);
    }

    public boolean getInter_download() {
        return sharedPreferences.getBoolean(inter_download, false);
    }

    public boolean getInter_favourite() {
        return sharedPreferences.getBoolean(inter_favourite, false);
    }


    /**
     * Returns true before any configuration is saved, unlike the per-screen flags, which default
     * to false.
     */
    public boolean getAdStatus() {
        return sharedPreferences.getBoolean(ads_status, true);
    }

    /**
     * Network names and unit IDs default to "0" when never saved; the availability checks at the
     * end treat that one-character value as unconfigured.
     */
    public String getPrimaryAds() {
        return sharedPreferences.getString(ads_primary, "0");
    }

    public String getBackupAds() {
        return sharedPreferences.getString(ads_backup, "0");
    }


    public String getAdmobBanner() {
        return sharedPreferences.getString(admob_banner, "0");
    }

    public String getAdmobInterstitial() {
        return sharedPreferences.getString(admob_interstitial, "0");
    }

    public String getAdmobRewarded() {
        return sharedPreferences.getString(admob_rewarded, "0");
    }

    public String getAdmobNative() {
        return sharedPreferences.getString(admob_native, "0");
    }

    public String getAdmobOpen() {
        return sharedPreferences.getString(admob_open, "0");
    }

    public String getFacebookBanner() {
        return sharedPreferences.getString(facebook_banner, "0");
    }

    public String getFacebookInterstitial() {
        return sharedPreferences.getString(facebook_interstitial, "0");
    }

    public String getFacebookRewarded() {
        return sharedPreferences.getString(facebook_rewarded, "0");
    }

    public String getFacebookNative() {
        return sharedPreferences.getString(facebook_native, "0");
    }

    /**
     * A missing key or a stored value below 3 yields 6. For example, a saved 2 gives 6, a saved 3
     * gives 3 and a saved 8 gives 8. The key is read twice, once for the test and once for the
     * result.
     */
    public int getNativeAfter() {
        return sharedPreferences.getInt(native_after, 6)<3?6:sharedPreferences.getInt(native_after, 6);
    }

    /**
     * Defaults to 5 when never saved.
     */
    public int getInterstitialCounter() {
        return sharedPreferences.getInt(interstitial_click, 5);
    }

    /**
     * True when either network's banner unit ID is longer than four characters; with both at the
     * "0" default this is false. The interstitial, rewarded and native checks below follow the
     * same rule.
     */
    public boolean isBannerAd() {
        return getAdmobBanner().length() > 4
                || getFacebookBanner().length() > 4;
    }

    public boolean isInterAd() {
        return getAdmobInterstitial().length() > 4
                || getFacebookInterstitial().length() > 4;
    }

    public boolean isRewardedAd() {
        return getAdmobRewarded().length() > 4
                || getFacebookRewarded().length() > 4;
    }

    public boolean isNativeAd() {
        return getAdmobNative().length() > 4
                || getFacebookNative().length() > 4;
    }
}
