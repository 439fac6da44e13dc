/*
 * Holds the server's reply to a timeshift registration, filled from JSON by Gson. Equality and
 * hashing cover all four fields, so two replies are equal when every field matches.
 */
package timeshift

import com.lanvonex.core.model.QualityLevel
import com.google.gson.annotations.SerializedName

/**
 * Holds the server's timeshift registration response. Field names follow the JSON keys given in
 * SerializedName.
 */
class RegisterTimeshiftResponse {
    /**
     * The initialisers leave 0, 0, null and false for any key absent from the JSON.
     */
    @SerializedName("registered_at") var registeredAtInSec: Int = 0
    @SerializedName("allowed_offset") var allowedOffsetInSec: Int = 0
    @SerializedName("allowed_quality") var allowedQuality: QualityLevel? = null
    @SerializedName("forward_seeking") var isForwardSeeking: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterTimeshiftResponse) return false

        if (registeredAtInSec != other.registeredAtInSec) return false
        if (allowedOffsetInSec != other.allowedOffsetInSec) return false
        if (allowedQuality != other.allowedQuality) return false
        if (isForwardSeeking != other.isForwardSeeking) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined with the multiplier 31, and the boolean adds 1 or 0.
        var result = registeredAtInSec
        result = 31 * result + allowedOffsetInSec
        // A null allowedQuality hashes to 0, matching equals, which accepts
        // null.
        result = 31 * result + (allowedQuality?.hashCode() ?: 0)
        result = 31 * result + (if (isForwardSeeking) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RegisterTimeshiftResponse(registeredAtInSec=$registeredAtInSec, allowedOffsetInSec=$allowedOffsetInSec, allowedQuality=$allowedQuality, isForwardSeeking=$isForwardSeeking)"
    }
}
