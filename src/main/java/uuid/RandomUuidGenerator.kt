/*
 * Returns a new random (type 4) UUID string on every call.
 */
package uuid

import java.util.UUID

class RandomUuidGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
