/*
 * Carries the Cast MediaInfo to play and whether playback should start automatically.
 */
package com.lanvonex.mobile.cast

import com.google.android.gms.cast.MediaInfo

class CastPlaybackParams(val mediaInfo: MediaInfo, val autoplay: Boolean)
