package com.lanvonex.ssomanager

/**
 * The app's Google sign-on switches: Google Sign-In, Play Services on the device, One Tap (the
 * Google JWT login) and single sign-on as a whole.
 */
class GoogleSso(
    val signInEnabled: Boolean,
    val playServicesAvailable: Boolean,
    val oneTapEnabled: Boolean,
    val ssoEnabled: Boolean
)
