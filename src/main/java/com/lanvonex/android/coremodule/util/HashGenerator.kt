package com.lanvonex.android.coremodule.util

/**
 * Hashes a string with the given algorithm into lowercase hex.
 */
interface HashGenerator {
    fun hash(from: String, algorithm: HashAlgorithm): String
}
