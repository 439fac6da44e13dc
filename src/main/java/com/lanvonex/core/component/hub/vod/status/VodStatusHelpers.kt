package com.lanvonex.core.component.hub.vod.status

import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusUpdateData
import vod.status.VodStatusFactory

object VodStatusHelpers {

    /**
     * Applies a playback update to the stored status of the title it names.
     */
    class VodStatusHelper {

        /**
         * The stored status with the update's position and languages; a title without a stored
         * status gets a placeholder status that holds them.
         */
        fun applyUpdate(stored: VodStatus?, update: VodStatusUpdateData): VodStatus =
            stored?.copy(
                positionInSeconds = update.positionInSeconds,
                audioLanguageCode = update.audioLanguageCode,
                captionLanguageCode = update.captionLanguageCode
            ) ?: VodStatusFactory.createStatus(
                update.teasableType,
                update.teasableId,
                update.positionInSeconds,
                update.audioLanguageCode,
                update.captionLanguageCode
            )
    }
}
