/*
 * An episode click action identified by a programId and a cid; equality, hashing and the text form
 * are all built from those two fields, and programId can only be written inside the class.
 */
package com.lanvonex.core.component.hub.series

class RecordEpisode protected constructor() : EpisodeClickAction() {
    var programId: Long = 0
        private set
    private var cid: String? = null

    /**
     * Two instances are equal only when both fields match; cid is compared with ==, so two null
     * cids count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordEpisode) return false
        if (programId != other.programId) return false
        if (cid != other.cid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = programId.hashCode()
        result = 31 * result + cid!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecordEpisode(programId=$programId, cid=$cid)"
    }
}
