package com.lanvonex.core.player.telemetry

/**
 * The kind of content a telemetry session plays; telemetry sends its name as asset_type.
 */
enum class AssetType {
    LIVE,
    RECORDING,
    REPLAY,
    TIMESHIFT,
    VOD,
    UNKNOWN
}
