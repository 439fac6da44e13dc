/*
 * Action identifying a VOD episode by its series id, prisaNiaId and episode id, all held as
 * strings.
 */
package app.teaser.action

data class OpenVodEpisode(
    val vodSeriesId: String,
    val prisaNiaId: String,
    val vodEpisodeId: String
) : CollectionAction()
