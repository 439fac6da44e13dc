package com.lanvonex.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web view showing the power guide page; while a listener is set it hears when the page
 * starts loading and when it has loaded.
 */
public class GuideWebView extends WebView {

    public interface Listener {
        void showLoading();

        void hideLoading();
    }

    private Listener listener;

    public GuideWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener == null) {
                    return;
                }
                if (newProgress < 100) {
                    listener.showLoading();
                } else {
                    listener.hideLoading();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }
}
