package com.lanvonex.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The trailer of a VOD movie or season: the teasable it belongs to (ZAPI plays the trailer by the
 * teasable's id and type), what the player shows of it, and its stream. Its duration is unknown
 * (0) and it has no program (-1), so the player offers no details for it.
 */
@Parcelize
data class VodTrailerInfo(
    val id: String,
    val teasableType: TeasableType,
    private val name: String?,
    private val image: String?,
    val audioLanguages: List<String>?,
    val externalStreamId: String?
) : VodProgramInfo(name, null, image, 0L, -1L), Parcelable {

    /**
     * Builds the trailer info of a movie or of a season; the external stream id is the first one
     * the title's terms name.
     */
    class Factory {
        fun crateFromVodMovie(vodMovie: VodMovie): VodTrailerInfo = VodTrailerInfo(
            vodMovie.id,
            TeasableType.VOD_MOVIE,
            vodMovie.title,
            vodMovie.imageToken,
            vodMovie.audioLanguages,
            vodMovie.termsCatalog.firstExternalStreamId()
        )

        fun crateFromPrisaNia(prisaNia: PrisaNia): VodTrailerInfo = VodTrailerInfo(
            prisaNia.id,
            TeasableType.VOD_SEASON,
            prisaNia.title,
            prisaNia.imageToken,
            prisaNia.audioLanguages,
            prisaNia.termsCatalog.firstExternalStreamId()
        )

        private fun List<TermsCatalog>?.firstExternalStreamId(): String? =
            orEmpty().flatMap { it.terms.orEmpty() }.firstNotNullOfOrNull { it.externalStreamId }
    }
}
