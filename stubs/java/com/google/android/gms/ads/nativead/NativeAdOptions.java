// Stand-in for Google AdMob (not served here): requests never fill.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
