/*
 * Shows the channel guide as a web page in a GuideWebView, with a channel spinner above it, and
 * hands every decision to a GuidePresenter. The presenter is set through PowerGuideInjector,
 * initialised in onCreate and attached in onViewCreated. After that, data flows in three ways. The
 * page calls the @JavascriptInterface methods under the name lanvonexApp. Guide JSON arrives
 * through a broadcast. The presenter calls back through GuidePresenter.View to load URLs, fill the
 * spinner and toggle controls. Work that touches views is posted to the UI thread, because these
 * callbacks can arrive on other threads. Host-level actions such as tracking, opening URIs and
 * edge visibility go to the attached activity as a PowerGuideListener.
 */
package com.lanvonex.mobile.components.guide;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.base.BasePresenter;
import config.ColorIds;
import app.config.LayoutIds;
import app.config.PlayerMessages;
import app.config.ViewIds;
import app.di.hub.ComponentInjector;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.views.GuideWebView;

import common.Logger;

import app.recording.RecordingActionListener;

import pager.PageItem;

import base.BaseFragment;

public class PowerGuideFragment extends BaseFragment implements GuideWebView.Listener, GuidePresenter.View, GuideFragment.ActionListener {
    private static final String TAG = "c";
    /**
     * Set to the host activity in onAttach and cleared in onDetach, so callbacks that can arrive
     * late check it for null first.
     */
    private PowerGuideListener listener;
    AndroidOsProvider uiHelper;
    private GuideWebView webView;
    private Spinner channelSpinner;
    private View contentView;
    private LinearLayout controlsLayout;

    /**
     * Contract the host activity must fulfil. onAttach casts the context to it, and each
     * host-facing action is forwarded through it.
     */
    public interface PowerGuideListener extends RecordingActionListener {
        void trackEvent(String category, Tracking.TrackingObject trackingObject);

        void setEdgeVisible(boolean visible);

        void onGuideRefresh();

        void openUri(Uri uri, Tracking.TrackingObject trackingObject);
    }

    /**
     * Filled in by PowerGuideInjector.setPresenter. It is already used in onCreate, so it must be
     * set before the fragment is created.
     */
    GuidePresenter presenter;

    /**
     * The page item creates a new fragment each time it is asked, titled with the power guide
     * string.
     */
    public static PageItem createFactory() {
        return new PageItem(PlayerMessages.powerGuideTitleRes) {
            @Override
            public Fragment createFragment() {
                return new PowerGuideFragment();
            }
        };
    }

    /**
     * JavaScript has to be enabled so the page can call the methods exposed under "lanvonexApp".
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Returning true stops the WebView from following any link itself; every clicked URL goes
        // to the presenter, which decides what to open.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                presenter.onUrlClicked(url);
                return true;
            }
        });
        // The guide page calls back into the @JavascriptInterface methods of this fragment.
        webView.addJavascriptInterface(this, "lanvonexApp");
    }

    /**
     * The presenter's loading state is shown by toggling the controls row, which is hidden while
     * loading is off. The null check covers a post that runs after the views are gone.
     */
    private void setLoadingVisible(final boolean visible) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (controlsLayout != null) {
                        controlsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    private void notifyChannelSelected(int position) {
        presenter.onChannelSelected(position);
    }

    @Override
    public int getSelectedPosition() {
        return channelSpinner.getSelectedItemPosition();
    }

    @Override
    public void onAction() {
        presenter.onActionTriggered();
    }

    @Override
    public void selectChannel(final int position) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (channelSpinner != null) {
                    channelSpinner.setSelection(position, true);
                }
            }
        });
    }

    @Override
    public void trackEvent(String category, Tracking.TrackingObject object) {
        if (listener != null) {
            listener.trackEvent(category, object);
        }
    }

    @Override
    protected void bindViews(View view) {
        channelSpinner = (Spinner)view.findViewById(ViewIds.channelSpinner);
        webView = (GuideWebView)view.findViewById(ViewIds.webView);
        contentView = view.findViewById(ViewIds.content);
        controlsLayout = (LinearLayout)view.findViewById(ViewIds.controls);
    }

    @Override
    protected IntentFilter createReceiverFilter() {
        return new IntentFilter("com.lanvonex.player.service.event.POWER_GUIDE_JSON");
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        // Broadcasts that arrive while no activity is attached are dropped. The others hand the
        // whole intent to the presenter, which reads the guide data from it.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() == null) {
                    return;
                }
                presenter.onGuideDataReceived(intent);
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.powerGuide;
    }

    @Override
    protected void injectComponent(@NonNull ComponentInjector component) {
        // The overlay subclass overrides this, so only the plain guide is injected through the
        // cell view entry point.
        component.injectGuideCellView(this);
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.GUIDE;
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void blockDisplayed(long startTime, long endTime) {
        presenter.onBlockDisplayed(startTime, endTime);
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void guideIsReady() {
        presenter.onGuideReady();
    }

    @Override
    public void setChannelNames(String[] names) {
        if (getActivity() == null) {
            return;
        }
        ArrayAdapter adapter = new ArrayAdapter<>(getContext().getApplicationContext(), LayoutIds.spinnerItem, names);
        channelSpinner.setAdapter(adapter);
    }

    @Override
    public void closeGuide() {
        // Unlike trackEvent, this does not check the listener, so it must only be called while the
        // fragment is attached.
        listener.onGuideRefresh();
    }

    /**
     * Hook that ChannelGuideFragment overrides to return true. The value is read once, in
     * onCreate.
     */
    boolean isOverlayMode() {
        return false;
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadUrl(final String url) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d(TAG, "onAttach()");
        // The host activity must implement PowerGuideListener, or this cast fails when the
        // fragment attaches.
        listener = (PowerGuideListener)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        // The presenter is initialised once per fragment creation and learns here whether this is
        // the overlay variant.
        presenter.initialize(isOverlayMode());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The web view listener is held only between onStart and onStop, so web view callbacks do
        // not reach a stopped fragment.
        webView.setListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.clearListener();
    }

    @Override
    public void showLoadingIndicator() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter receives the view before the base class finishes onViewCreated, so view
        // callbacks made during that step can already reach this fragment.
        presenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
        channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                notifyChannelSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        webView.setBackgroundColor(getResources().getColor(ColorIds.guideBackground));
        // The JavaScript bridge and the link interception are set up only after the views are
        // bound and the background is set.
        setupWebView();
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void requestPowerGuide(long startTime, long endTime) {
        presenter.requestGuide(startTime, endTime);
    }

    @Override
    public void openUri(Uri uri, Tracking.TrackingObject trackingObject) {
        listener.openUri(uri, trackingObject);
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void timelineEdgeVisibilityDidChange(final boolean leftSided) {
        if (listener != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.setEdgeVisible(!leftSided);
                    }
                }
            });
        }
    }
}
