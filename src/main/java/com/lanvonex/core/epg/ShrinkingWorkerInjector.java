/*
 * Sets a shrinking worker's use case by writing its field directly, replacing any previous value.
 */
package com.lanvonex.core.epg;

public final class ShrinkingWorkerInjector {

    public static void injectConfig(EpgShrinkingWorker instance, EpgDbShrinkerUseCase epgDbShrinkingUseCase) {
        instance.epgDbShrinkingUseCase = epgDbShrinkingUseCase;
    }
}
