/*
 * Maps integer codes to layouts; any unknown code, such as 0, falls back to GRID.
 */
package hub.ui

enum class LayoutType(val value: Int) {
    LIST(1),
    GRID(2),
    ;

    companion object {
        fun fromValue(value: Int) = values().find { it.value == value } ?: GRID
    }
}
