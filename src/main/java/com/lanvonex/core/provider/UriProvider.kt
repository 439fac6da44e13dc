package com.lanvonex.core.provider

import android.net.Uri
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import environment.Environment2 as Environment
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class UriProvider(
    private val variant: ExternalLinkTenantConfig,
    private val appPrefs: AppPreferences,
) {
    fun getZapiHttpUrl(): HttpUrl {
        return getZapiHttpUrlForApp(variant.getAppId())
    }

    /**
     * Built as an Android Uri first, then converted, so both getters agree on the same address.
     */
    fun getZapiHttpUrlForApp(appId: String): HttpUrl {
        return buildZapiUri(appId).toString().toHttpUrl()
    }

    fun getZapiUri(): Uri {
        return buildZapiUri(variant.getAppId())
    }

    /**
     * A builder over the given URI, e.g. a mailto: address or a link to open.
     */
    fun parse(uri: String): Uri.Builder = Uri.parse(uri).buildUpon()

    private fun buildZapiUri(appName: String): Uri {
        // A base URL set in the preferences (e.g. a test backend) stands in for every host.
        appPrefs.getZapiBaseUrl()?.let { return Uri.parse(it) }
        // QA, staging and sandbox share fixed hosts; any other environment builds a per-app host.
        return when (appPrefs.getZapiEnvironment()) {
            Environment.QA -> Uri.parse("https://qa.streaming.example/")
            Environment.STAGING -> Uri.parse("https://staging.streaming.example/")
            Environment.SANDBOX -> Uri.parse("https://sandbox.streaming.example/")
            else -> Uri.parse("https://zapi$appName.streaming.example")
        }
    }
}
