/*
 * A single-method contract that returns an identifier string.
 */
package device.identity

interface IdentifierProvider {
    fun execute(): String
}
