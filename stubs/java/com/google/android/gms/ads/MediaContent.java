// Stand-in for Google AdMob (not served here): requests never fill.
package com.google.android.gms.ads;

public interface MediaContent {
}
