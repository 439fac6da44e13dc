/*
 * Holds a storage device's serial number, path, display name and its remaining and maximum
 * recording minutes. Value equality compares all five fields, including the private serial number,
 * which toString also prints. hashCode combines the same five fields with a factor of 31.
 */
package localrecording

class LocalStorageDevice {

    private val serialNumber: String? = null

    val path: String? = null

    val friendlyName: String? = null

    val minutesLeft: Long = 0

    val minutesMax: Long = 0

    /**
     * Two devices are equal only when every field matches, so devices with the same path but
     * different serial numbers differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalStorageDevice) {
            return false
        }
        if (serialNumber != other.serialNumber) {
            return false
        }
        if (path != other.path) {
            return false
        }
        if (friendlyName != other.friendlyName) {
            return false
        }
        if (minutesLeft != other.minutesLeft) {
            return false
        }
        return minutesMax == other.minutesMax
    }

    override fun hashCode(): Int {
        var result = serialNumber!!.hashCode()
        result = 31 * result + path!!.hashCode()
        result = 31 * result + friendlyName!!.hashCode()
        result = 31 * result + minutesLeft.hashCode()
        result = 31 * result + minutesMax.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalStorageDevice(serialNumber=$serialNumber, path=$path, friendlyName=$friendlyName, minutesLeft=$minutesLeft, minutesMax=$minutesMax)"
    }
}
