/*
 * Supplies a SeriesSummaryHolder from ApplicationModule.provideRecordingCache, which takes no
 * inputs, so only the module is stored.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.recording.SeriesSummaryHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordingRepositoryProvider implements Factory<SeriesSummaryHolder> {
  private final ApplicationModule module;

  public RecordingRepositoryProvider(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SeriesSummaryHolder get() {
    // Calls provideRecordingCache again on each get(); whether the same holder comes back depends
    // on that method or on a scope placed around this factory.
    return provide(module);
  }

  public static RecordingRepositoryProvider create(ApplicationModule module) {
    return new RecordingRepositoryProvider(module);
  }

  public static SeriesSummaryHolder provide(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecordingCache());
  }
}
