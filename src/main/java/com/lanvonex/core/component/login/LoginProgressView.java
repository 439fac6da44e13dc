/*
 * Login step shown while a login is underway: it is built with no presenter, takes no input and
 * has no title, and always reports the IN_PROGRESS step and an in-progress state.
 */
package com.lanvonex.core.component.login;

import app.config.ViewIds;
import app.platform.StringProvider;

public class LoginProgressView extends BaseLoginView {
    public LoginProgressView(final StringProvider stringProvider) {
        super(null, stringProvider);
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    protected int getViewId() {
        return ViewIds.loginProgressView;
    }

    @Override
    protected int getTitleResId() {
        return NO_ID;
    }

    @Override
    public LoginStep getStep() {
        return LoginStep.IN_PROGRESS;
    }

    @Override
    public boolean isInProgress() {
        return true;
    }
}
