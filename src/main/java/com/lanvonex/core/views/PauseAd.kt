/*
 * Pairs a pause-ad URL with an integer priority; no logic.
 */
package com.lanvonex.core.views

class PauseAd(val priority: Int, val pauseAdUrl: String)
