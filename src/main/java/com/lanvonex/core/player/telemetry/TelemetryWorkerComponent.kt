package com.lanvonex.core.player.telemetry

import com.lanvonex.core.dagger.application.ApplicationComponent

/**
 * Injects the telemetry upload worker, which WorkManager creates itself.
 */
interface TelemetryWorkerComponent {
    fun inject(worker: TelemetryUploadWorker)

    interface Builder {
        fun setApplication(application: ApplicationComponent): Builder

        fun build(): TelemetryWorkerComponent
    }
}
