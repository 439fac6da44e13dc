package app.cast.model

/**
 * The custom data of the media a cast receiver is playing: what it plays, its DRM licence and
 * ads, and the version of the custom data's format.
 */
class CastMediaCustomData(
    val watchInfo: WatchInfo,
    val licenseUrl: String?,
    val vastUrl: String?,
    val version: Float,
)
