/*
 * Checks that a playback position saved through one ProgressRepository reaches the in-process
 * ZapiServer and that a second repository, backed by an empty device store, reads it back after a
 * refresh. Both repositories share one remote data source, which talks to the server through the
 * Retrofit service built below. DeviceStore stands in for the device side as a plain in-memory
 * map. The server starts when the test object is built and is closed by stop after the test.
 */
package com.lanvonex.core.component.progress

import app.listing.ListingRepository
import app.media.DateUtils
import backend.ZapiServer
import com.google.gson.Gson
import com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiDataSource
import com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiService
import com.lanvonex.core.component.progress.datasource.zapi.ShowProgressMapper
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.component.progress.usecase.ProgressRefreshUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import progress.ProgramProgress
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.CookieManager

class ProgressSyncTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own started server.
     */
    private val server = ZapiServer().start()

    /**
     * The cookie jar keeps cookies between calls, so a session the server sets on one call goes
     * back with the later ones.
     */
    private val service = Retrofit.Builder()
        .baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build())
        .build()
        .create(ProgressZapiService::class.java)

    private val remote = ProgressZapiDataSource(service, ShowProgressMapper, DateUtils())

    /** The device's store of positions, kept in memory here. */
    private class DeviceStore : ListingRepository {
        // Keyed by showId. A linked map keeps insertion order, so rows.values.toList() can be
        // compared in order with assertEquals.
        val rows = linkedMapOf<Long, ProgramProgress>()
        override fun getAll(): Observable<List<ProgramProgress>> = Observable.fromCallable { rows.values.toList() }
        // Looks the given id up among keys that are show ids; a missing key gives an empty list
        // through listOfNotNull.
        override fun getByChannel(channelId: Long): Observable<List<ProgramProgress>> =
            Observable.fromCallable { listOfNotNull(rows[channelId]) }
        override fun save(programProgress: ProgramProgress) =
            Completable.fromAction { rows[programProgress.showId] = programProgress }
        // Replaces the whole store: clear first, then insert, so only the given list remains; for
        // duplicate showIds the last one wins.
        override fun saveAll(programProgresses: List<ProgramProgress>) =
            Completable.fromAction { rows.clear(); programProgresses.forEach { rows[it.showId] = it } }
        override fun deleteByChannel(channelId: Long) = Completable.fromAction { rows.remove(channelId) }
    }

    @After
    fun stop() = server.close()

    @Test
    fun savedPositionIsPostedAndAFreshDeviceReadsItBackOnRefresh() {
        // Any fixed Long works here; the test only checks that this exact value comes back
        // unchanged.
        val position = 1_700_000_123_000L
        // blockingAwait waits until the save has completed, so the backend already holds the
        // position before the fresh device refreshes. The DeviceStore used here is discarded right
        // away.
        ProgressRepository(remote, DeviceStore()).setProgress(ProgramProgress(42L, position)).blockingAwait()

        val freshDevice = DeviceStore()
        val repository = ProgressRepository(remote, freshDevice)
        // The refresh is the only step that can fill freshDevice, which starts empty.
        ProgressRefreshUseCase(repository).refreshProgress().blockingAwait()

        // The first check reads the store directly; the second reads the same entry through the
        // repository.
        assertEquals(listOf(ProgramProgress(42L, position)), freshDevice.rows.values.toList())
        assertEquals(listOf(ProgramProgress(42L, position)), repository.getProgressForShow(42L, true).blockingFirst())
    }
}
