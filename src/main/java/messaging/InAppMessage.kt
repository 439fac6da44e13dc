package messaging

import com.google.gson.annotations.SerializedName

/**
 * The POJO class of an in-app message.
 *
 * @property code Code of the message.
 * @property name Message name
 * @property body Message body text.
 * @property subscribed Whether the user is subscribed.
 * @property manda The "manda" flag of the message.
 */
class InAppMessage {
    /**
     * All fields default to null and Gson sets them reflectively, so any key absent from the JSON
     * leaves its field null.
     */
    @SerializedName("code")
    val code: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("body")
    val body: String? = null

    @SerializedName("subscribed")
    val subscribed: Boolean? = null

    @SerializedName("manda")
    val manda: Boolean? = null
}
