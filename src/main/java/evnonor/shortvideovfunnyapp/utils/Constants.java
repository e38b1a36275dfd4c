/*
 * Holds app-wide settings as static fields: storage folder and extension, ad unit ids and ad
 * pacing numbers, links, video picking limits, extra keys and two shared lists. Nothing is
 * instantiated, and fields without final can be reassigned by any caller at runtime.
 */
package evnonor.shortvideovfunnyapp.utils;

import java.util.ArrayList;
import java.util.List;

import evnonor.shortvideovfunnyapp.model.Video;

public class Constants {

    public static final String APP_FOLDER_NAME = "/LoveStatus/";
    public static final String FILE_EXTENSION = ".mp4";

    /**
     * From here, fields without final are one process-wide mutable state, not fixed constants.
     */
    public static int GET_VIDEO_TYPE = 0;

    public static boolean TEST_AD = true;
    public static String ADMOB_BANNER_AD = "ca-app-pub-3940256099942544/6300978111";
    public static String ADMOB_INTERSTITIAL_AD = "ca-app-pub-3940256099942544/1033173712";
    public static String ADMOB_NATIVE_AD = "ca-app-pub-3940256099942544/2247696110";
    public static String ADMOB_OPEN_AD = "";

    public static String MORE_APP = "";
    public static String PRIVACY_POLICY = "";
    public static String FEEDBACK_EMAIL = "";

    public static String CURRENCY_STORED = "\u20b9";

    public static String CUSTOM_AD = "";
    public static String CUSTOM_AD_IMAGE = "";

    public static int SCROLL_AD = 9;

    public static int FULL_AD_INTERVAL = 15;

    public static int SCROLL_AD_SCROLL = 0;
    public static int FULL_AD_INTERVAL_CLICK = 1;

    public static final int VIDEO_FILE_SIZE = 10;
    public static final int VIDEO_FILE_DURATION = 60 ;
    public static final String VIDEO_TYPE = "video/*" ;

    /**
     * These static final String literals are compile-time constants, so Java copies their values
     * into callers; changing one needs those callers recompiled.
     */
    public static final String DOWNLOAD_AND_SHARE = "download_and_share";
    public static final String SELECT_CATEGORY = "select_category";
    public static final String VIDEO_POSITION_KEY = "video_position" ;

    /**
     * Both lists are shared ArrayList instances with no synchronization, so every user sees the
     * same contents.
     */
    public static List<Integer> VIDEO_LIKED_LIST = new ArrayList<>();
    public static List<Video> CATEGORY_LIST = new ArrayList<>();

}
