/*
 * Wraps VodZapiInterface for status calls, returning its Singles unchanged. The update call
 * spreads the update data into separate arguments and sends the teasable type in its serialized
 * form rather than as the enum.
 */
package com.lanvonex.core.component.hub.vod.status

import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import io.reactivex.Single
import app.vod.VodZapiInterface

class VodStatusZapiDataSource(private val vodZapiInterface: VodZapiInterface) {

    fun getVodStatusResponse(): Single<VodStatusResponse> {
        return vodZapiInterface.getVodStatus()
    }

    fun postVodStatusUpdate(vodStatusUpdateData: VodStatusUpdateData): Single<VodStatusUpdateData> {
        // The argument order differs from the constructor order used elsewhere: the position comes
        // last here.
        return vodZapiInterface.updateVodStatus(
            vodStatusUpdateData.teasableType.serialized,
            vodStatusUpdateData.teasableId,
            vodStatusUpdateData.audioLanguageCode,
            vodStatusUpdateData.captionLanguageCode,
            vodStatusUpdateData.positionInSeconds
        )
    }
}
