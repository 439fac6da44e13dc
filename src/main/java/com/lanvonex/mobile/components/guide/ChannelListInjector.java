/*
 * Static setters that store a GuideFragment's ad view builder Provider and its
 * GuideTabFragmentPresenter, each straight into the matching package-visible field.
 */
package com.lanvonex.mobile.components.guide;

import com.lanvonex.core.provider.AdManagerAdViewBuilder;

import javax.inject.Provider;

public final class ChannelListInjector {
    public static void setListProvider(GuideFragment guideFragment, Provider<AdManagerAdViewBuilder> provider) {
        guideFragment.adManagerAdViewBuilderProvider = provider;
    }

    public static void setController(GuideFragment guideFragment, GuideTabFragmentPresenter guideTabFragmentPresenter) {
        guideFragment.guideTabFragmentPresenter = guideTabFragmentPresenter;
    }
}
