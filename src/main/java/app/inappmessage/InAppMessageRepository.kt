/*
 * Returns the BridgeInfo from the WatchApi's getCcsInfo call as a Single, subscribed on
 * RxSchedulers.io().
 */
package app.inappmessage

import api.WatchApi
import messaging.BridgeInfo
import io.reactivex.Single
import schedulers.RxSchedulers

class InAppMessageRepository(private val zapiV3Interface: WatchApi) {

    fun taldeZo(): Single<BridgeInfo> {
        return zapiV3Interface
            .getCcsInfo()
            .subscribeOn(RxSchedulers.io())
    }
}
