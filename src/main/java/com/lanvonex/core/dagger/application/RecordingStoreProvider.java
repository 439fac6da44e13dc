/*
 * Turns the resolved ContentResolver into a RecordingDataSource via
 * ApplicationModule.provideRecordingResolver. get() fetches the resolver each time and defers to
 * the static provide, so the component may call either.
 */
package com.lanvonex.core.dagger.application;

import android.content.ContentResolver;
import com.lanvonex.core.component.recording.RecordingDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecordingStoreProvider implements Factory<RecordingDataSource> {
  private final ApplicationModule module;

  private final Provider<ContentResolver> contentResolverProvider;

  public RecordingStoreProvider(ApplicationModule module,
      Provider<ContentResolver> contentResolverProvider) {
    this.module = module;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public RecordingDataSource get() {
    return provide(module, contentResolverProvider.get());
  }

  public static RecordingStoreProvider create(ApplicationModule module,
      Provider<ContentResolver> contentResolverProvider) {
    return new RecordingStoreProvider(module, contentResolverProvider);
  }

  /**
   * Throws NullPointerException if provideRecordingResolver returns null, so the
   * RecordingDataSource binding never injects null.
   */
  public static RecordingDataSource provide(ApplicationModule instance,
      ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecordingResolver(contentResolver));
  }
}
