package com.lanvonex.tcf

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import resources.R
import java.util.Locale

/**
 * The user's IAB TCF consent: asks for it with the app's own dialog, and keeps the resulting TC
 * string where the IAB keys say (IABTCF_*), so it can be sent with watch requests.
 */
class TcfManager private constructor(
    private val context: Context,
    private val consentData: TcfConsentData,
    private val preferences: SharedPreferences
) {

    private var dialog: AlertDialog? = null

    /**
     * The TC string of the current consent, "" when TCF does not apply or nothing was chosen yet.
     */
    fun getConsentString(): String =
        if (consentData.isEnabled) preferences.getString(KEY_TC_STRING, null).orEmpty() else ""

    /**
     * Asks for consent when TCF applies and this user has not given it yet.
     */
    fun checkConsent(activity: AppCompatActivity, onConsent: ((String) -> Unit)?) {
        if (!consentData.isEnabled) return
        val given = preferences.getString(KEY_TC_STRING, null) != null &&
            preferences.getString(KEY_USER, null) == consentData.zUserId
        if (!given) {
            showConsentDialog(activity, onConsent)
        }
    }

    /**
     * Shows the purposes with the current choices; the user accepts all, rejects all or saves the
     * ticked ones.
     */
    fun showConsentDialog(activity: AppCompatActivity, onConsent: ((String) -> Unit)?) {
        val purposes = context.resources.getStringArray(R.array.tcf_purposes)
        val chosen = BooleanArray(purposes.size) { purposeConsents().getOrNull(it) == '1' }
        dialog?.dismiss()
        dialog = AlertDialog.Builder(activity)
            .setTitle(context.getString(R.string.tcf_dialog_title, consentData.tenantName))
            .setMultiChoiceItems(purposes, chosen) { _, which, isChecked -> chosen[which] = isChecked }
            .setPositiveButton(R.string.tcf_accept_all) { _, _ -> store(BooleanArray(purposes.size) { true }, onConsent) }
            .setNegativeButton(R.string.tcf_reject_all) { _, _ -> store(BooleanArray(purposes.size), onConsent) }
            .setNeutralButton(R.string.tcf_save_choices) { _, _ -> store(chosen, onConsent) }
            .setCancelable(false)
            .setOnDismissListener { dialog = null }
            .show()
    }

    /**
     * A dialog can't be answered in picture-in-picture, so it is closed; the next check asks again.
     */
    fun onPictureInPictureEntered(activity: AppCompatActivity) {
        dialog?.dismiss()
    }

    private fun purposeConsents(): String = preferences.getString(KEY_PURPOSE_CONSENTS, null).orEmpty()

    private fun store(purposes: BooleanArray, onConsent: ((String) -> Unit)?) {
        val now = System.currentTimeMillis()
        val created = preferences.getLong(KEY_CREATED, now)
        val tcString = encode(created, now, purposes)
        preferences.edit()
            .putString(KEY_TC_STRING, tcString)
            .putInt(KEY_GDPR_APPLIES, 1)
            .putString(KEY_PURPOSE_CONSENTS, purposes.joinToString("") { if (it) "1" else "0" })
            .putLong(KEY_CREATED, created)
            .putString(KEY_USER, consentData.zUserId)
            .apply()
        onConsent?.invoke(tcString)
    }

    /**
     * The core segment of a TCF v2.2 TC string: the purpose consents, no vendors, no publisher
     * restrictions; base64url without padding.
     */
    private fun encode(created: Long, updated: Long, purposes: BooleanArray): String {
        val bits = StringBuilder()
        fun put(value: Long, size: Int) = bits.append(java.lang.Long.toBinaryString(value).padStart(size, '0').takeLast(size))
        fun letters(code: String) = code.uppercase(Locale.ROOT).padEnd(2, 'A').take(2).forEach { put((it - 'A').toLong().coerceIn(0, 25), 6) }
        put(2, 6) // version
        put(created / 100, 36)
        put(updated / 100, 36)
        put(CMP_ID, 12)
        put(CMP_VERSION, 12)
        put(1, 6) // consent screen
        letters(Locale.getDefault().language.ifEmpty { "en" })
        put(0, 12) // vendor list version
        put(4, 6) // policy version
        put(1, 1) // service specific
        put(0, 1) // non-standard texts
        put(0, 12) // special feature opt-ins
        for (i in 0 until 24) put(if (purposes.getOrElse(i) { false }) 1 else 0, 1)
        put(0, 24) // legitimate interests
        put(0, 1) // purpose one treatment
        letters(Locale.getDefault().country.ifEmpty { "AA" })
        put(0, 16); put(0, 1) // vendor consents: none
        put(0, 16); put(0, 1) // vendor legitimate interests: none
        put(0, 12) // publisher restrictions
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    companion object {
        private const val KEY_TC_STRING = "IABTCF_TCString"
        private const val KEY_GDPR_APPLIES = "IABTCF_gdprApplies"
        private const val KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
        private const val KEY_CREATED = "tcf_consent_created"
        private const val KEY_USER = "tcf_consent_user"
        private const val CMP_ID = 0L
        private const val CMP_VERSION = 1L

        @JvmStatic
        fun create(context: Context, consentData: TcfConsentData, preferences: SharedPreferences): TcfManager =
            TcfManager(context, consentData, preferences)
    }
}
