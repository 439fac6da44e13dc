/*
 * Builds a LocalRecordingRepository from real parts: a Retrofit LocalRecordingApi against the fake
 * server, a LocalRecordingsCache, offline metadata from OfflineMetadataModule, and a
 * RecorderIdProvider that picks the recorder. The tests add recorders to the backend, schedule and
 * cancel through the repository, and read the backend's pending list through the same api to
 * compare. The server is closed after each test.
 */
package com.lanvonex.core.lpvr.localrecording.data

import app.localrecording.LocalRecordingApi
import app.offline.OfflineMetadataModule
import app.titled.Titled
import backend.RecordingEndpoints
import backend.ZapiServer
import com.google.gson.Gson
import com.lanvonex.core.component.recording.error.NonPrimaryMasterBoxException
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadata
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDatabaseHolder
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDatabaseNameProvider
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDbDataSourceFactory
import com.lanvonex.lpvr.utils.RecorderIdStorage
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import featureflags.FeatureFlagPredicate
import files.FileUtils
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.CookieManager

@RunWith(RobolectricTestRunner::class)
class LocalRecordingRepositoryTest {

    private val server = ZapiServer().start()
    private val backend = server.part<RecordingEndpoints>()
    /**
     * The repository uses this api, and the tests also call it directly to see what the backend
     * holds.
     */
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(LocalRecordingApi::class.java)

    /** Local recording scheduled through the backend, not the device's own recorder. */
    private val flags = FeatureFlagManager(listOf(object : FeatureFlagPredicate {
        // The only flag enabled is LpvrScheduling; all others report disabled.
        override fun isEnabled(featureFlag: FeatureFlag) = featureFlag == FeatureFlag.LpvrScheduling
        // A null override leaves each flag at the value from isEnabled.
        override fun getOverride(featureFlag: FeatureFlag): Boolean? = null
    }))

    private val repository: LocalRecordingRepository = run {
        val context = RuntimeEnvironment.getApplication()
        // Both RecorderIdStorage instances below read and write this same preferences file.
        val preferences = context.getSharedPreferences("lpvr-test", 0)
        val dataSource = LocalRecordingZapiDataSource(api)
        val module = OfflineMetadataModule()
        val nameProvider = OfflineMetadataDatabaseNameProvider(
            object : Titled { override val title = "serial" }, RecorderIdStorage(context, preferences)
        )
        val metadata = module.createOfflineMetadataDataSource(
            module.createOfflineMetadataProvider(
                context, OfflineMetadataDatabaseHolder(context), OfflineMetadataDbDataSourceFactory(FileUtils(), nameProvider),
                nameProvider, module.provideLpvrStorageManager()
            ),
            OfflineMetadata.OfflineMetadataMapper()
        )
        LocalRecordingRepository(
            dataSource, LocalRecordingsCache(), metadata, OfflineLocalRecording.MetadataFactory(),
            RecorderIdProvider(dataSource, flags, RecorderIdStorage(context, preferences)), flags
        )
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun scheduledRecordingIsPendingOnTheDefaultRecorderUntilCancelled() {
        // A null account is passed, and the recorder is added with id 7 and no isDefault argument.
        backend.addRecorder(null, 7L, "Living room")

        // blockingGet waits for the backend's answer; remoteLocalRecording holds the recording as
        // the backend returned it.
        val scheduled = repository.scheduleLocalRecording(42L).blockingGet().remoteLocalRecording

        assertEquals(42L, scheduled.programId)
        // Compares recording ids from the backend's pending list for recorder 7 with the one just
        // scheduled.
        assertEquals(listOf(scheduled.remoteRecordingId), api.getPendingRecordings(7L).blockingGet().localRecordings.map { it.remoteRecordingId })
        assertEquals(listOf(42L), repository.getLocalRecordingsForProgram(42L, false).blockingFirst().map { it.programId })

        repository.cancelLocalRecording(scheduled.remoteRecordingId).blockingAwait()

        assertTrue(api.getPendingRecordings(7L).blockingGet().localRecordings.isEmpty())
        // After cancelling, both the backend and the repository's own view are empty.
        assertTrue(repository.getLocalRecordingsForProgram(42L, false).blockingFirst().isEmpty())
    }

    @Test
    fun recorderThatIsNotTheDefaultTakesNoSchedule() {
        // Recorder 8 is added as not the default.
        backend.addRecorder(null, 8L, "Bedroom", isDefault = false)

        // await waits for the schedule to end; single() fails unless exactly one error was
        // emitted.
        val error = repository.scheduleLocalRecording(42L).test().await().errors().single()

        // The error is compared by equality with NonPrimaryMasterBoxException itself, not by its
        // type.
        assertEquals(NonPrimaryMasterBoxException, error)
        // Nothing reached the pending list of recorder 8.
        assertTrue(api.getPendingRecordings(8L).blockingGet().localRecordings.isEmpty())
    }
}
