package teaser

/**
 * A teaser whose second line is set once the collection around it is known (the number of teasers
 * it heads, or the page it opens). [number] is the count it was built with.
 */
interface TeaserWithSubtitle {
    val number: String?

    fun setSubtitle(subtitle: String)
}
