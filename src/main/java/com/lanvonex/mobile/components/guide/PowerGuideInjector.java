/*
 * Static setters that store the AndroidOsProvider and the GuidePresenter directly in
 * PowerGuideFragment's package-visible fields.
 */
package com.lanvonex.mobile.components.guide;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

public final class PowerGuideInjector {
    public static void setUiHelper(PowerGuideFragment powerGuideFragment, AndroidOsProvider androidOsProvider) {
        powerGuideFragment.uiHelper = androidOsProvider;
    }

    public static void setPresenter(PowerGuideFragment powerGuideFragment, GuidePresenter guidePresenter) {
        powerGuideFragment.presenter = guidePresenter;
    }
}
