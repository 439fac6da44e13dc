package com.lanvonex.core.component.hub.vod.watchlist

import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodWatchListResponse
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the user's watch list as ZAPI last answered it, so every screen showing a title sees it
 * change when it is added or removed anywhere.
 */
class VodWatchListRepository(
    private val watchListDataSource: MediaRequestInfoMapper,
    private val featureFlagManager: FeatureFlagManager
) {

    private val watchList = BehaviorSubject.create<List<VodWatchListResponse.Item>>()

    /**
     * Fetches the list first; without VOD the answer is false and nothing is fetched.
     */
    fun observeIsInWatchList(teasableId: String, teasableType: TeasableType): Observable<Boolean> {
        if (!featureFlagManager.isEnabled(FeatureFlag.VodEligible)) {
            return Observable.just(false)
        }
        return watchListDataSource.getWatchList()
            .doOnSuccess { watchList.onNext(it) }
            .ignoreElement()
            .andThen(watchList)
            .map { items -> items.any { it.teasableId == teasableId && it.teasableType == teasableType } }
            .distinctUntilChanged()
    }

    fun add(teasableId: String, teasableType: TeasableType): Completable =
        watchListDataSource.addToWatchList(teasableId, teasableType)
            .doOnSuccess { watchList.onNext(it) }
            .ignoreElement()

    fun remove(teasableId: String, teasableType: TeasableType): Completable =
        watchListDataSource.removeFromWatchList(teasableId, teasableType)
            .doOnSuccess { watchList.onNext(it) }
            .ignoreElement()
}
