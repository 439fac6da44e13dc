/*
 * Room calls these paired converters to store enums as their serialized Int or String codes and
 * lists as Gson JSON text, and to rebuild them when reading. One Gson instance serves every
 * method. Null handling differs per pair: enum writers map null to an UNKNOWN or NULL code, the
 * cast and crew readers return null for null input, and the connected-content and streaming-option
 * readers return an empty list.
 */
package persistence

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.StreamingOption
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodQuality
import com.lanvonex.core.model.programinfo.CastPerson
import com.lanvonex.core.model.programinfo.ConnectedContent
import com.lanvonex.core.model.programinfo.CrewPerson

/**
 * Convertor methods for the persistence DB.
 */
@Suppress("TooManyFunctions")
class TypeConverters {

    /**
     * Gson instances are thread-safe, so this one instance can be shared across queries.
     */
    private val gson: Gson = Gson()

    @Suppress("UNUSED")
    @TypeConverter
    fun toVodType(serialized: Int): VodType {
        return VodType.fromSerialized(serialized)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun vodTypeToInt(type: VodType?): Int {
        // A null type is stored as the UNKNOWN code, so this column never receives null.
        return (type ?: VodType.UNKNOWN).serialized
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun integersToJson(someObjects: List<Int>?): String? {
        // Gson writes a null list as the text "null", not as SQL NULL.
        return gson.toJson(someObjects)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun stringsToJson(someObjects: List<String>?): String {
        return gson.toJson(someObjects)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun castPersonsToJson(someObjects: List<CastPerson>): String {
        return gson.toJson(someObjects)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun crewPersonsToJson(someObjects: List<CrewPerson>): String {
        return gson.toJson(someObjects)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun connectedContentsToJson(someObjects: List<ConnectedContent>): String =
        gson.toJson(someObjects)

    @Suppress("UNUSED")
    @TypeConverter
    fun jsonToIntegers(someObjectsString: String): List<Int> {
        val someArray = gson.fromJson(someObjectsString, Array<Int>::class.java)
        // Reading into an array keeps the element type without a TypeToken; the text "null" parses
        // to null and becomes an empty list here.
        return someArray?.toList() ?: emptyList()
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun jsonToStrings(someObjectsString: String): List<String> {
        val someArray = gson.fromJson(someObjectsString, Array<String>::class.java)
        return someArray?.toList() ?: emptyList()
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun jsonToCastPersons(someObjectsString: String?): List<CastPerson>? {
        if (someObjectsString == null) {
            return null
        }
        // The anonymous TypeToken subclass keeps the generic element type at runtime; without it
        // Gson would build maps instead of CastPerson objects.
        val type = object : TypeToken<List<CastPerson>>() {}.type
        return gson.fromJson(someObjectsString, type)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun jsonToCrewPersons(someObjectsString: String?): List<CrewPerson>? {
        if (someObjectsString == null) {
            return null
        }
        val type = object : TypeToken<List<CrewPerson>>() {}.type
        return gson.fromJson(someObjectsString, type)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun jsonToConnectedContents(someObjectsString: String?): List<ConnectedContent> {
        // Null or blank text yields an empty list, unlike the cast and crew readers, which return
        // null for null input.
        if (someObjectsString.isNullOrBlank()) return emptyList()
        val type = object : TypeToken<List<ConnectedContent>>() {}.type
        return gson.fromJson(someObjectsString, type)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun toTeasableType(serialized: String): TeasableType {
        return TeasableType.find(serialized)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun teasableTypeToString(type: TeasableType?): String? {
        // A null type is stored as the TeasableType.NULL code.
        return type?.serialized ?: TeasableType.NULL.serialized
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun toVodQuality(serialized: Int): VodQuality {
        return VodQuality.fromSerialized(serialized)
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun vodQualityToInt(type: VodQuality?): Int {
        // Same null-to-UNKNOWN rule as vodTypeToInt.
        return (type ?: VodQuality.UNKNOWN).serialized
    }

    @Suppress("UNUSED")
    @TypeConverter
    fun streamingOptionsToJson(someObjects: List<StreamingOption>): String =
        gson.toJson(someObjects)

    @Suppress("UNUSED")
    @TypeConverter
    fun jsonToStreamingOptions(someObjectsString: String?): List<StreamingOption> {
        // Same null-or-blank guard as jsonToConnectedContents; an empty string would otherwise
        // make Gson return null.
        if (someObjectsString.isNullOrBlank()) return emptyList()
        val type = object : TypeToken<List<StreamingOption>>() {}.type
        return gson.fromJson(someObjectsString, type)
    }
}
