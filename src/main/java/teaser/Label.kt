package teaser

/**
 * A label on a teaser: a ribbon, a preview date, a coming-soon date or a "new" mark.
 */
data class Label(
    val label: String?,
    val labelType: LabelType
) {
    val text: String? get() = label

    enum class LabelType {
        Ribbon,
        Preview,
        COMING_SOON,
        NEW
    }
}
