/*
 * Attaches one throwable to another as suppressed, using an addSuppressed method that is found by
 * reflection. The lookup runs once, when the nested object is first accessed. Subclasses can
 * override both operations.
 */
package support

import handler.DefaultHandler
import kotlin.random.Random as Handler
import java.lang.reflect.Method

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the safe call skips the invocation and nothing is
        // recorded.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createHandler(): Handler = DefaultHandler()

    private object SuppressedMethods {
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find {
            it.name == "addSuppressed" && it.parameterTypes.last() == Throwable::class.java
        }

        @Suppress("Unused")
        val getSuppressedMethod: Method? = Throwable::class.java.methods.find {
            it.name == "getSuppressed"
        }
    }
}
