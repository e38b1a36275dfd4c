/*
 * Static ad helpers: one reads the stored open-ad id through Pref, the other reports ads as
 * enabled whatever the context.
 */
package evnonor.shortvideovfunnyapp.ads;

import android.content.Context;

import evnonor.shortvideovfunnyapp.helper.Pref;

public class AdsHelper {

    public static String getOpenId(Context context) {
        return Pref.getPref(Pref.admob_open, context);
    }

    public static boolean getIsAds(Context context) {
        return true;
    }

}
