/*
 * Declares a one-method contract for objects that can be told to destroy themselves.
 */
package app.destroyable

interface Destroyable {
    fun destroy()
}
