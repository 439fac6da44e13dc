/*
 * Static setters that each write one dependency straight into a package-visible field of a
 * DetailsActivity. The AndroidOsProvider lands in the field named analyticsHelper, and the
 * ConnectivityProvider lands in trackingHelper.
 */
package com.lanvonex.mobile.components.detail;

import connectivity.ConnectivityProvider;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

public final class DetailsActivityInjector {
    public static void setAndroidOsProvider(DetailsActivity detailsActivity, AndroidOsProvider androidOsProvider) {
        detailsActivity.analyticsHelper = androidOsProvider;
    }

    public static void setConnectivityProvider(DetailsActivity detailsActivity, ConnectivityProvider connectivityProvider) {
        detailsActivity.trackingHelper = connectivityProvider;
    }

    public static void setDetailsFragmentFactory(DetailsActivity detailsActivity, DetailsFragmentFactory detailsFragmentFactory) {
        detailsActivity.detailsFragmentFactory = detailsFragmentFactory;
    }
}
