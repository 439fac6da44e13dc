package com.lanvonex.android.coremodule.util

/**
 * Hashes a string with the given algorithm, as text.
 */
interface HashGenerator {
    fun hash(from: String, algorithm: HashAlgorithm): String
}

/**
 * The digest algorithms, under their java.security names.
 */
enum class HashAlgorithm(val algorithmName: String) {
    SHA512("SHA-512")
}
