/*
 * Read-only settings record with no explicit constructor or setters, so only reflection-based
 * deserialization fills its fields, as the Gson converter does for RetrofitApi.getSettings. Field
 * names must match the JSON keys exactly, including privacy_piolicy_link as spelled. Any key
 * missing from the reply leaves its field null, 0 or false.
 */
package evnonor.shortvideovfunnyapp.model;

public class Settings {

    /**
     * Ad unit ids and link strings, one per JSON key of the same name; an absent key reads as null
     * through its getter.
     */
    private String setting_id,custom_banner_ad,admob_banner_ad,admob_interstitial_ad,admob_open_ad,admob_native_ad,custom_banner_click_url,feedback_email,privacy_piolicy_link,more_app_link;
    /**
     * Absent keys leave these at 0 and error at false, values a caller cannot tell apart from real
     * ones.
     */
    private int full_ad_interval,scroll_ad;
    private boolean error;
    /**
     * The pop_ group arrives in the same response; each string is null and each int 0 when its key
     * is absent.
     */
    private String pop_id;
    private int pop_priority;
    private int pop_version;
    private String pop_title;
    private String pop_cover;
    private String pop_message;
    private String pop_action_name;
    private String pop_action_type;
    private String pop_action_value;

    public String getFeedback_email() {
        return feedback_email;
    }

    public String getPrivacy_piolicy_link() {
        return privacy_piolicy_link;
    }

    public String getMore_app_link() {
        return more_app_link;
    }

    public String getCustom_banner_click_url() {
        return custom_banner_click_url;
    }

    public boolean isError() {
        return error;
    }

    public String getSetting_id() {
        return setting_id;
    }

    public String getCustom_banner_ad() {
        return custom_banner_ad;
    }

    public String getAdmob_banner_ad() {
        return admob_banner_ad;
    }

    public String getAdmob_interstitial_ad() {
        return admob_interstitial_ad;
    }

    public String getAdmob_open_ad() {
        return admob_open_ad;
    }

    public String getAdmob_native_ad() {
        return admob_native_ad;
    }

    public int getScroll_ad() {
        return scroll_ad;
    }

    public int getFull_ad_interval() {
        return full_ad_interval;
    }

    public String getPop_id() {
        return pop_id;
    }

    public int getPop_priority() {
        return pop_priority;
    }

    public int getPop_version() {
        return pop_version;
    }

    public String getPop_title() {
        return pop_title;
    }

    public String getPop_cover() {
        return pop_cover;
    }

    public String getPop_message() {
        return pop_message;
    }

    public String getPop_action_name() {
        return pop_action_name;
    }

    public String getPop_action_type() {
        return pop_action_type;
    }

    public String getPop_action_value() {
        return pop_action_value;
    }



}
