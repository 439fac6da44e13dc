package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.component.hub.recordingusecase.BatchRemoveRecordingsUseCase
import com.lanvonex.core.model.TeasableType

/**
 * Builds the presenter of one teaser collection with a repository of its own, so each lane or
 * drill-down pages, filters and sorts independently.
 */
class SeldeMexPresenterFactory internal constructor(
    private val repositoryFactory: SeldeMexRepositoryFactory,
    private val titleProcessor: SeldeMexTitleProcessor,
    private val batchRemoveRecordingsUseCase: BatchRemoveRecordingsUseCase
) {

    /** A lane of the hub: [perPage] teasers a page. */
    fun createPresenter(collectionId: String, perPage: Int, handleLiveStreamHeader: Boolean): SeldeMexPresenter =
        create(collectionId, perPage, providerTeaserEnabled = handleLiveStreamHeader)

    /** A collection on its own screen, paged by the grid's page size. */
    fun createPresenter(collectionId: String, collectionType: TeasableType, handleLiveStreamHeader: Boolean): SeldeMexPresenter =
        create(collectionId, GRID_PAGE_SIZE, providerTeaserEnabled = handleLiveStreamHeader)

    private fun create(collectionId: String, perPage: Int, providerTeaserEnabled: Boolean) = SeldeMexPresenter(
        collectionId,
        repositoryFactory.createRepository(collectionId, perPage, providerTeaserEnabled),
        titleProcessor,
        batchRemoveRecordingsUseCase
    )

    private companion object {
        const val GRID_PAGE_SIZE = 24
    }
}
