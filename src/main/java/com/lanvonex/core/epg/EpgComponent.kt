package com.lanvonex.core.epg

import com.lanvonex.core.dagger.application.ApplicationComponent

/**
 * Injects the EPG workers, which WorkManager creates itself, from the application graph.
 */
interface EpgComponent {

    fun inject(updateWorker: EpgUpdateWorker)

    fun inject(shrinkingWorker: EpgShrinkingWorker)

    interface Builder {
        fun applicationComponent(applicationComponent: ApplicationComponent): Builder

        fun build(): EpgComponent
    }
}
