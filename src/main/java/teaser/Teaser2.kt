package teaser

/**
 * One teaser of a collection as the screens show it. The kinds of content each have their own
 * class; a teaser of a kind without one (a channel, a local recording, an unknown type) shows just
 * these fields.
 */
open class Teaser2(
    open val id: String?,
    open val title: String?,
    open val subtitle: String? = null,
    open val imageUrl: String? = null,
    open val logoUrl: String? = null,
    open val backgroundResource: Int? = null
) {
    override fun equals(other: Any?): Boolean =
        other is Teaser2 && other.javaClass == javaClass && other.id == id && other.title == title &&
            other.subtitle == subtitle && other.imageUrl == imageUrl && other.logoUrl == logoUrl

    override fun hashCode(): Int = listOf(id, title, subtitle, imageUrl, logoUrl).hashCode()
}
