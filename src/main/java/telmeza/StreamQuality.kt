/*
 * Quality tiers from SD up to UHD, each with zapiQualityName.
 */
package telmeza

enum class StreamQuality(val zapiQualityName: String) {
    SD("sd"),
    HD("hd"),
    FHD("fhd"),
    UHD("uhd")
}
