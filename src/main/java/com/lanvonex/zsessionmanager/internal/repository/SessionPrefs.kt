package com.lanvonex.zsessionmanager.internal.repository

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the session (as JSON) and the hashed PZUID token between starts, and tells the session
 * status subject about every change of the session.
 */
class SessionPrefs(
    private val prefs: SharedPreferences,
    private val gson: Gson,
    private val sessionStatusSubject: BehaviorSubject<SessionStatus>,
) {

    /** A stored session that does not parse, or lacks its replay availability or details, is none. */
    fun getSessionInfo(): EvsaNoInfo? {
        val json = prefs.getString(KEY_SESSION_INFO, null) ?: return null
        val info = try {
            gson.fromJson(json, EvsaNoInfo::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        return info?.takeIf { it.replayAvailability != null && it.sessionDetails != null }
    }

    fun saveSessionInfo(evsaNoInfo: EvsaNoInfo) {
        prefs.edit().putString(KEY_SESSION_INFO, gson.toJson(evsaNoInfo)).apply()
        sessionStatusSubject.onNext(statusOf(evsaNoInfo))
    }

    fun getPzuidToken(): String? = prefs.getString(KEY_PZUID_TOKEN, null)

    fun savePzuidToken(token: String) {
        prefs.edit().putString(KEY_PZUID_TOKEN, token).apply()
    }

    fun clearPzuidToken() {
        prefs.edit().remove(KEY_PZUID_TOKEN).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
        sessionStatusSubject.onNext(SessionStatus.NoSession)
    }

    /** The status the stored session stands for when the manager starts. */
    fun currentStatus(): SessionStatus = getSessionInfo()?.let(::statusOf) ?: SessionStatus.NoSession

    private fun statusOf(info: EvsaNoInfo): SessionStatus =
        if (info.isLoggedIn) SessionStatus.LoggedIn(info) else SessionStatus.Active(info)

    private companion object {
        const val KEY_SESSION_INFO = "session_info"
        const val KEY_PZUID_TOKEN = "pzuid_token"
    }
}
