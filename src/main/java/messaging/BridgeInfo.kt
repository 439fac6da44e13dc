package messaging

import com.google.gson.annotations.SerializedName

/**
 * The POJO class of the in-app messaging bridge info.
 *
 * @property isEligible Whether in-app messaging is eligible.
 * @property baseUrl Base url of the bridge.
 * @property token Token of the bridge.
 */
data class BridgeInfo(
    @SerializedName("ccs_eligible")
    val isEligible: Boolean,
    @SerializedName("ccs_base_url")
    val baseUrl: String?,
    @SerializedName("ccs_token")
    val token: String) {
    /**
     * Replaces the generated data class toString, so the printed name differs from the class name
     * while listing the same three properties.
     */
    override fun toString(): String = "InAppMessagingBridgeInfo(isEligible=$isEligible, baseUrl=$baseUrl, token=$token)"
}
