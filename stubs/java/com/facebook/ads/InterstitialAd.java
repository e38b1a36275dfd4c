// Stand-in for Facebook Audience Network (not served here): requests never fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /**
     * Reports no fill to onError at once, while the real SDK fetches an ad first.
     */
    public void loadAd(LoadConfig config) {
        config.listener.onError(this, new AdError("No fill"));
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
    }

    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
