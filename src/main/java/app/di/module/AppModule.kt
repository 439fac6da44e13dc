/*
 * Builds the activity-scoped objects a dependency graph asks for, all from the one
 * FragmentActivity it is given. These are the activity as Activity and as Context, its fragment
 * manager, the Google sign-in pieces, the in-app messaging manager and its config, system
 * services, and two PIN flows. Each method builds or looks up its result on every call, and the
 * module keeps no state besides the activity. The Google pieces chain together: the sign-in
 * options and the Play services checker feed provideGoogleApiClient, which yields null when Google
 * sign-in cannot be offered.
 */
package app.di.module

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.config.ExternalLinkTenantConfig as Variant
import app.platform.SsoProvider
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.lanvonex.android.coremodule.util.PlayServicesChecker
import com.lanvonex.in_app_messaging.data.ActionTypeProvider
import com.lanvonex.in_app_messaging.data.InAppMessageConfig
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager
import com.lanvonex.in_app_messaging.manager.InAppMessagingManagerImpl
import com.lanvonex.pin.data.PinEvent
import com.lanvonex.pin.data.PinException
import common.DispatcherProvider
import common.Logger
import config2.ConfigValues
import app.inappmessage.action.VariantInAppMessageDataSource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import tracker.ZTracker
import tracking.BridgeTracker

class AppModule(private val activity: FragmentActivity) {
    fun getActivity(): Activity {
        return activity
    }

    /**
     * Each call creates a new AdManagerAdView tied to the given context, so a view made with an
     * activity context holds on to that activity.
     */
    fun provideContextHelper(context: Context): com.google.android.gms.ads.admanager.AdManagerAdView {
        return com.google.android.gms.ads.admanager.AdManagerAdView(context)
    }

    /**
     * Returns the same activity as getActivity, so anything keeping this context keeps the
     * activity alive and must not outlive it.
     */
    fun getContext(): Context {
        return activity
    }

    fun getFragmentManager(): FragmentManager {
        return activity.supportFragmentManager
    }

    fun provideCoreUtils(): PlayServicesChecker {
        return PlayServicesChecker(activity, GoogleApiAvailability.getInstance())
    }

    fun provideGoogleApiClient(
        googleSignInOptions: GoogleSignInOptions,
        variant: Variant,
        googlePlayServiceProvider: PlayServicesChecker
    ): GoogleApiClient? {
        // Both conditions must hold: the variant lists GOOGLE among its SSO providers and Play
        // services is available. Otherwise callers get null and must handle sign-in without a
        // client.
        return if (variant.getSsoProviders().contains(SsoProvider.GOOGLE) && googlePlayServiceProvider.isAvailable())
            // enableAutoManage ties connecting and disconnecting to the activity's lifecycle,
            // which is why a FragmentActivity is required here. Connection failures go to the
            // companion's logging handler.
            GoogleApiClient.Builder(activity)
                .enableAutoManage(activity) { connectionResult: ConnectionResult -> onGoogleConnectionFailed(connectionResult) }
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build()
        else
            null
    }

    fun provideGoogleSignInApi(): GoogleSignInApi {
        return Auth.GoogleSignInApi
    }

    fun provideGoogleSignInOptions(): GoogleSignInOptions {
        // Default sign-in plus the email scope, so the signed-in account carries an email address.
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
    }

    fun provideInAppMessageConfig(devSettingsHelper: ConfigValues): InAppMessageConfig {
        // A configured retry count wins; for example, retryCount 3 gives InAppMessageConfig(3).
        // When retryCount is null, the config's own no-argument defaults apply.
        return devSettingsHelper.retryCount?.let {
            InAppMessageConfig(it)
        } ?: InAppMessageConfig()
    }

    fun provideActionTypeProvider(variant: Variant): ActionTypeProvider {
        // Action types come from a data source built over the variant, so the tenant configuration
        // shapes which in-app actions resolve.
        return VariantInAppMessageDataSource(variant)
    }

    fun provideInAppMessageManager(
        context: Context,
        actionTypeProvider: ActionTypeProvider,
        zTracker: ZTracker,
        inAppMessageConfig: InAppMessageConfig,
        bridgeTracker: BridgeTracker
    ): InAppMessagingManager {
        // Every collaborator comes from the parameters except the dispatcher, which is always
        // DispatcherProvider.default.
        return InAppMessagingManagerImpl(
            context,
            actionTypeProvider,
            zTracker,
            inAppMessageConfig,
            bridgeTracker,
            DispatcherProvider.default
        )
    }

    fun provideLayoutInflater(context: Context): LayoutInflater {
        // The hard cast throws when the service is missing instead of returning null.
        return context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    fun providePackageManager(context: Context): PackageManager {
        return context.packageManager
    }

    fun providePinFlow(): MutableSharedFlow<PinEvent> {
        // replay = 1 with DROP_OLDEST keeps only the latest event: emit never suspends, a late
        // collector still receives the last event, and earlier events are lost. Each call returns
        // a new flow, so producers and collectors only meet if they hold the same instance.
        return MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    fun providePinExceptionFlow(): MutableSharedFlow<PinException> {
        // The same buffering as the pin events: the latest refused call waits for the PIN entry.
        return MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    companion object {
        private val TAG = AppModule::class.java.simpleName

        private fun onGoogleConnectionFailed(result: ConnectionResult) {
            // The failure result is ignored and only a debug line is logged; no recovery or
            // user-facing error happens here.
            Logger.d(TAG, "Google Login Connection Failed")
        }
    }
}
