/*
 * Pairs a piece of text with a flag saying whether it is enabled.
 */
package flags

class FlaggedText(
        val isEnabled: Boolean,
        val text: String
)
