package messaging

import com.google.gson.annotations.SerializedName

/**
 * Subscription POJO object holds the subscription state.
 *
 * @property subscribed Whether the user is subscribed.
 */
class SubscriptionInfo {
    /**
     * Null when the key is missing, which callers can tell apart from false.
     */
    @SerializedName("subscribed")
    val subscribed: Boolean? = null
}
