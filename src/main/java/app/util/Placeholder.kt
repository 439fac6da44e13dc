/*
 * Declares an empty internal class with no members or behavior.
 */
package app.util

internal class Placeholder {
}
