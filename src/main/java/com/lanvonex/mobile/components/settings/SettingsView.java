/*
 * Callbacks that SettingsPresenter uses to drive the settings screen. Each method receives a
 * single value pushed by the presenter, and the view never reads state back from the presenter.
 */
package com.lanvonex.mobile.components.settings;

import android.content.Intent;

import com.lanvonex.core.model.ConsentInfo;

import environment.Environment2;

public interface SettingsView {

    void showUnlockedMessage();

    /**
     * The presenter starts both the support mail and the help page through this method instead of
     * starting them itself.
     */
    void startActivity(Intent intent);

    void setCurrentPlan(Environment2 environment);

    void setCurrentOption(Environment2 environment);

    void setPendingOption(Environment2 environment);

    void setPendingPlan(Environment2 environment);

    void setAccountName(String name);

    void showProgress();

    void showDeleteAccountDialog();

    void onSettingsChanged();

    void setTrackingEnabled(boolean enabled);

    void setNotificationsEnabled(boolean enabled);

    void setPrivacyOptOut(boolean enabled);

    void setCastEnabled(boolean enabled);

    void setDownloadsEnabled(boolean enabled);

    void showSupportInfo();

    void showPremiumBanner();

    /**
     * The presenter passes false here after the tenth version tap has unlocked debug settings.
     */
    void setVersionTapEnabled(boolean enabled);

    void showConsent(ConsentInfo info);
}
