/*
 * Immutable UI row for one settings entry, where equality compares all five fields.
 */
package app.message

data class TaldeZoSettingsUiModel(
        val id: String,
        val name: String,
        val subscribed: Boolean,
        val description: String,
        val alwaysOn: Boolean
)
