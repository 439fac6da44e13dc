/*
 * Factory methods that wire timeshift types: PlayerSettings from a clock and response holder, a
 * TimeshiftSettingsStore over SharedPreferences and Gson, and an EmptyEventListener as the
 * PlayableRepository. Each call builds a new instance.
 */
package timeshift2

import android.content.SharedPreferences
import app.platform.Clock
import app.settings.PlayerSettings
import app.timeshift.EmptyEventListener
import app.timeshift.TimeshiftSettingsStore
import com.google.gson.Gson
import playback.PlayableRepository
import timeshift.TimeshiftResponseHolder

class TimeshiftModule {

    fun provideTimeshiftService(
        timeProvider: Clock,
        timeshiftDataSource: TimeshiftResponseHolder
    ): PlayerSettings {
        return PlayerSettings(timeProvider, timeshiftDataSource)
    }

    fun provideTimeshiftDataSource(sharedPreferences: SharedPreferences, gson: Gson): TimeshiftResponseHolder {
        return TimeshiftSettingsStore(sharedPreferences, gson)
    }

    fun provideTimeshiftStore(): PlayableRepository = EmptyEventListener()
}
