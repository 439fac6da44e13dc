/*
 * Static setters that fill package-visible fields of a DetailFragment, one field per method. Each
 * setter writes its argument unchanged, so a second call replaces the earlier value. No setter
 * checks order or null. The fragment's code that reads these fields therefore depends on every
 * setter having been called before it runs.
 */
package com.lanvonex.mobile.components.detail;

import app.ui.SnackBarProvider;

import app.config.ExternalLinkTenantConfig;
import app.platform.AlertDialogProvider;
import app.platform.StringProvider;

import com.lanvonex.core.provider.CustomSnackBarProvider;

public final class DetailsInjector {
    public static void setAlertDialogProvider(DetailFragment instance, AlertDialogProvider alertDialogProvider) {
        instance.alertDialogProvider = alertDialogProvider;
    }

    public static void setCustomSnackBarProvider(DetailFragment instance, CustomSnackBarProvider customSnackBarProvider) {
        instance.customSnackBarProvider = customSnackBarProvider;
    }

    public static void setDetailPresenter(DetailFragment instance, ProgramDetailPresenter programDetailPresenter) {
        instance.detailPresenter = programDetailPresenter;
    }

    public static void setSnackBarProvider(DetailFragment instance, SnackBarProvider snackBarProvider) {
        instance.snackBarProvider = snackBarProvider;
    }

    public static void setStringProvider(DetailFragment instance, StringProvider stringProvider) {
        instance.stringProvider = stringProvider;
    }

    public static void setExternalLinkTenantConfig(DetailFragment instance, ExternalLinkTenantConfig externalLinkTenantConfig) {
        // The tenant link config is kept in the field named variant, not in a field named after
        // its type.
        instance.variant = externalLinkTenantConfig;
    }
}
