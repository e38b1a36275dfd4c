/*
 * Shows an announcement dialog built from the static pop instance, but only if its priority, the
 * pop id stored in preferences and the app's version code allow it. startPop reads that shared
 * static and stores the pop id before it builds the dialog. It then fills a custom layout with a
 * title, a linkified message, an optional cover and an optional action button, and sets up the
 * close and cancel paths. The static must be set before startPop runs; while it is null nothing
 * happens.
 */
package evnonor.shortvideovfunnyapp.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import java.util.Objects;

import evnonor.shortvideovfunnyapp.BuildConfig;
import evnonor.shortvideovfunnyapp.R;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import evnonor.shortvideovfunnyapp.helper.Pref;
import evnonor.shortvideovfunnyapp.utils.Helper;

public class Pop {
    /**
     * Shared instance read by startPop and again by the action button's click handler; startPop
     * returns at once while it is null.
     */
    public static Pop pop;

    /**
     * priority picks the display rule in startPop: 0, 2 and 3 have their own cases, and any other
     * value shows on every call. version is compared with the installed version code for priority
     * 2.
     */
    int priority, version;
    String id, pop_id, title, cover, message,
            action_name, action_type, action_value;

    public Pop(String id, String pop_id, String title, String cover, String message, String action_name, String action_type, String action_value, int priority, int version) {
        this.id = id;
        this.pop_id = pop_id;
        this.title = title;
        this.cover = cover;
        this.message = message;
        this.action_name = action_name;
        this.action_type = action_type;
        this.action_value = action_value;
        this.priority = priority;
        this.version = version;
    }

    public static void startPop(Activity mContext) {

        String oldPopID = Pref.getPref("pop_id", mContext);
        Pop res = pop;

        if (res == null) return;

        // A pop with priority 3 is never shown.
        if (res.priority == 3) return;
        // priority 0 is shown only once per pop id
        if (res.priority == 0 && res.pop_id.equals(oldPopID)) return;
        // Priority 2 is shown only while the installed version code is below version: with 14
        // installed and version 15 the dialog shows, but with 15 and 15 it does not.
        if (res.priority == 2 && BuildConfig.VERSION_CODE >= res.version) {
            return;
        }

        // The id is stored before the dialog appears, so a priority 0 pop counts as seen even if
        // the dialog is closed at once.
        Pref.setPref(res.pop_id, "pop_id", mContext);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        dialogBuilder.setView(inflater.inflate(R.layout.dialog_notification, null));
        AlertDialog alertDialog = dialogBuilder.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // show() must come before the findViewById calls, because an AlertDialog's content views
        // are installed only when it is first shown.
        alertDialog.show();

        ImageView close = alertDialog.findViewById(R.id.notification_close);
        ImageView cover = alertDialog.findViewById(R.id.notification_details_cover);
        CardView cover_container = alertDialog.findViewById(R.id.notification_details_coverContainer);
        TextView title = alertDialog.findViewById(R.id.notification_details_title);
        TextView message = alertDialog.findViewById(R.id.notification_details_message);
        TextView button = alertDialog.findViewById(R.id.notification_button);

        title.setText(res.title);

        // Linkify marks web, email, phone and map address patterns in the message.
        // BetterLinkMovementMethod makes them tappable and sends each tapped url to
        // Helper.openLink instead of the default handler.
        SpannableString s = new SpannableString(res.message);
        Linkify.addLinks(s, Linkify.ALL);
        message.setText(s);
        message.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener((textView, url) -> {
            Helper.openLink(url, mContext);
            return true;
        }));

        button.setText(res.action_name);

        // An empty action name hides the button, leaving only the close icon.
        if (res.action_name.isEmpty()) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }

        button.setOnClickListener(v -> {
            String type = pop.action_type;
            String value = pop.action_value;

            // UPDATE opens this app's store page, trying the market scheme first and falling back
            // to the https store page when no activity handles it. URL opens action_value, and any
            // other type does nothing.
            switch (type) {
                case "UPDATE":
                    String appName = mContext.getPackageName();
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                    } catch (ActivityNotFoundException anfe) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                    }
                    break;
                case "URL":
                    Helper.openLink(value,mContext);
                    break;
            }
        });

        Glide.with(mContext).load(res.cover).placeholder(R.drawable.bg_cover).error(R.drawable.bg_cover).into(cover);
        // The cover area is shown only when the cover string is longer than 10 characters. For
        // shorter values it stays hidden, though Glide still fills the image view with the
        // placeholder.
        if (res.cover.length() > 10) {
            cover_container.setVisibility(View.VISIBLE);
        } else {
            cover_container.setVisibility(View.GONE);
        }

        // A priority 2 pop that still applies cannot be cancelled by back or outside taps. Its
        // close button calls startPop again, which passes the same checks and shows a fresh
        // dialog, so it keeps returning until the version code reaches version.
        if (res.priority == 2 && BuildConfig.VERSION_CODE < res.version) {
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnCancelListener(dialogInterface -> startPop(mContext));
            close.setOnClickListener(v -> {
                alertDialog.dismiss();
                startPop(mContext);
            });
        } else {
            close.setOnClickListener(v -> alertDialog.dismiss());
        }
    }
}
