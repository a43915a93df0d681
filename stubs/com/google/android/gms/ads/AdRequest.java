// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central): an ad request
// (it carries nothing the stand-in needs).
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
