/*
 * Reports PAGE_OPEN events for the app's screens; most subclasses are singletons that send only
 * page_name, while ProgramDetailsPage sends a fuller field map.
 */
package app.tracking.events

import analytics.AnalyticsEvent

/**
 * The map defaults to just page_name taken from pageName; a subclass passing its own map replaces
 * it wholesale, so that map must carry page_name itself.
 */
sealed class PageOpenEvent(
    private val pageName: String,
    map: Map<String, String> = mapOf("page_name" to pageName)
) : AnalyticsEvent("PAGE_OPEN", TrackerRegistry.paTrackers, map) {

    object ChannelsPage: PageOpenEvent("channels")
    object GuidePage: PageOpenEvent("guide")
    object HighlightsPage: PageOpenEvent("highlights")

    object LivePreviewPage: PageOpenEvent("live preview")
    object PinPage: PageOpenEvent("pin")

    /**
     * Lists are sent comma-joined, so ids ["a","b"] become "a,b", and contentIndex is sent as
     * text; page_name is repeated in the map because the default map is bypassed.
     */
    class ProgramDetailsPage(collectionId : String, contentIndex: Int, collectionElementsIds: List<String>, collectionElementTypes: List<String>) : PageOpenEvent("program_details", mapOf(
        "page_name" to "program_details",
        "content_category" to collectionId,
        "content_id_array" to collectionElementsIds.joinToString(","),
        "content_id_type_array" to collectionElementTypes.joinToString(","),
        "content_index" to contentIndex.toString(),
    ))

    object RecordingsPage: PageOpenEvent("recordings")
    object SearchPage: PageOpenEvent("search")
    object SettingsPage: PageOpenEvent("settings")
    object OperatorShopPage: PageOpenEvent("operator shop")
    object StartPage: PageOpenEvent("start page")
    object VodPage: PageOpenEvent("vod")
}
