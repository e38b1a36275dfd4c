/*
 * Keeps the app's chosen language in a private SharedPreferences file and applies it to the
 * process-wide default Locale and the Context's resource configuration. setDefault and getDefault
 * write and read the code, with "en" as the default. updateLanguage stores and then applies the
 * code, while checkLocale only reapplies the stored one. languageDialog builds a single-choice
 * list from getLocales and preselects the current entry via getCurrent. On a pick it applies the
 * language, sets isLanguageChange and restarts the activity with its own intent.
 */
package evnonor.shortvideovfunnyapp.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import evnonor.shortvideovfunnyapp.R;

public class LocaleHelper {

    /**
     * Set to true after a pick in languageDialog; nothing in this class resets it.
     */
    public static boolean isLanguageChange = false;
    public static boolean GO_TO_INTRO = false;

    //Map of the locales to support
    public static LinkedHashMap<String, String> getLocales() {
        // LinkedHashMap keeps insertion order, so the dialog lists English then Hindi and index 0
        // maps to "en".
        LinkedHashMap<String, String> locales = new LinkedHashMap<>();
        locales.put("en", "English");
        locales.put("hi", "हिंदी");
        return locales;
    }

    // return the array index of key needed to set the radio button as checked
    public static int getCurrent(String[] locales, Activity activity) {
        String current = getDefault(activity);
        int intId = Arrays.asList(locales).indexOf(current);
        // A stored code not in the list (e.g. "fr") gives -1, so fall back to the index of "en";
        // if "en" were absent too, -1 reaches the dialog and no row is checked.
        if (intId < 0) {
            return Arrays.asList(locales).indexOf("en");
        } else return intId;
    }

    public static void updateLanguage(String localeCode, final Context mContext) {
        // Persists before applying; the Locale constructor accepts any code, so an unknown one is
        // still stored and applied.
        setDefault(localeCode, mContext);

        Locale locale = new Locale(localeCode);
        // Locale.setDefault changes the default for the whole process, not just this Context.
        Locale.setDefault(locale);

        Resources resources = mContext.getResources();
        Configuration config = mContext.getResources().getConfiguration();

        config.setLocale(locale);
        config.setLayoutDirection(locale);

        // updateConfiguration changes this Context's Resources in place; views already inflated
        // keep their old text, which is why languageDialog restarts the activity.
        resources.updateConfiguration(config, resources.getDisplayMetrics());


    }

    public static void checkLocale(final Context mContext) {
        // Strings resolved after this call use the saved language; text already on screen does not
        // change.
        String current = getDefault(mContext);

        Locale locale = new Locale(current);
        Locale.setDefault(locale);

        Configuration config = mContext.getResources().getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);

        Resources resources = mContext.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void setDefault(String localeCode, Context context) {
        // Both this and getDefault use a file and key named "default_locale"; if they differed,
        // getDefault would keep returning "en".
        SharedPreferences sharedPreferences = context.getSharedPreferences("default_locale", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("default_locale", localeCode);
        // apply writes to disk asynchronously but updates the in-memory value at once, so the
        // restart in languageDialog already reads the new code.
        editor.apply();
    }

    public static String getDefault(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("default_locale", Context.MODE_PRIVATE);
        String default_locale = sharedPreferences.getString("default_locale", "en");
        return default_locale;
    }

    public static void languageDialog(Activity activity) {
        LinkedHashMap<String, String> locales = getLocales();

        // Splits the ordered map into parallel arrays so a tapped row index maps back to its
        // locale code through sortKey.
        String[] sortKey = new String[locales.size()];
        String[] sortName = new String[locales.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : locales.entrySet()) {
            sortKey[i] = entry.getKey();
            sortName[i] = entry.getValue();
            i++;
        }

        int intId = LocaleHelper.getCurrent(sortKey, activity);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(activity.getString(R.string.select_language));
        alertDialogBuilder.setSingleChoiceItems(sortName, intId, (dialogInterface, i1) -> {
            updateLanguage(sortKey[i1], activity);
            dialogInterface.dismiss();
            isLanguageChange = true;
            try {
                // Finishing and then starting the same intent recreates the activity so its layout
                // inflates under the new configuration. A failure is swallowed, leaving the
                // language saved but the screen unchanged.
                Intent refresh = activity.getIntent();
                activity.finish();
                activity.startActivity(refresh);
            } catch (Exception e) {
            }

        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
