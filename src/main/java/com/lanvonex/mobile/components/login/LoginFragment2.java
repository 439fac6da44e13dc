/*
 * Hosts a login page in a WebView and connects two presenters to it: OnboardingWebviewPresenter
 * decides, link by link, whether the WebView itself navigates and handles back navigation, while
 * LoginPresenter2 runs SSO login. The presenters and helpers arrive in package-private fields,
 * which LoginFragmentInjector can set. onViewCreated configures the WebView and only then attaches
 * both presenters, and onDestroyView destroys them again. dismiss and openSignup reach the hosting
 * activity through LoginCallbacks, which is held only between onAttach and onDetach.
 */
package com.lanvonex.mobile.components.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.config.BoolIds;
import app.config.LayoutIds;
import app.config.LifecycleFragment;
import app.config.ViewIds;
import app.di.hub.ComponentInjector;
import app.platform.AlertDialogProvider;
import app.platform.SsoProvider;

import app.ui.SnackBarProvider;

import common.Logger;

import com.lanvonex.core.component.login.LoginPresenter2;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.tcf.TcfManager;

import onboarding.OnboardingWebviewPresenter;
import onboarding.ShopView;

import base.BaseFragment;

public class LoginFragment2 extends BaseFragment implements ShopView, LoginPresenter2.LoginView
{
    /**
     * Serves both as the log tag and as the FragmentManager tag under which LoginPresenter3 shows
     * and finds this fragment, so changing it changes that lookup too.
     */
    public static final String LOGIN_TAG;
    static
    {
        LOGIN_TAG = "o";
    }


    /**
     * Package-private, like the other injected fields down to tcfPresenter, so
     * LoginFragmentInjector in the same package can assign it.
     */
    OnboardingWebviewPresenter loginPresenter;

    LoginPresenter2 playerPresenter;

    SnackBarProvider messageHelper;
    TcfManager tcfHandler;
    ColorHelper argumentsProvider;
    AlertDialogProvider tcfPresenter;

    private WebView webView;
    /**
     * Null unless the attached context implements LoginCallbacks, and reset to null in onDetach;
     * dismiss and openSignup dereference it, so both need an attached host that implements the
     * interface.
     */
    private LoginCallbacks host;

    public static LoginFragment2 newInstance()
    {
        return new LoginFragment2();
    }

    @Override
    public void showMessage(@NonNull CharSequence message)
    {
        messageHelper.showMessageText(requireView(), message);
    }

    @Override
    protected void bindViews(View view)
    {
        webView = view.findViewById(ViewIds.loginWebView);
    }

    @Override
    protected int getLayoutResId()
    {
        return LayoutIds.loginWebviewFragment;
    }

    @Override
    protected void injectComponent(@NonNull ComponentInjector injector)
    {
        injector.injectLoginView(this);
    }

    @Override
    protected LifecycleFragment getPresenter()
    {
        return loginPresenter;
    }

    @Override
    public void showError(CharSequence message)
    {
        loginPresenter.showError(message);
    }

    @Override
    public void closeShop()
    {
        dismiss();
    }

    /**
     * Returns getActivity(), which is null while the fragment is detached; onResume casts the
     * result to AppCompatActivity, so the host must be one.
     */
    public FragmentActivity requireFragmentActivity()
    {
        return getActivity();
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app can handle the intent;
     * it is logged and dropped, so the caller sees no failure.
     */
    @Override
    public void openExternalUri(String action, String uri)
    {
        try
        {
            startActivity(new Intent(action, Uri.parse(uri)));
        }
        catch (ActivityNotFoundException e)
        {
            Logger.d(LOGIN_TAG, "no activity for uri: " + uri);
        }
    }

    /**
     * finishAffinity closes the hosting activity together with the activities below it in the task
     * that share its affinity.
     */
    @Override
    public void finish()
    {
        getActivity().finishAffinity();
    }

    @Override
    public void onSsoRequired(SsoProvider ssoProvider)
    {

    }

    public boolean isWebViewReady()
    {
        return loginPresenter.handleBack();
    }

    @Override
    public void setSsoProvider(SsoProvider callback)
    {
        playerPresenter.loginWithSso(callback);
    }

    @Override
    public void showSsoState(boolean shouldShow, SsoProvider ssoProvider)
    {

    }


    /**
     * closeShop also ends here, so both paths reach the host's onSignupShown.
     */
    @Override
    public void dismiss()
    {
        host.onSignupShown();
    }

    @Override
    public boolean canGoBack()
    {
        return webView.canGoBack();
    }

    @Override
    public String getCookieString()
    {
        return null;
    }

    /**
     * LoginPresenter3.passSessionToFragment calls this before showing this fragment again; the
     * value goes to the web presenter as the URL to load.
     */
    void setLoginTag(String loginTag)
    {
        loginPresenter.loadUrl(loginTag);
    }

    @Override
    public void goBack()
    {
        webView.goBack();
    }

    @Override
    public void setFormVisibility(int visibility)
    {

    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void showLoginForm()
    {
        loginPresenter.clearSsoSuccessUrl();
    }

    @Override
    public void loadUrl(String url)
    {
        Logger.d(LOGIN_TAG, "load url: " + url);
        webView.loadUrl(url);
    }


    @Override
    public void setForgotPasswordVisibility(int visibilityID)
    {
        // nothing to do
    }

    @Override
    public void setSsoProviderEnabled(SsoProvider provider, boolean isEnabled)
    {
    }

    @Override
    public void setSsoSectionVisibility(int visibility)
    {

    }

    @Override
    public void setProgressVisibility(int visibility)
    {

    }

    @Override
    public void setHelpVisibility(int visibility)
    {

    }

    @Override
    public void setHelpText(Spanned helpText)
    {

    }

    @Override
    public void openSignup(@NonNull String url)
    {
        host.onInfo(url);
    }

    @Override
    public Tracking.TrackingObject getTrackingObject()
    {
        return null;
    }

    @Override
    public Activity getHostActivity()
    {
        return requireActivity();
    }

    /**
     * LoginPresenter3.forwardActivityResult delivers results here after finding this fragment by
     * LOGIN_TAG; each presenter receives every result, whatever its request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        loginPresenter.onActivityResult(requestCode, resultCode, data);
        playerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof LoginCallbacks)
        {
            host = (LoginCallbacks) context;
        }
    }

    /**
     * Presenters are destroyed with the view rather than with the fragment, matching onViewCreated
     * where they are attached, so a recreated view attaches them again.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        loginPresenter.onDestroy();
        playerPresenter.onDestroy();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        host = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs the consent check on every resume, so returning from another activity checks again.
        tcfHandler.checkConsent((AppCompatActivity) requireFragmentActivity(), null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        webView.setBackgroundColor(argumentsProvider.getColor(BoolIds.webViewBackground));
        // Returning true from shouldOverrideUrlLoading stops the WebView from loading the URL
        // itself, so the presenter decides for each link whether the page navigates.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return loginPresenter.handleUrl(url);
            }
        });

        // Minimums of 1 keep the WebView from enlarging small font sizes the page sets.
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumLogicalFontSize(1);
        // enable JavaScript for the loaded page
        webView.getSettings().setJavaScriptEnabled(true);
        // Attaching comes last, so any loadUrl the presenters issue while attaching finds the
        // WebView already has its client and JavaScript setting.
        loginPresenter.attach(this);
        playerPresenter.attachView(this);
    }
}
