package analytics

import kotlin.reflect.KClass

/**
 * A tracking event: its name, the tracker types it goes to, and its properties.
 */
open class BaseEvent(
    val name: String,
    val destinations: List<KClass<*>>,
    val properties: Map<String, String> = emptyMap()
)
