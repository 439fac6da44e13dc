package com.lanvonex.core.component.hub.teaser.collection;

import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.service.retrofit.WatchManager;

import ql.a_2;
import vj.e_2;

/**
 * Combines remote recording data, WatchManager and locally stored recordings into one
 * RecordingTeaserProvider; a new provider is built on each get().
 */
public final class SeldeMexFactory implements e_2<RecordingTeaserProvider> {
  private final a_2<RecordingDataSource> recordingManager;
  private final a_2<WatchManager> apiService;
  private final a_2<LocalRecordingRepository> localRecordingStore;

  public SeldeMexFactory(
      a_2<RecordingDataSource> recordingManager,
      a_2<WatchManager> apiService,
      a_2<LocalRecordingRepository> localRecordingStore) {
    this.recordingManager = recordingManager;
    this.apiService = apiService;
    this.localRecordingStore = localRecordingStore;
  }

  public static SeldeMexFactory create(
      a_2<RecordingDataSource> recordingManager,
      a_2<WatchManager> apiService,
      a_2<LocalRecordingRepository> localRecordingStore) {
    return new SeldeMexFactory(recordingManager, apiService, localRecordingStore);
  }

  /**
   * Arguments go to RecordingTeaserProvider in the same order as declared here; keep them aligned
   * if either side changes.
   */
  public static RecordingTeaserProvider newInstance(
      RecordingDataSource recordingManager,
      WatchManager apiService,
      LocalRecordingRepository localRecordingStore) {
    return new RecordingTeaserProvider(recordingManager, apiService, localRecordingStore);
  }

  @Override
  public RecordingTeaserProvider get() {
    return newInstance(recordingManager.get(), apiService.get(), localRecordingStore.get());
  }
}
