/*
 * Turns stored offline metadata entities into OfflineMetadata values, either for all shows or for
 * one show. Each query takes the provider's first data source, streams that source's lists and
 * maps every entity through the mapper.
 */
package com.lanvonex.core.lpvr.offline.metadata

import io.reactivex.Flowable

class OfflineMetadataRepository2(
    private val offlineMetadataDataSourceProvider: OfflineMetadataRepository,
    private val offlineMetadataFactory: OfflineMetadata.OfflineMetadataMapper,
) {
    /**
     * firstOrError fails the result with NoSuchElementException if the provider completes without
     * emitting a source. Sources emitted later are ignored by an existing subscription.
     */
    fun getAll(): Flowable<List<OfflineMetadata>> =
        offlineMetadataDataSourceProvider.dataSource
            .firstOrError()
            .flatMapPublisher { dataSource ->
                dataSource.getAll().map { listOfEntities ->
                    listOfEntities.map { offlineMetadataFactory.map(it) }
                }
            }

    fun getMetadataForShow(showId: Long): Flowable<List<OfflineMetadata>> {
        return offlineMetadataDataSourceProvider.dataSource
            .firstOrError()
            .flatMapPublisher { dataSource ->
                dataSource.getByShowId(showId).map { listOfEntities ->
                    listOfEntities.map { offlineMetadataFactory.map(it) }
                }
            }
    }

}
