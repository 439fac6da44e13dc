/*
 * Builds a new EpgCache around the WorkManager from its provider on each get(), with no null
 * check; this factory keeps neither object.
 */
package com.lanvonex.core.epg;

import androidx.work.WorkManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class WorkerFactory implements Factory<EpgCache> {

    /**
     * Resolved only at get() time, so WorkManager is not requested while the graph is being wired.
     */
    private final Provider<WorkManager> workManagerProvider;

    public WorkerFactory(Provider<WorkManager> workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    public static WorkerFactory create(Provider<WorkManager> workManagerProvider) {
        return new WorkerFactory(workManagerProvider);
    }

    public static EpgCache provideScheduler(WorkManager workManager) {
        return new EpgCache(workManager);
    }

    @Override
    public EpgCache get() {
        return provideScheduler(workManagerProvider.get());
    }

}
