/*
 * Stores the update use case straight into the worker's field.
 */
package com.lanvonex.core.epg;

public final class UpdateWorkerInjector {

    public static void injectParams(EpgUpdateWorker instance, UpdateEpgUseCase useCase) {
        instance.useCase = useCase;
    }
}
