/*
 * Immutable value carrying one isEnabled flag, with data-class equality and copy.
 */
package app.tcf

data class TcfEnabled(
    val isEnabled: Boolean
)
