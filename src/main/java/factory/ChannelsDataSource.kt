package factory

import android.content.ContentResolver
import com.lanvonex.core.model.Availability
import com.lanvonex.core.provider.ChannelContract
import com.lanvonex.core.provider.ChannelCursorMapper
import com.squareup.sqlbrite2.SqlBrite
import io.reactivex.Observable
import io.reactivex.Single
import loaders.AvailabilityQuery
import schedulers.SchedulerProvider

/**
 * Reads the channels from the channel content provider. Every observe* stream emits again
 * whenever the provider reports a change of the channels with their qualities.
 */
class ChannelsDataSource(
    private val contentResolver: ContentResolver,
    private val channelCursorMapper: ChannelCursorMapper
) {

    private fun query(favoritesOnly: Boolean, selection: String?, args: Array<String>?): Observable<List<Channel2>> =
        SqlBrite.Builder().build()
            .wrapContentProvider(contentResolver, SchedulerProvider.ioScheduler())
            .createQuery(
                ChannelContract.ChannelsWithQualitiesContract.CHANNELS_WITH_QUALITIES_URI,
                ChannelContract.CHANNEL_PROJECTION,
                AvailabilityQuery.buildWhereClause(favoritesOnly, availabilities, selection),
                args,
                AvailabilityQuery.buildSortOrder(favoritesOnly),
                false
            )
            .map { query -> query.run()?.use { cursor -> channelCursorMapper.readChannels(cursor) } ?: emptyList() }

    /** All channels of the shown availabilities, by number. */
    fun observeAllChannels(): Observable<List<Channel2>> = query(false, null, null)

    /** The favourite channels, in the order the user gave them. */
    fun observeFavoriteChannels(): Observable<List<Channel2>> = query(true, null, null)

    /** All channels, as [observeAllChannels]. */
    val channels: Observable<List<Channel2>> get() = observeAllChannels()

    /** The current channels once, without the ones of an unknown availability. */
    fun allExcludingUnknown(): Single<List<Channel2>> = observeAllChannels().firstOrError()

    /** The channel with this cid; fails with NoSuchElementException when there is none. */
    fun getChannel(cid: String): Single<Channel2> =
        query(false, "channels.cid = ?", arrayOf(cid))
            .firstOrError()
            .map { channels -> channels.first() }

    fun getChannelData(cid: String): Single<Channel2> = getChannel(cid)

    fun getChannelByCid(cid: String): Single<Channel2> = getChannel(cid)

    fun findChannel(cid: String): Single<Channel2> = getChannel(cid)

    /** The channels of the given cids, again on every change; unknown cids are left out. */
    fun getChannelsByCids(cids: List<String>): Observable<List<Channel2>> =
        observeAllChannels().map { channels -> channels.filter { it.cid in cids } }

    companion object {
        /** The availabilities of the channels the lists show: all but UNKNOWN. */
        @JvmField
        val availabilities: Array<Availability> = arrayOf(Availability.AVAILABLE, Availability.PVR_ONLY)
    }
}
