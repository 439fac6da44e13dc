/*
 * Holds the descriptive metadata of one recorded broadcast and lets it cross process or component
 * boundaries through an Android Parcel. writeToParcel and LpvrInfoCreator.createFromParcel must
 * handle the fields in exactly the same order and encoding, because a Parcel is read by position:
 * nullable ints carry a presence flag, the int list carries a leading count, and the boolean is
 * stored as an int. The ColumnInfo annotations give several fields their Room column names. equals
 * and hashCode cover all twenty constructor fields, so two instances with identical values compare
 * equal and hash alike.
 */
package com.lanvonex.core.lpvr.offline.metadata

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import java.util.ArrayList

class LpvrInfo(
    val title: String?,
    @ColumnInfo(name = "channel_name")
    val channelName: String,
    @ColumnInfo(name = "episode_title")
    val episodeTitle: String,
    val episode: Int?,
    val season: Int?,
    @ColumnInfo(name = "image_token")
    val imageToken: String?,
    @ColumnInfo(name = "image_local")
    val imageLocal: String?,
    val startMs: Long,
    val endMs: Long,
    val description: String?,
    @ColumnInfo(name = "genres_list")
    val genresList: List<String>?,
    val country: String?,
    @ColumnInfo(name = "category_list")
    val categoryList: List<String>?,
    @ColumnInfo(name = "category_ids")
    val categoryIds: List<Int>,
    val creditsJson: String?,
    val year: Int,
    val fsk: String?,
    @ColumnInfo(name = "series_id")
    val seriesId: Int,
    @ColumnInfo(name = "expiration")
    val expirationIso8601: String?,
    @ColumnInfo(name = "pin_required")
    val pinRequired: Boolean,
) : Parcelable {
    /**
     * Zero tells Android that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    /**
     * True once the broadcast the recording covers has ended.
     */
    fun isCompleted(): Boolean = endMs <= System.currentTimeMillis()

    /**
     * Writes the fields in constructor order; adding, removing or reordering a field here needs
     * the same change in createFromParcel, or every later field is read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(channelName)
        out.writeString(episodeTitle)
        // Nullable ints are written as a presence flag (1 or 0) followed by the value
        episode?.let { out.writeInt(1); out.writeInt(it) } ?: out.writeInt(0)
        season?.let { out.writeInt(1); out.writeInt(it) } ?: out.writeInt(0)
        out.writeString(imageToken)
        out.writeString(imageLocal)
        out.writeLong(startMs)
        out.writeLong(endMs)
        out.writeString(description)
        // A null list is written with a length of -1, which createStringArrayList reads back as
        // null, so null and empty lists stay distinct after the round trip.
        out.writeStringList(genresList)
        out.writeString(country)
        out.writeStringList(categoryList)
        // The int list is written by hand: its size goes first and each element follows, so [3, 7]
        // writes the ints 2, 3, 7.
        out.writeInt(categoryIds.size)
        categoryIds.forEach {
            out.writeInt(it)
        }
        out.writeString(creditsJson)
        out.writeInt(year)
        out.writeString(fsk)
        out.writeInt(seriesId)
        out.writeString(expirationIso8601)
        // The reader treats any nonzero int as true.
        out.writeInt(if (pinRequired) 1 else 0)
    }

    /**
     * Rebuilds an LpvrInfo by reading values in the same order that writeToParcel wrote them.
     */
    class LpvrInfoCreator : Parcelable.Creator<LpvrInfo> {
        override fun createFromParcel(parcel: Parcel): LpvrInfo {
            val title = parcel.readString()
            // The !! matches the non-null constructor type, so a null string at this position
            // throws NullPointerException.
            val channelName = parcel.readString()!!
            val episodeTitle = parcel.readString()!!
            // The flag is read first, and the value int is consumed only when the flag is nonzero,
            // mirroring the write side where a null writes just the 0 flag; the season read below
            // does the same with the test inverted.
            val episode = if (parcel.readInt() == 0) null else parcel.readInt()
            val season = if (parcel.readInt() != 0) parcel.readInt() else null
            val imageToken = parcel.readString()
            val imageLocal = parcel.readString()
            val startMs = parcel.readLong()
            val endMs = parcel.readLong()
            val description = parcel.readString()
            val genresList = parcel.createStringArrayList()
            val country = parcel.readString()
            val categoryList = parcel.createStringArrayList()
            // idSize also presizes the ArrayList; a count of 0 gives an empty list and no further
            // reads.
            val idSize = parcel.readInt()
            val categoryIds = ArrayList<Int>(idSize)
            repeat(idSize) {
                categoryIds.add(parcel.readInt())
            }

            val creditsJson = parcel.readString()
            val year = parcel.readInt()
            val fsk = parcel.readString()
            val seriesId = parcel.readInt()
            val expirationIso8601 = parcel.readString()
            val pinRequired = parcel.readInt() != 0

            return LpvrInfo(
                title = title,
                channelName = channelName,
                episodeTitle = episodeTitle,
                episode = episode,
                season = season,
                imageToken = imageToken,
                imageLocal = imageLocal,
                startMs = startMs,
                endMs = endMs,
                description = description,
                genresList = genresList,
                country = country,
                categoryList = categoryList,
                categoryIds = categoryIds,
                creditsJson = creditsJson,
                year = year,
                fsk = fsk,
                seriesId = seriesId,
                expirationIso8601 = expirationIso8601,
                pinRequired = pinRequired,
            )
        }

        /**
         * Supplies an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<LpvrInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Lists compare by element order and content, so lists holding the same items in a different
     * order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LpvrInfo) return false

        if (title != other.title) return false
        if (channelName != other.channelName) return false
        if (episodeTitle != other.episodeTitle) return false
        if (episode != other.episode) return false
        if (season != other.season) return false
        if (imageToken != other.imageToken) return false
        if (imageLocal != other.imageLocal) return false
        if (startMs != other.startMs) return false
        if (endMs != other.endMs) return false
        if (description != other.description) return false
        if (genresList != other.genresList) return false
        if (country != other.country) return false
        if (categoryList != other.categoryList) return false
        if (categoryIds != other.categoryIds) return false
        if (creditsJson != other.creditsJson) return false
        if (year != other.year) return false
        if (fsk != other.fsk) return false
        if (seriesId != other.seriesId) return false
        if (expirationIso8601 != other.expirationIso8601) return false
        if (pinRequired != other.pinRequired) return false

        return true
    }

    /**
     * Combines the same fields that equals checks with the usual multiply-by-31 scheme, using 0
     * for a null field and 1 or 0 for pinRequired.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + channelName.hashCode()
        result = 31 * result + episodeTitle.hashCode()
        result = 31 * result + (episode?.hashCode() ?: 0)
        result = 31 * result + (season?.hashCode() ?: 0)
        result = 31 * result + (imageToken?.hashCode() ?: 0)
        result = 31 * result + (imageLocal?.hashCode() ?: 0)
        result = 31 * result + startMs.hashCode()
        result = 31 * result + endMs.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (genresList?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (categoryList?.hashCode() ?: 0)
        result = 31 * result + categoryIds.hashCode()
        result = 31 * result + (creditsJson?.hashCode() ?: 0)
        result = 31 * result + year.hashCode()
        result = 31 * result + (fsk?.hashCode() ?: 0)
        result = 31 * result + seriesId.hashCode()
        result = 31 * result + (expirationIso8601?.hashCode() ?: 0)
        result = 31 * result + (if (pinRequired) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "LpvrInfo(title=$title, channelName=$channelName, episodeTitle=$episodeTitle, episode=$episode, " +
            "season=$season, imageToken=$imageToken, imageLocal=$imageLocal, startMs=$startMs, endMs=$endMs, " +
            "description=$description, genresList=$genresList, country=$country, categoryList=$categoryList, " +
            "categoryIds=$categoryIds, creditsJson=$creditsJson, year=$year, fsk=$fsk, seriesId=$seriesId, " +
            "expirationIso8601=$expirationIso8601, pinRequired=$pinRequired)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LpvrInfo> = LpvrInfoCreator()
    }
}
