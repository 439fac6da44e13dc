/*
 * Contract for a lifecycle-bound presenter that attaches a PlayerView, prepares playable streams
 * and handles watch intents.
 */
package com.lanvonex.core.player

import app.config.LifecycleFragment
import app.config.ViewPresenter
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.model.watchintent.WatchIntentParams
import io.reactivex.Completable

interface ManagedPlayerView : LifecycleFragment, ViewPresenter<PlayerView> {

    fun attachView(view: PlayerView)

    fun preparePlayable(playable: PlayableStream): Completable

    fun observeWatchIntent(watchIntent: WatchIntent)

    fun watch(watchIntentParams: WatchIntentParams)

    /**
     * Runs the inherited teardown first, then detaches the view so it is not held after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        detachView()
    }
}
