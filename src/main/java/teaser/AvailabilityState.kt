package teaser

/**
 * Whether a VOD teaser can be watched under the tenant's catalogue, and the ribbon it carries.
 */
sealed class AvailabilityState

/** Not available to this user: a lock and no ribbon. */
object HiddenRibbon : AvailabilityState()

/** Available, with a ribbon text. */
data class RibbonState(val ribbonTitle: String?) : AvailabilityState() {
    val text: String? get() = ribbonTitle
}

/** Available, without a ribbon. */
object AvailableState : AvailabilityState()
