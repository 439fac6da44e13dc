package com.lanvonex.core.player

import app.config.LifecycleFragment
import app.config.ViewPresenter

interface ManagedPlayerView : LifecycleFragment, ViewPresenter<PlayerView> {

    /**
     * detachView runs after the parent's teardown, so the view is unbound only once the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        detachView()
    }
}
