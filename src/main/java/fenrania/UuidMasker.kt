/*
 * Masks the stored uuid: it keeps the last eight characters, pads on the left with asterisks to
 * twelve and groups them by four, so "abcdef1234567890" becomes "**** 3456 7890".
 */
package fenrania

import app.config.AppPreferences

class UuidMasker (
        private val appPrefs: AppPreferences){

    fun getMaskedUuid(): String {
        var mask: String = appPrefs.uuid

        if (mask.length >= MASK_LENGTH) {
            mask = mask.substring(mask.length - MASK_LENGTH, mask.length)
        }

        val paddingLength = 12 - mask.length
        for (x in 0 until paddingLength) {
            mask = "*$mask"
        }

        return mask.chunked(4).joinToString(" ")
    }

    companion object {
        const val MASK_LENGTH = 8
    }
}
