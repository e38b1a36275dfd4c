// Stand-in for Google AdMob (not served here): requests never fill.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
