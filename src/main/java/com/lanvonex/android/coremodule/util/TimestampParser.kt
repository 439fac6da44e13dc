/*
 * Parses an ISO 8601 string with Joda-Time into epoch milliseconds, returning null for null, empty
 * or unparseable input.
 */
package com.lanvonex.android.coremodule.util

import org.joda.time.DateTime

class TimestampParser {

    companion object {
        fun parseMillis(stringValue: String?): Long? {
            val iso8601DateTime = try {
                if (!stringValue.isNullOrEmpty()) {
                    // Strings that carry no offset are read in the default time zone.
                    DateTime(stringValue)
                } else {
                    null
                }
            } catch (e: Exception) {
                // If the string cannot be parsed, an exception is thrown
                null
            }
            return iso8601DateTime?.millis
        }
    }
}
