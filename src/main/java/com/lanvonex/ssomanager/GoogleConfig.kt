package com.lanvonex.ssomanager

/**
 * What the Google sign-in flows may use: Google Sign-In needs Play Services and signInEnabled, One
 * Tap needs oneTapEnabled and the server client id.
 */
class GoogleConfig(
    val playServicesAvailable: Boolean,
    val signInEnabled: Boolean,
    val oneTapEnabled: Boolean,
    val oneTapClientId: String?
)
