/*
 * Stream formats, each paired with the string name zapiStreamType.
 */
package telmeza

enum class StreamFormat(val zapiStreamType: String) {
    DASH("dash"),
    DASH_WIDEVINE("dash_widevine"),
    DASH_PLAYREADY("dash_playready")
}
