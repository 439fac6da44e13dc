package analytics

import kotlin.reflect.KClass

/**
 * An event of the product analytics, given with positional arguments.
 */
open class AnalyticsEvent(
    name: String,
    destinations: List<KClass<*>>,
    properties: Map<String, String> = emptyMap()
) : BaseEvent(name, destinations, properties)
