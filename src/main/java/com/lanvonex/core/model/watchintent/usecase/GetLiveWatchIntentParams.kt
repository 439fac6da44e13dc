/*
 * Request for a live intent; id becomes the intent's cid.
 */
package com.lanvonex.core.model.watchintent.usecase

class GetLiveWatchIntentParams(val id: String, val isCastConnect: Boolean)
