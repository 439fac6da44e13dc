/*
 * Display helpers for video-on-demand models, where each helper stands alone and keeps no state.
 */
package vod

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.model.VodCredits
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import java.util.Locale

fun List<String>.toDisplayLanguages(): String {
    val deviceLocales = Locale.getAvailableLocales()

    return this
        .mapNotNull { lang ->
            deviceLocales.firstOrNull {
                // Only codes matching some available locale's language survive, uppercased and
                // then sorted; blanks are dropped and duplicates stay, so ["en", "", "de"] gives
                // "DE, EN".
                lang.isNotBlank() && lang == it.language
            }?.language?.uppercase(Locale.getDefault())
        }
        .sorted()
        .joinToString(", ")
}

fun VodCredits?.toCredits(): Credits? {
    val directorsBuilder = StringBuilder()
    val actorsBuilder = StringBuilder()

    this?.directors?.forEach {
        directorsBuilder.append(it.name).append("\n")
    }

    this?.actors?.forEach {
        actorsBuilder.append(it.name).append("\n")
    }

    return when {
        // The result is null only when neither list yields a name; otherwise each name ends in a
        // newline and an absent side becomes "".
        directorsBuilder.isEmpty() && actorsBuilder.isEmpty() -> null
        else -> Credits(
                directorsText = directorsBuilder.toString(),
                actorsText = actorsBuilder.toString()
        )
    }
}

fun VodSeries.buildSeriesSubtitle(): String? {
    val seriesSubtitle = StringBuilder()
    genres?.firstOrNull()?.let {
        seriesSubtitle.append(it)
    }
    currentSeason?.year?.let {
        seriesSubtitle
            .append("   ")
            .append(it)
    }
    ageRating?.let {
        seriesSubtitle
            .append("   ")
            .append(it)
    }

    return when {
        // Year and age rating each get three leading spaces, and with no parts at all the result
        // is null.
        seriesSubtitle.isBlank() -> null
        else -> seriesSubtitle.toString()
    }
}

fun Pair<VodStatus?, Int>.getProgressFraction(): Float? =
    when {
        first?.positionInSeconds?.toLong()?.let { it > 0 } == true && first?.expired == false -> {
            val positionInSeconds = first?.positionInSeconds?.toLong() ?: 0L
            // Here second is in minutes, so 1800 s watched of a 60-minute title gives 1800 / 3600
            // = 0.5; the result is null unless the position is positive and expired is false.
            val durationInSeconds = (second * 60)
            positionInSeconds.toFloat() / durationInSeconds.toFloat()
        }
        else -> null
    }

fun List<String>.joinQualities(): String {
    val builder = StringBuilder()
    for (quality in this) {
        // Trimmed items are padded to their original length plus one, with the first led by a
        // space and the others by a slash: ["HD", "4K"] gives " HD /4K ".
        if (builder.isBlank()) builder.append(" ") else builder.append("/")
        builder.append(quality.trim().padEnd(quality.length.inc()))
    }
    return builder.toString()
}

/**
 * True only for a non-null, unexpired, ordered EST status with no ordered-until timestamp; null
 * flags count as false.
 */
fun VodStatus?.isOrderedEst(): Boolean =
    when {
        this != null -> {
            when {
                expired == false &&
                    ordered == true &&
                    orderedUntilTimestamp == null &&
                    vodType == VodType.EST -> {
                    true
                }
                else -> false
            }
        }
        else -> false
    }
