/*
 * Converts between JSON strings and objects using the given Gson instance. Requests for EvsaNoInfo
 * go through parseSessionInfo. It rejects results that are null or lack replayAvailability or
 * sessionDetails, logs the failure, and falls back to the migration handler: Migrated supplies
 * sessionInfo and NotMigrated gives null. Every other type gets a plain parse, where a
 * JsonSyntaxException becomes null.
 */
package session.manager

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import common.Logger
import migration.MigrationResult
import migration.ObfuscationMigrationHandler

internal class SessionInfoJsonSerializer(
    private val gson: Gson,
    private val obfuscationMigrationHandler: ObfuscationMigrationHandler
) {
    /**
     * Only JsonSyntaxException is turned into null; other exception types thrown by Gson are not
     * caught here.
     */
    private fun <T> parseOrNull(source: String, classToDeserialize: Class<T>): T? {
        return try {
            gson.fromJson(source, classToDeserialize)
        } catch (parseException: JsonSyntaxException) {
            null
        }
    }

    private fun parseSessionInfo(source: String): EvsaNoInfo? {
        return try {
            val parsed = gson.fromJson(source, EvsaNoInfo::class.java)
            if (isInvalid(parsed)) {
                // Throwing here sends well-formed but incomplete JSON through the same logging and
                // legacy fallback as malformed JSON.
                throw JsonSyntaxException("Not Valid Parse")
            }
            parsed
        } catch (parseException: JsonSyntaxException) {
            Logger.error(
                "SessionInfoJsonSerializer",
                parseException.message,
                parseException
            )
            decodeLegacy(source)
        }
    }

    /**
     * Gson returns null for empty input and can leave fields null when keys are absent, so these
     * checks happen at runtime.
     */
    private fun isInvalid(parsed: EvsaNoInfo?): Boolean =
        parsed == null || parsed.replayAvailability == null || parsed.sessionDetails == null

    private fun decodeLegacy(source: String): EvsaNoInfo? {
        return when (val result = obfuscationMigrationHandler.migrate(source)) {
            is MigrationResult.Migrated -> result.sessionInfo
            is MigrationResult.NotMigrated -> null
        }
    }

    /**
     * Only EvsaNoInfo gets validation and the legacy fallback; every other type is a plain
     * parse.
     */
    fun <T> deserialize(source: String, classToDeserialize: Class<T>): T? {
        return if (classToDeserialize == EvsaNoInfo::class.java) {
            // The cast is unchecked but holds, because the class was just compared to
            // EvsaNoInfo.
            parseSessionInfo(source) as T?
        } else {
            parseOrNull(source, classToDeserialize)
        }
    }

    fun serialize(objectToSerialize: Any): String {
        return gson.toJson(objectToSerialize)
    }

}
