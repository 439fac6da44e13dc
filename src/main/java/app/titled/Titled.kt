/*
 * Contract for types that expose a read-only title.
 */
package app.titled

interface Titled {
    val title: String
}
