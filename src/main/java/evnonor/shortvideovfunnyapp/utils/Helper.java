/*
 * Static Android helpers for copying to the clipboard, sharing text, opening links, wiring a
 * toolbar, checking version and connectivity, toggling an empty-state view, and grouping amounts
 * in Indian style. The methods don't depend on one another. The only exception is the rupeeFormat
 * pair: the double overload hands off to the int overload when there is no nonzero fraction, and
 * both use extractMoney, which builds the grouped digits backwards for the caller to reverse.
 * NOT_FLASH is a shared mutable static flag that nothing here reads.
 */
package evnonor.shortvideovfunnyapp.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import evnonor.shortvideovfunnyapp.R;

import java.math.BigDecimal;

public class Helper {

    public static boolean NOT_FLASH;

    public static void copy(String text, Context context){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The app name from resources becomes the clip's label; the copied text is the clip's only
        // content.
        ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name), text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Copied..", Toast.LENGTH_SHORT).show();
    }

    public static void shareText(String text, Context context){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, text);
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));

        // The chooser lets the user pick a target each time, even if a default app for plain-text
        // sends exists.
        context.startActivity(Intent.createChooser(i, "Share using"));
    }

    /**
     * The branch is chosen by substring match on the raw text. YouTube links try the YouTube app,
     * then a browser selector, then any ACTION_VIEW handler, then a toast. Play links skip the
     * package step. Any other URL tries a Custom Tab and then a plain ACTION_VIEW. Each
     * startActivity sits in its own try, so a missing handler moves on to the next fallback
     * instead of crashing.
     */
    public static void openLink(String text, Context context){

        //Open link in youtube app

        if (text.contains("youtube.com") || text.contains("youtu.be")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
            // With NEW_TASK set, this first YouTube intent can start even when context is not an
            // Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setPackage("com.google.android.youtube");
            try {
                context.startActivity(i);
            } catch (Exception e) {
                // This is reached when the YouTube package is absent or cannot handle the URI; it
                // targets the device's browser category with the same data.
                Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(Uri.parse(text));
                try {
                    context.startActivity(intent);
                } catch (Exception e1) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                    try {
                        context.startActivity(intent1);
                    } catch (Exception e2) {
                        Toast.makeText(context, "Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else if(text.contains("play.google.com/store/apps/") || text.contains("play.google.com")){
            // Open link in play store app
            try {
                // This ACTION_VIEW has no package set, so the system chooses the handler, which
                // may be the store app or a browser.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            } catch (Exception e) {
                Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(Uri.parse(text));
                try {
                    context.startActivity(intent);
                } catch (Exception e1) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                    try {
                        context.startActivity(intent1);
                    } catch (Exception e2) {
                        Toast.makeText(context, "Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }else {
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.build().intent.setPackage("com.android.chrome");
                builder.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
                builder.setShowTitle(true);
                builder.addDefaultShareMenuItem();
                // Only the last build() is launched, with the toolbar colour, title and share item
                // set on the builder.
                builder.build().launchUrl(context, Uri.parse(text));

            } catch (Exception e) {
                // If building or launching the Custom Tab throws, the URL goes to whatever app
                // handles ACTION_VIEW.
                Uri webpage = Uri.parse(text);
                Intent gotoInternet = new Intent(Intent.ACTION_VIEW, webpage);
                try {
                    context.startActivity(gotoInternet);
                } catch (Exception e1) {
                    Toast.makeText(context, "Error Link Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * When backBtn is true, the back icon goes through onBackPressed, so the activity's own back
     * handling runs; when false, it finishes the activity directly. The layout must contain
     * tool_back and tool_title, or findViewById returns null and this throws.
     */
    public static void setTools(String title, Activity activity, boolean backBtn){
        ImageView back = activity.findViewById(R.id.tool_back);
        if(backBtn) {
            back.setOnClickListener(view -> activity.onBackPressed());
        }else{
            back.setOnClickListener(view -> activity.finish());
        }
        ((TextView)activity.findViewById(R.id.tool_title)).setText(title);
    }

    public static boolean is11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release +")";
    }

    /**
     * Returns true only when an active network is reported as Wi-Fi or mobile. Other types, such
     * as ethernet, give false, as do a missing ConnectivityManager and no active network.
     */
    public static boolean checkConnection(Context context) {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    status = true;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    status = true;
                }
            }
        }
        return status;
    }

    public static void showError(String message, Context context){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * length is the number of loaded items. Above zero, the error layout is hidden; zero or
     * negative shows it with message. Any exception, for example a null view when the layout lacks
     * these ids, is swallowed and stops the update silently.
     */
    public static void showEmpty(String message, int length, View view){

        try {
            RelativeLayout error_layout = view.findViewById(R.id.error_main);
            TextView error = view.findViewById(R.id.error_title);
            error.setText(message);
            if (length > 0) {
                error_layout.setVisibility(View.GONE);
            } else {
                error_layout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }

    }

    /**
     * Same rules as the View overload, but the views are looked up in the activity's content.
     */
    public static void showEmpty(String message, int length, Activity activity){
        try {
            RelativeLayout error_layout = activity.findViewById(R.id.error_main);
            TextView error = activity.findViewById(R.id.error_title);
            error.setText(message);
            if (length > 0) {
                error_layout.setVisibility(View.GONE);
            } else {
                error_layout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

        public static String rupeeFormat ( double value){

            // toPlainString keeps large or small values out of scientific notation, so the split
            // on "." sees plain digits.
            String toParse = BigDecimal.valueOf(value).toPlainString();
            try {

                int index = toParse.indexOf(".");


                if (index > 0) {
                    // Example: 1234567.891 gives fraction "891", which is above zero, so the
                    // integer part becomes "12,34,567" and the result is "12,34,567.89". For
                    // 1500.0 the fraction "0" parses to 0, so this goes to the int overload and
                    // returns "1,500". A fraction too long for a long throws, and the catch
                    // returns String.valueOf(value).
                    long afterDecimal = Long.parseLong(toParse.split("\\.")[1]);
                    if (afterDecimal > 0) {
                        String amt = extractMoney(toParse.split("\\.")[0]).reverse().toString();

                        String decimelAmt = toParse.split("\\.")[1];
                        if (decimelAmt.length() > 2) {
                            // The fraction is cut, not rounded: "891" becomes "89", while "05"
                            // stays "05".
                            decimelAmt = decimelAmt.substring(0, 2);
                        }
                        return amt + "." + decimelAmt;
                    } else {
                        return rupeeFormat((int) value);
                    }
                } else
                    return rupeeFormat((int) value);
            } catch (Exception e) {
                return String.valueOf(value);
            }
        }

        /**
         * Example: 1234567 gives "1,234,567" read backwards as "765,43,21" from extractMoney, and
         * reversing yields "12,34,567". A leading minus is carried through as an ordinary
         * character.
         */
        public static String rupeeFormat ( int value){
            String val1 = String.valueOf(value);
            return extractMoney(val1).reverse().toString();
        }

        // Builds the digits in reverse with Indian grouping: first group of three, then groups of two
        private static StringBuilder extractMoney (String str){
            StringBuilder sb = new StringBuilder();
            char[] val = str.toCharArray();
            int index = 0;
            int groupIndex = 0;
            // The scan runs from the last digit. The first three characters are copied as they
            // are; after that, groupIndex alternates so that every second character is preceded by
            // a comma. The result stays backwards until the caller reverses it.
            for (int i = str.length() - 1; i >= 0; i--) {
                if (index < 3) {
                    sb.append(val[i]);
                    index++;
                } else {
                    if (groupIndex < 2) {
                        if (groupIndex == 0) {
                            sb.append(",");
                            sb.append(val[i]);
                            groupIndex++;
                        } else {
                            sb.append(val[i]);
                            groupIndex = 0;
                        }
                    }
                }
            }
            return sb;
        }

}
