/*
 * Shared base for the login screen's step views: it holds a presenter and a string provider,
 * attaches the presenter and finds the step's root view in bindView, toggles that root's
 * visibility, and releases both in detachView. Subclasses supply the root view ID, the title, the
 * step and the state flags.
 */
package com.lanvonex.core.component.login;

import android.view.View;

import androidx.annotation.CallSuper;

import app.platform.StringProvider;

import app.ui.base.BasePresenter;

/**
 * Base class for the login step views.
 */
public abstract class BaseLoginView<ViewPresenter extends BasePresenter> {

    public enum LoginStep {
        LOGIN, FORGOT_PASSWORD, IN_PROGRESS
    }

    public static int NO_ID = -1;

    protected final ViewPresenter presenter;
    protected final StringProvider stringProvider;

    private View rootView;

    public BaseLoginView(ViewPresenter presenter, StringProvider stringProvider) {
        this.presenter = presenter;
        this.stringProvider = stringProvider;
    }

    /**
     * Overrides must call this; the root is looked up by getViewId inside the passed view, so that
     * ID has to exist there for showView and hideView to do anything.
     */
    @CallSuper
    public void bindView(final View view) {
        if (presenter != null) {
            presenter.attachView(this);
        }
        rootView = view.findViewById(getViewId());
    }

    public ViewPresenter getPresenter() {
        return presenter;
    }

    /**
     * Before bindView or after detachView the root is null, so this and showView do nothing.
     */
    public void hideView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void showView() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public abstract boolean isInteractive();

    @CallSuper
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
        rootView = null;
    }

    protected abstract int getViewId();

    protected abstract int getTitleResId();

    public abstract BaseLoginView.LoginStep getStep();

    protected abstract boolean isInProgress();

}
