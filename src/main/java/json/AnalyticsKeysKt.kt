/*
 * Adds analytics key names to the Keys companion as extension properties whose getters each return
 * a fixed snake_case string. JsonParamsCodec.decodeParams reads JSON fields under keys with these
 * names, so changing a string here changes which field a stored payload is read from, and JSON
 * written under the old text then decodes to null.
 */
package json

import analytics.Keys

/**
 * decodeParams has no entry named globalAccountId, so a value stored under this key is dropped
 * when params are decoded.
 */
val Keys.Companion.globalAccountId: String
    get() = "global_account_id"
val Keys.Companion.betweenMarkersBc: String
    get() = "between_markers_bc"
val Keys.Companion.hbbtvState: String
    get() = "hbbtv_state"
val Keys.Companion.operatingType: String
    get() = "operating_type"
val Keys.Companion.assetLength: String
    get() = "asset_length"
val Keys.Companion.adIndex: String
    get() = "ad_index"
val Keys.Companion.adRequestLength: String
    get() = "ad_request_length"
val Keys.Companion.adResponseLength: String
    get() = "ad_response_length"
val Keys.Companion.adCount: String
    get() = "ad_count"
val Keys.Companion.adId: String
    get() = "ad_id"
val Keys.Companion.adType: String
    get() = "ad_type"
val Keys.Companion.responseError: String
    get() = "response_error"
val Keys.Companion.categoryContents: String
    get() = "category_contents"
val Keys.Companion.mode: String
    get() = "mode"
val Keys.Companion.pageName: String
    get() = "page_name"
val Keys.Companion.csid: String
    get() = "csid"
val Keys.Companion.programId: String
    get() = "program_id"
val Keys.Companion.contentIndex: String
    get() = "content_index"
val Keys.Companion.contentCategory: String
    get() = "content_category"
val Keys.Companion.channelId: String
    get() = "channel_id"
val Keys.Companion.audioOption: String
    get() = "audio_option"
val Keys.Companion.subtitleOption: String
    get() = "subtitle_option"
val Keys.Companion.language: String
    get() = "language"
val Keys.Companion.messageCode: String
    get() = "message_code"
val Keys.Companion.videoToken: String
    get() = "video_token"
val Keys.Companion.loginMethod: String
    get() = "login_method"
val Keys.Companion.loginErrorCode: String
    get() = "login_error_code"
val Keys.Companion.loginSuccess: String
    get() = "login_success"
val Keys.Companion.pinError: String
    get() = "pin_error"
val Keys.Companion.pinSuccess: String
    get() = "pin_success"
val Keys.Companion.interactionType: String
    get() = "interaction_type"
/**
 * Both array-named keys are plain strings; encodeParams writes only string primitives under them,
 * and decodeParams reads them back as text, not as JSON arrays.
 */
val Keys.Companion.contentIdArray: String
    get() = "content_id_array"
val Keys.Companion.contentIdTypeArray: String
    get() = "content_id_type_array"
val Keys.Companion.confirmationResponse: String
    get() = "confirmation_response"
val Keys.Companion.userInteraction: String
    get() = "user_interaction"
val Keys.Companion.content: String
    get() = "content"
val Keys.Companion.appName: String
    get() = "app_name"
