/*
 * A nullable flag: null leaves the decision to the stream's own state.
 */
package feature.flags

data class Gt12AdMarkersFlag(
    val isEnabled: Boolean?
)
