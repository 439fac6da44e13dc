/*
 * Callback that receives a TaldeZoResponse once it has been loaded.
 */
package taldezo

import com.lanvonex.in_app_messaging.data.model.TaldeZoResponse

interface TaldeZoListener {
    fun onTaldeZoLoaded(taldeZoResponse: TaldeZoResponse)
}
