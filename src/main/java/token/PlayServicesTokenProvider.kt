package token

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The token of devices with Play Services: their advertising id. The lookup blocks, so it runs on
 * the io scheduler; a device that gives none fails the lookup.
 */
class PlayServicesTokenProvider(private val context: Context) : TokenProvider {

    override fun getToken(): Single<String> =
        Single.fromCallable {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
                ?: throw IllegalStateException("No advertising id on this device")
        }.subscribeOn(Schedulers.io())
}
