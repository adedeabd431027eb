/* Stand-in for the Google Mobile Ads SDK's AdRequest: a plain request with no targeting. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
