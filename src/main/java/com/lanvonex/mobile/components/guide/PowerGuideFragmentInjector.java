package com.lanvonex.mobile.components.guide;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

/**
 * Field setters the activity graph uses to fill PowerGuideFragment.
 */
public final class PowerGuideFragmentInjector {
    public static void inject(PowerGuideFragment instance, AndroidOsProvider uiHelper, GuidePresenter presenter) {
        instance.uiHelper = uiHelper;
        instance.presenter = presenter;
    }
}
