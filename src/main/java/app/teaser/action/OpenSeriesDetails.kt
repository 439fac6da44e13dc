/*
 * Action naming a series by integer id and cid, with a recordings-only flag.
 */
package app.teaser.action

data class OpenSeriesDetails(val seriesId: Int, val cid: String, val recordingsOnly: Boolean) : CollectionAction()
