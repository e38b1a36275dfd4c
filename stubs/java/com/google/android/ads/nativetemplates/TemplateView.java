// Stand-in for Google's AdMob native templates (not served here): a plain layout that shows a native ad's fields.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private final NativeAdView nativeAdView;
    private final TextView headlineView;
    private final TextView bodyView;
    private final ImageView iconView;
    private final Button callToActionView;
    private final MediaView mediaView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        iconView = new ImageView(context);
        callToActionView = new Button(context);
        mediaView = new MediaView(context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(iconView);
        content.addView(headlineView);
        content.addView(bodyView);
        content.addView(mediaView);
        content.addView(callToActionView);

        nativeAdView = new NativeAdView(context);
        nativeAdView.addView(content);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setIconView(iconView);
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setMediaView(mediaView);
        addView(nativeAdView);
    }

    /**
     * Only stores the style here; the real template view applies it to its child views.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /**
     * Fills five fields only; the real template also shows the store or advertiser and a star
     * rating.
     */
    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        iconView.setImageDrawable(icon == null ? null : icon.getDrawable());
        mediaView.setMediaContent(nativeAd.getMediaContent());
        nativeAdView.setNativeAd(nativeAd);
    }
}
