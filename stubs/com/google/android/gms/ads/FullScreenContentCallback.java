// Stand-in for Google Mobile Ads (play-services-ads), which Maven Central does not serve:
// the callbacks of a full-screen ad, with those the app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
