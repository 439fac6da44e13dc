/*
 * Contract for logging a text message tagged with the calling class's name.
 */
package app.logging

interface MessageLogger {
    fun log(text: String, javaClassName: String)
}
