package injection

/**
 * What the select toggle of a recordings selection does next: select every item or clear them.
 */
enum class SelectAction {
    SELECT_ALL,
    UNSELECT_ALL
}
