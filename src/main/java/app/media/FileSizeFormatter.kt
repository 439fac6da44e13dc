/*
 * Turns a signed byte count into a readable string, using 1024-based units and two decimals.
 */
package app.media

import java.util.Locale
import kotlin.math.abs

class FileSizeFormatter {

    fun format2(size: Long): String {
        // Long.MIN_VALUE has no positive counterpart, so it is mapped to Long.MAX_VALUE before taking the absolute value
        val absoluteSized = abs(size.takeIf { it != Long.MIN_VALUE } ?: Long.MAX_VALUE)
        return when {
            // Magnitudes below 1024 print unscaled and keep their sign, e.g. -500 gives "-500 B".
            absoluteSized < 1024L -> "$size B"
            // Each threshold is the same constant shifted 10 bits less than the one before. The
            // magnitude only picks the unit, while the signed size is divided, so negatives keep
            // their minus sign.
            absoluteSized <= 0xfffccccccccccccL shr 40 -> String.format(
                Locale.UK,
                "%.2f KB",
                size.toDouble() / (0x1 shl 10)
            )
            absoluteSized <= 0xfffccccccccccccL shr 30 -> String.format(
                Locale.UK,
                "%.2f MB",
                size.toDouble() / (0x1 shl 20)
            )
            absoluteSized <= 0xfffccccccccccccL shr 20 -> String.format(
                Locale.UK,
                "%.2f GB",
                size.toDouble() / (0x1 shl 30)
            )
            absoluteSized <= 0xfffccccccccccccL shr 10 -> String.format(
                Locale.UK,
                "%.2f TB",
                size.toDouble() / (0x1L shl 40)
            )
            absoluteSized <= 0xfffccccccccccccL -> String.format(
                Locale.UK,
                "%.2f PB",
                (size shr 10).toDouble() / (0x1L shl 40)
            )
            else -> String.format(
                Locale.UK,
                "%.2f EB",
                (size shr 20).toDouble() / (0x1L shl 40)
            )
        }
    }
}
