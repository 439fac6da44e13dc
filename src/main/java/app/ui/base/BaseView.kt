package app.ui.base

/**
 * A view a presenter may only update while it is active (attached and showing its content).
 */
interface BaseView {
    fun isViewActive(): Boolean
}
