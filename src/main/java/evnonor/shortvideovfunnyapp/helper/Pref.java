/*
 * Stores and reads single string preferences; the four public fields are preference names to pass
 * as pref_name.
 */
package evnonor.shortvideovfunnyapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    public static String admob_banner = "admob_banner";
    public static String admob_inter = "admob_inter";
    public static String admob_native = "admob_native";
    public static String admob_open = "admob_open";

    /**
     * Each name gets its own private preferences file, and the value is stored there under that
     * same name as key.
     */
    public static void setPref(String pref_value, String pref_name, Context context) {
        SharedPreferences settings = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(pref_name, pref_value);
        editor.apply();
    }

    public static String getPref(String pref_name, Context context) {
        SharedPreferences settings = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // An unset name reads back as an empty string.
        return settings.getString(pref_name, "");
    }
}
