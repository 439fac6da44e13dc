/*
 * Hashes a string's UTF-8 bytes with the named MessageDigest algorithm and returns lowercase hex,
 * two characters per byte.
 */
package com.lanvonex.android.coremodule.util

import java.security.MessageDigest

class MessageDigestHashGenerator : HashGenerator {
    override fun hash(from: String, algorithm: HashAlgorithm): String {
        return MessageDigest.getInstance(algorithm.algorithmName).digest(
            from.toByteArray(Charsets.UTF_8)
        ).fold(StringBuilder()) { sb, it -> sb.append("%02x".format(it)) }.toString()
    }
}
