package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntentResult

/**
 * A watch request was refused before it reached the backend; result says why.
 */
data class EpgUpdateUseCase(val result: WatchIntentResult) : PlayerConstants()
