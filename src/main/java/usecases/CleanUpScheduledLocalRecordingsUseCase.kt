package usecases

import app.media.isInPast
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository
import io.reactivex.Completable

/**
 * Removes the offline metadata of scheduled local recordings that never completed: with removeAll
 * every one of them, otherwise those whose scheduled end has passed without being started.
 */
class CleanUpScheduledLocalRecordingsUseCase(
    private val offlineMetadataRepository: OfflineMetadataRepository,
) {
    fun execute(removeAll: Boolean): Completable =
        offlineMetadataRepository.dataSource
            .firstOrError()
            .flatMapCompletable { dataSource ->
                dataSource.getAll()
                    .firstOrError()
                    .flatMapCompletable { entries ->
                        Completable.merge(
                            entries
                                .filter { it.completedAtMs == null }
                                .filter { removeAll || (it.startedAtMs == null && it.scheduledEndMs.isInPast()) }
                                .map { dataSource.deleteEntry(it.showId, it.id) }
                        )
                    }
            }
}
