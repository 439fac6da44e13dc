package components

import kotlin.reflect.KClass

/**
 * Implemented by the application: hands out the component (injector) asked for by its class.
 */
interface ComponentProvider {
    fun <T> getComponent(kClass: KClass<*>): T
}
