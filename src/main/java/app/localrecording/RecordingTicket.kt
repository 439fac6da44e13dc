/*
 * Contract for a handle exposing a nullable id and a release call.
 */
package app.localrecording

interface RecordingTicket {
    fun getId(): Long?
    fun release()
}
