// Stand-in for Facebook Audience Network (not served here): requests never fill.
package com.facebook.ads;

public interface Ad {
}
