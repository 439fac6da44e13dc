/*
 * Stored ad event row. toString prints each field on its own indented line, with snake_case labels
 * for the app id and the timezone offset.
 */
package elvavia.events

data class AdElvaviaEvent2(
    val id: String,
    val type: String,
    val appId: Int,
    val timestamp_iso: String,
    val timezoneOffset: Int,
    val params: String
) {
    override fun toString(): String = """
  |AdElvaviaEventEntity [
  |  id: $id
  |  type: $type
  |  app_id: $appId
  |  timestamp_iso: $timestamp_iso
  |  timezone_offset: $timezoneOffset
  |  params: $params
  |]
  """.trimMargin()
}
