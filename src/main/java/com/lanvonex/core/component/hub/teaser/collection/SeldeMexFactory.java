/*
 * Creates RecordingTeaserProvider instances, the type SeasonHubFactory takes, from a
 * RecordingDataSource, a WatchManager and a LocalRecordingRepository. get() resolves the three
 * providers in that order and passes them to newInstance(). newInstance() calls the
 * RecordingTeaserProvider constructor positionally, so both must list the parameters in the same
 * order.
 */
package com.lanvonex.core.component.hub.teaser.collection;

import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.service.retrofit.WatchManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SeldeMexFactory implements Factory<RecordingTeaserProvider> {
  private final Provider<RecordingDataSource> recordingManager;
  private final Provider<WatchManager> apiService;
  private final Provider<LocalRecordingRepository> localRecordingStore;

  public SeldeMexFactory(
      Provider<RecordingDataSource> recordingManager,
      Provider<WatchManager> apiService,
      Provider<LocalRecordingRepository> localRecordingStore) {
    this.recordingManager = recordingManager;
    this.apiService = apiService;
    this.localRecordingStore = localRecordingStore;
  }

  public static SeldeMexFactory create(
      Provider<RecordingDataSource> recordingManager,
      Provider<WatchManager> apiService,
      Provider<LocalRecordingRepository> localRecordingStore) {
    return new SeldeMexFactory(recordingManager, apiService, localRecordingStore);
  }

  public static RecordingTeaserProvider newInstance(
      RecordingDataSource recordingManager,
      WatchManager apiService,
      LocalRecordingRepository localRecordingStore) {
    return new RecordingTeaserProvider(recordingManager, apiService, localRecordingStore);
  }

  @Override
  public RecordingTeaserProvider get() {
    // A new RecordingTeaserProvider comes back on every call; any sharing of the three sources is
    // up to their providers.
    return newInstance(recordingManager.get(), apiService.get(), localRecordingStore.get());
  }
}
