/*
 * Describes one recorder, with JSON key names given for Gson and defaults of 0, null and false for
 * any value that is not set. Equality compares the id, status, name and default flag, and hashCode
 * mixes the same four values. This keeps the rule that equal objects have equal hashes.
 */
package localrecording

import com.google.gson.annotations.SerializedName
import com.lanvonex.lpvr.localrecording.model.RecorderStatus
import java.io.Serializable

class LocalRecorderInfo : Serializable {

    @SerializedName("recorder_id")
    val recorderId: Long = 0

    @SerializedName("status")
    val recorderStatus: RecorderStatus? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("is_default")
    val isDefault: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalRecorderInfo) {
            return false
        }
        if (recorderId != other.recorderId) {
            return false
        }
        if (recorderStatus != other.recorderStatus) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return isDefault == other.isDefault
    }

    /**
     * Each step multiplies by 31 and adds the next field; null counts as 0. For id 5, null status,
     * null name and isDefault true: 5, 155, 4805, then 31 * 4805 + 1 = 148956.
     */
    override fun hashCode(): Int {
        var result = recorderId.hashCode()
        result = 31 * result + (recorderStatus?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (if (isDefault) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "LocalRecorderInfo(recorderId=$recorderId, recorderStatus=$recorderStatus, name=$name, isDefault=$isDefault)"
    }
}
