package com.lanvonex.android.coremodule.util

/**
 * The digests HashGenerator offers, by their java.security names.
 */
enum class HashAlgorithm(val algorithmName: String) {
    SHA512("SHA-512")
}
