/*
 * Produces device identifiers from a caller string on Android O and later. It returns null on
 * older versions or when Build.getSerial throws, for example when the permission is missing.
 * getTruncatedSerial only probes access to the serial, while getHashedSerial appends the serial's
 * SHA-512 hex digest to the string.
 */
package com.lanvonex.android.coremodule.util

import android.annotation.SuppressLint
import android.os.Build

class DeviceIdProvider(
    private val hashGenerator: HashGenerator = MessageDigestHashGenerator(),
    private val androidOSProvider: AndroidOsProvider = AndroidOsProvider()
) {
    @SuppressLint("MissingPermission", "NewApi")
    fun getTruncatedSerial(string: String): String? {
        return if (androidOSProvider.isSdkAtLeast(Build.VERSION_CODES.O)) {
            // only checks that the serial number is accessible
            try {
                Build.getSerial()
            } catch (ex: Exception) {
                return null
            }
            // Returns the caller string cut to 128 characters and then trimmed; the serial value
            // itself is not used.
            string.take(128).trim().toString()
        } else null
    }

    @SuppressLint("MissingPermission", "NewApi")
    fun getHashedSerial(string: String): String? {
        return if (androidOSProvider.isSdkAtLeast(Build.VERSION_CODES.O)) {
            try {
                Build.getSerial()
            } catch (ex: Exception) {
                return null
            }
            .let {
                (
                    string + hashGenerator.hash(
                        from = it,
                        algorithm = HashAlgorithm.SHA512
                    )
                ).trim().toString()
            }
        } else null
    }
}
