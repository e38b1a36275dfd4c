// Stand-in for Google's AdMob native templates (not served here): a plain layout that shows a native ad's fields.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
