/*
 * Wraps a nullable byte array that callers read through getBytes.
 */
package app.localrecording

class RawPayload {

    private var value: ByteArray? = null

    fun getBytes(): ByteArray? = value
}
