// Stand-in for Google User Messaging Platform consent SDK (not served here): consent is never required, the form is never shown.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
