// Stand-in for Google Mobile Ads' Ad Manager banner view (play-services-ads, not on Maven Central):
// loading an ad shows a plain placeholder of the ad's size and reports it loaded to the listener.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class AdManagerAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The first of the sizes set, or null while none is set. */
    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    /** Shows the placeholder in the first size and tells the listener on the main thread. */
    public void loadAd(AdManagerAdRequest adRequest) {
        if (adUnitId == null || adSizes.length == 0) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        float density = getResources().getDisplayMetrics().density;
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(placeholder, new LayoutParams(Math.round(adSizes[0].getWidth() * density),
                Math.round(adSizes[0].getHeight() * density)));
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** Drops the placeholder and any load not yet reported. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /** The placeholder neither refreshes nor plays anything, so there is nothing to pause. */
    public void pause() {
    }

    /** See pause(). */
    public void resume() {
    }
}
