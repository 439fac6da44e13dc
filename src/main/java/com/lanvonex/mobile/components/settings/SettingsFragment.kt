/*
 * Settings screen fragment that shows playback bitrate choices, tracking and push toggles,
 * consents, account links and hidden debug controls, and keeps them in step with stored settings.
 * Views are bound in bindViews and wired in onViewCreated. onStart loads a SettingsInfo copy from
 * SettingsPrefs, onResume pushes it into the views, listeners edit it while the screen is open,
 * and onStop writes the switches back and saves. SettingsPresenter decides which optional sections
 * appear by calling the SettingsView methods, and receives user actions such as environment
 * changes, which go through a confirmation dialog. Account management state is collected from
 * AccountViewModel only while the view is started.
 */
package com.lanvonex.mobile.components.settings

import app.ui.SnackBarProvider
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.config.AppPreferences
import app.config.BoolIds
import app.config.DefaultFeatureFlags
import app.config.ExternalLinkTenantConfig
import app.config.LayoutIds
import app.config.LifecycleFragment
import app.config.PlayerMessages
import app.config.ViewIds
import app.di.hub.ComponentInjector
import app.navigation2.SelectionListener
import app.navigation2.ToolbarBaseFragment
import app.platform.AlertDialogProvider
import app.platform.StringProvider
import app.platform.ToastFactory
import app.tcf.TcfEnabled
import common.Logger
import com.braze.enums.NotificationSubscriptionType
import com.lanvonex.account_management.viewmodel.AccountState
import com.lanvonex.account_management.viewmodel.AccountViewModel
import com.lanvonex.core.component.hub.HubActionListener
import com.lanvonex.core.component.hub.series.SeriesActionListener
import com.lanvonex.core.model.Bitrate
import com.lanvonex.core.model.ConsentInfo
import com.lanvonex.core.model.SettingsInfo
import com.lanvonex.core.player.PlaybackTrackingListener
import com.lanvonex.core.player.PositionTrackingListener
import com.lanvonex.core.player.TrackingEventListener
import com.lanvonex.core.prefs.SettingsPrefs
import com.lanvonex.core.provider.VersionProvider
import com.lanvonex.core.service.retrofit.SessionRepository as RecordingsRepository
import com.lanvonex.core.tracking.BrazeClient
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher as TrackingHelper
import com.lanvonex.mobile.views.SettingsSpinnerView
import com.lanvonex.mobile.views.SettingsSwitchView
import com.lanvonex.tcf.TcfManager
import environment.Environment2 as ServerEnvironment
import host.HostActionListener
import alert.AlertCallbacks
import json.GsonHelper
import components.ComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.launch
import vodmovie.VodMovieActionListener
import viewmodel.ViewModelFactoryComponent
import app.evsano.EvsaNoManager
import vodseries.VodSeriesActionListener
import java.util.EnumSet

class SettingsFragment : ToolbarBaseFragment(), SettingsPrefs.SettingsChangeListener, SettingsView {

    // The first selection callback comes from the initial selection and is not tracked.
    private var wifiBitrateReady: Boolean = false
    /**
     * Same first-callback gate as wifiBitrateReady, for the mobile spinner. Neither flag is reset,
     * so it only skips the first selection in this fragment instance's life.
     */
    private var mobileBitrateReady: Boolean = false

    /**
     * EnumSet iterates in declaration order, so list index i matches spinner position i. The
     * adapter labels are built from this same list, and updateViews uses indexOf to map back.
     */
    private val bitrates: List<Bitrate> = EnumSet.allOf(Bitrate::class.java).toList()

    @Inject
    lateinit var apiService: RecordingsRepository
    @Inject
    lateinit var sessionManager: EvsaNoManager

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var trackingHelper: TrackingHelper

    @Inject
    lateinit var settingsPresenter: SettingsPresenter

    /**
     * Tenant switches here decide which optional rows are shown in onViewCreated and
     * observeAccountManagementFlow, and supply the privacy, imprint and account URLs.
     */
    @Inject
    lateinit var variant: ExternalLinkTenantConfig

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var alertDialogProvider: AlertDialogProvider

    /**
     * Its version string is appended to the version label in updateViews.
     */
    @Inject
    lateinit var exoplayerVersionProvider: VersionProvider

    @Inject
    lateinit var brazeProvider: BrazeClient

    @Inject
    lateinit var toastProvider: ToastFactory

    @Inject
    lateinit var gsonHelper: GsonHelper

    @Inject
    lateinit var tcfManager: TcfManager

    @Inject
    lateinit var tcfEnabled: TcfEnabled

    @Inject
    lateinit var snackBarProvider: SnackBarProvider

    /**
     * Resolved from the application context, which must implement ComponentProvider. A null
     * context, a non-provider application or a missing component all end in the RuntimeException.
     * NONE skips synchronization because it is only reached on the main thread through
     * accountViewModel.
     */
    private val accountManagementComponent: ViewModelFactoryComponent by lazy(LazyThreadSafetyMode.NONE) {
        val providerComponent = (context?.applicationContext as? ComponentProvider)?.getComponent(
            ViewModelFactoryComponent::class
        ) as ViewModelFactoryComponent?
             ?: throw RuntimeException("Unable to provide AccountManagementComponent")
        providerComponent
    }

    /**
     * Fragment-scoped; created on first access, which happens inside observeAccountManagementFlow
     * when account management is enabled.
     */
    private val accountViewModel: AccountViewModel by viewModels {
        accountManagementComponent.getViewModelFactory()
    }

    /**
     * Working copy of the stored settings: replaced in onStart and onSettingsChanged2, edited by
     * the spinner and push-switch listeners, and written back by onStop.
     */
    private lateinit var settingsInfo: SettingsInfo

    /**
     * Created in onViewCreated, which runs before onStart first reads and registers on it.
     */
    private lateinit var settingPrefs: SettingsPrefs

    private lateinit var versionNumberTextView: TextView

    private lateinit var privacyPolicyTextView: TextView
    private lateinit var privacySettingsTextView: TextView
    private lateinit var consentsLayout: LinearLayout

    private lateinit var dividerAppboyView: View

    private lateinit var headerAppboyView: View

    private lateinit var imprintDivider: View

    private lateinit var imprint: TextView

    private lateinit var wifiBitrateSettingsSpinnerView: SettingsSpinnerView

    private lateinit var mobileBitrateSettingsSpinnerView: SettingsSpinnerView

    private lateinit var googleAnalyticsSettingsSwitchView: SettingsSwitchView

    private lateinit var adjustSettingsSwitchView: SettingsSwitchView

    private lateinit var appboySettingsSwitchView: SettingsSwitchView
    /**
     * Snapshot taken in onStart; onStop compares it with the current switch to choose between the
     * OPTED_IN and SUBSCRIBED push states.
     */
    private var pushNotificationsWereEnabled: Boolean = true

    private lateinit var debugSettingsView: View

    private lateinit var videoInfoSwitchView: SettingsSwitchView

    private lateinit var zapiEnvironmentSpinner: Spinner
    private lateinit var zapiEnvironmentView: View

    private lateinit var zrsEnvironmentSpinner: Spinner
    private lateinit var zrsEnvironmentView: View

    private lateinit var pipSettingsLabel: View
    private lateinit var pipSwitch: SettingsSwitchView
    private lateinit var pipDivider: View

    private lateinit var accountEmailView: TextView
    private lateinit var visitSupportView: TextView
    private lateinit var sendFeedbackView: TextView
    private lateinit var inAppMessageContainer: LinearLayout
    private lateinit var inAppMessagingDivider: View
    private lateinit var developerSettingsItem: View
    private lateinit var logoutTextView: TextView
    private lateinit var manageMyAccountView: TextView
    /**
     * Filled only when an AccountState.ManageUrl arrives; the manage-account click opens whatever
     * value it holds at that moment.
     */
    private var manageAccountUrl = ""
    /**
     * The host activity, cast in onAttach; a host that does not implement SettingsListener makes
     * onAttach throw ClassCastException.
     */
    private lateinit var listener: SettingsListener

    override fun getTitleResId() = PlayerMessages.settingsTitle

    override fun getContentLayoutRes() = LayoutIds.fragment_settings

    /**
     * attachView here is paired with detachView in onDetach, so the presenter holds this view
     * exactly while the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as SettingsListener
        settingsPresenter.attachView(this)
    }

    override fun getPresenter(): LifecycleFragment = settingsPresenter

    override fun onDetach() {
        super.onDetach()
        settingsPresenter.detachView()
    }

    /**
     * Refreshing on every resume lets values changed elsewhere while the screen was hidden show up
     * again.
     */
    override fun onResume() {
        super.onResume()
        updateViews()
    }

    /**
     * Settings are reloaded on each start rather than once, and the listener added here is removed
     * in onStop, so callbacks only arrive while started.
     */
    override fun onStart() {
        super.onStart()
        settingsInfo = settingPrefs.settings
        pushNotificationsWereEnabled = settingsInfo.arePushNotificationsEnabled()
        settingPrefs.addListener(this)
    }

    /**
     * The listener is removed before saveSettings below, so any change notification raised by this
     * fragment's own save does not reach it.
     */
    override fun onStop() {
        super.onStop()
        settingPrefs.removeListener(this)
        // The switch is read again here so the saved flag matches what is on screen at stop time.
        settingsInfo.setPushNotificationsEnabled(appboySettingsSwitchView.isSwitchChecked())
        // Outcome table: on and previously on gives SUBSCRIBED; on after being off at start gives
        // OPTED_IN; off gives UNSUBSCRIBED whatever it was before.
        if (variant.isBrazeEnabled()) {
            if (settingsInfo.arePushNotificationsEnabled()) {
                if (!pushNotificationsWereEnabled) {
                    Logger.d(TAG, "Braze re-enable push notifications")
                    brazeProvider.braze().setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN)
                } else {
                    Logger.d(TAG, "Braze enable push notifications")
                    brazeProvider.braze().setPushNotificationSubscriptionType(NotificationSubscriptionType.SUBSCRIBED)
                }
            } else {
                Logger.d(TAG, "Braze unregister push notifications")
                brazeProvider.braze().setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED)
            }
        }
        // These two toggles live in AppPreferences, not in SettingsInfo, and are only written
        // here, so flipping them takes effect when the screen stops.
        appPrefs.setAdjustTrackingEnabled(adjustSettingsSwitchView.isSwitchChecked())
        appPrefs.setAnalyticsTrackingEnabled(googleAnalyticsSettingsSwitchView.isSwitchChecked())
        // Saved last so the push flag set above is included.
        settingPrefs.saveSettings(settingsInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners(view)
        settingPrefs = SettingsPrefs(activity, gsonHelper)
        // Labels are built in bitrates order; both spinners share one adapter, so position i means
        // bitrates[i] in either.
        val bitrateStrings = ArrayList<String>()
        for (bitrate in bitrates) {
            val bitrateString = resources.getString(bitrate.resIdLabel)
            bitrateStrings.add(bitrateString)
        }
        val arrayAdapter = ArrayAdapter(
            requireActivity().applicationContext,
            LayoutIds.bitrate_spinner_item,
            bitrateStrings
        )
        wifiBitrateSettingsSpinnerView.setAdapter(arrayAdapter)
        mobileBitrateSettingsSpinnerView.setAdapter(arrayAdapter)
        // Each selection writes the choice straight into settingsInfo; it is persisted later by
        // onStop.
        wifiBitrateSettingsSpinnerView.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // A callback without a selected view is ignored, leaving settingsInfo unchanged.
                if (view == null) {
                    return
                }
                settingsInfo.wifiBitrate = bitrates[i]
                if (wifiBitrateReady) {
                    // Only HIGH is reported as "high"; every other Bitrate value is reported as
                    // "low".
                    trackingHelper.trackAction(
                        Tracking.Screen.SETTINGS.bitrateWlan,
                        if (bitrates[i] == Bitrate.HIGH)
                            "high"
                        else
                            "low",
                        null,
                        null,
                        null
                    )
                } else {
                    this@SettingsFragment.wifiBitrateReady = true
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
        // Mirrors the wifi listener for the mobile bitrate and its own ready flag and tracking
        // key.
        mobileBitrateSettingsSpinnerView.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                if (view == null) {
                    return
                }
                settingsInfo.mobileBitrate = bitrates[i]
                if (mobileBitrateReady) {
                    trackingHelper.trackAction(
                        Tracking.Screen.SETTINGS.bitrateMobile,
                        if (bitrates[i] == Bitrate.HIGH)
                            "high"
                        else
                            "low",
                        null,
                        null,
                        null
                    )
                } else {
                    this@SettingsFragment.mobileBitrateReady = true
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
        // Without the push feature the header, divider and switch are all hidden together.
        if (!variant.isBrazeEnabled()) {
            dividerAppboyView.setVisibility(View.GONE)
            headerAppboyView.setVisibility(View.GONE)
            appboySettingsSwitchView.setVisibility(View.GONE)
        }
        // When TCF is enabled the analytics and adjust switches are hidden whatever the tenant
        // allows.
        if (!variant.isAnalyticsEnabled || tcfEnabled.isEnabled) {
            googleAnalyticsSettingsSwitchView.setVisibility(View.GONE)
        }
        if (!variant.isAdjustEnabled() || tcfEnabled.isEnabled) {
            adjustSettingsSwitchView.setVisibility(View.GONE)
        }
        // These rows are only ever switched to visible here; otherwise they keep the visibility
        // given by the layout.
        if (variant.isInAppMessagingEnabled() && appPrefs.isInAppMessageEligible()) {
            inAppMessageContainer.setVisibility(View.VISIBLE)
            inAppMessagingDivider.setVisibility(View.VISIBLE)
        }
        // The imprint row appears only with a non-empty URL, and openImprintUrl checks the same
        // condition again on click.
        if (!stringProvider.isEmpty(variant.imprintUrl())) {
            imprintDivider.setVisibility(View.VISIBLE)
            imprint.setVisibility(View.VISIBLE)
        }
        appboySettingsSwitchView.setOnCheckedChangeListener { _, isChecked -> settingsInfo.setPushNotificationsEnabled(isChecked) }
        privacyPolicyTextView.setOnClickListener {
            val uri = Uri.parse(variant.privacyPolicyUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        // The host activity is cast to AppCompatActivity for the consent dialog.
        privacySettingsTextView.setOnClickListener { tcfManager.showConsentDialog(activity as AppCompatActivity, null) }
        // Both environment spinners list ServerEnvironment.values() in ordinal order, so a
        // position equals an ordinal; setCurrentPlan, setCurrentOption and the apply methods rely
        // on that.
        zapiEnvironmentSpinner.setAdapter(ArrayAdapter(requireContext(), LayoutIds.environment_spinner_item, ServerEnvironment.values()))
        zrsEnvironmentSpinner.setAdapter(ArrayAdapter(requireContext(), LayoutIds.environment_spinner_item, ServerEnvironment.values()))
        videoInfoSwitchView.setOnCheckedChangeListener { _, isChecked ->
            settingsPresenter.setDebugEnabled(
                isChecked
            )
        }
        logoutTextView.setOnClickListener { settingsPresenter.onSaveSettings() }
        visitSupportView.setOnClickListener { settingsPresenter.openHelpPage() }
        sendFeedbackView.setOnClickListener { settingsPresenter.sendSupportEmail() }
        inAppMessageContainer.setOnClickListener { settingsPresenter.onDeleteAccountClicked() }
        // Called after every listener is set, so presenter callbacks into the SettingsView methods
        // find bound and wired views.
        settingsPresenter.openTerms()
        observeAccountManagementFlow()
    }

    /**
     * Runs before settingPrefs exists; it only installs listeners, none of which read the settings
     * at install time.
     */
    private fun setupListeners(view: View) {
        versionNumberTextView.setOnClickListener { onVersionNumberTapped() }
        imprint.setOnClickListener { openImprintUrl() }
        // This view is looked up here instead of in bindViews; the !! throws if the layout lacks
        // it.
        view.findViewById<View>(ViewIds.account_help)!!.setOnClickListener { onAccountHelpClicked() }
        zapiEnvironmentSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Selection without a view is ignored; otherwise the position is handed to the
                // presenter as a pending environment.
                view?.let {
                    applyZapiEnvironment(position)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
        zrsEnvironmentSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                view?.let {
                    applyZrsEnvironment(position)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
        // A missing browser or handler for the URL surfaces as ActivityNotFoundException, which is
        // caught and shown as a generic error snackbar and logged.
        manageMyAccountView.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(manageAccountUrl)))
            } catch (e: ActivityNotFoundException) {
                snackBarProvider.showMessageRes(requireView(), PlayerMessages.errorMessage)
                Logger.error(TAG, e.message)
            }
        }
    }

    /**
     * Not cancelable, so the user must pick a button: positive confirms the pending environment,
     * negative lets the presenter restore the current one.
     */
    private fun showEnvironmentChangeDialog(positiveListener: DialogInterface.OnClickListener, negativeListener: DialogInterface.OnClickListener) {
        alertDialogProvider.builder()
            .setMessage(buildHighlightedMessage("You will be logged out and you will need to kill the app and restart it for the environment change to take place"))
            .setPositiveButton("Do it!", positiveListener)
            .setNegativeButton("Nah, I'm good", negativeListener)
            .setCancelable(false)
            .show()
    }

    /**
     * Setting a spinner selection can fire onItemSelected, which writes the same value back into
     * settingsInfo; once the ready flag is set, a changed selection is also tracked.
     */
    private fun updateViews() {
        Logger.d(TAG, "version: $VERSION_NAME")
        wifiBitrateSettingsSpinnerView.setSelection(bitrates.indexOf(settingsInfo.wifiBitrate))
        mobileBitrateSettingsSpinnerView.setSelection(bitrates.indexOf(settingsInfo.mobileBitrate))
        appboySettingsSwitchView.setChecked(settingsInfo.arePushNotificationsEnabled())
        adjustSettingsSwitchView.setChecked(appPrefs.isAdjustTrackingEnabled())
        googleAnalyticsSettingsSwitchView.setChecked(appPrefs.isAnalyticsTrackingEnabled())
        // The label reads name, space, code and the player version in parentheses joined by a
        // hyphen; it is left untouched when VERSION_NAME is empty.
        if (!TextUtils.isEmpty(VERSION_NAME)) {
            versionNumberTextView.setText(
                VERSION_NAME
                    + " ("
                    + VERSION_CODE
                    + "-"
                    + exoplayerVersionProvider.version
                    + ")"
            )
        }
    }

    /**
     * Bolds and colors the first occurrence of "kill" over its four characters. For the only
     * message passed in, "kill" starts at index 44, so the spans cover 44 to 48.
     */
    private fun buildHighlightedMessage(str: String): CharSequence {
        val stringBuilder = SpannableStringBuilder(str)
        val startIndex = stringBuilder.toString().indexOf("kill")
        stringBuilder.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + 4, 0)
        stringBuilder.setSpan(ForegroundColorSpan(resources.getColor(BoolIds.highlight)), startIndex, startIndex + 4, 0)
        return stringBuilder
    }

    /**
     * Inflated without attaching, then added at the end, so each call appends one row to
     * consentsLayout.
     */
    private fun addConsentView(consentInfo: ConsentInfo) {
        val consentView = LayoutInflater.from(context).inflate(
            LayoutIds.consent_item,
            consentsLayout,
            false
        )
        val moreInformationView = consentView.findViewById<TextView>(ViewIds.consent_more_info)!!
        // The more-info link is shown only when the consent has a redirect URL; otherwise it is
        // hidden.
        if (!stringProvider.isEmpty(consentInfo.redirectUrl)) {
            moreInformationView.setText(PlayerMessages.consentLinkText)
            moreInformationView.setOnClickListener(consentClickListener(consentInfo))
        } else {
            moreInformationView.setVisibility(View.GONE)
        }
        val settingsSwitchView = consentView.findViewById<SettingsSwitchView>(ViewIds.consent_switch)!!
        settingsSwitchView.setText(consentInfo.title)
        // A null value shows as unchecked. The check listener is attached after setChecked, so
        // this initial state is not sent to the presenter.
        settingsSwitchView.setChecked(consentInfo.value ?: false)
        settingsSwitchView.setOnCheckedChangeListener(consentCheckedListener(consentInfo))
        consentsLayout.addView(consentView)
    }

    /**
     * repeatOnLifecycle on the view lifecycle stops collecting when the view stops and restarts on
     * the next start, and ends with the view. Without the feature only the manage-account row is
     * hidden.
     */
    private fun observeAccountManagementFlow() {
        if (variant.isAccountManagementEnabled()) {
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    accountViewModel.accountStateFlow.collect { handleAccountState(it) }
                }
            }
        } else {
            manageMyAccountView.setVisibility(View.GONE)
        }
    }

    /**
     * Idle does nothing, Error shows a generic snackbar, and ManageUrl only stores the URL for the
     * next manage-account click.
     */
    private fun handleAccountState(state: AccountState) {
        when (state) {
            is AccountState.Idle -> Unit
            is AccountState.Error -> snackBarProvider.showMessageRes(requireView(), PlayerMessages.errorMessage)
            is AccountState.ManageUrl -> manageAccountUrl = state.url
        }
    }

    override fun showUnlockedMessage() {
        toastProvider.show(PlayerMessages.unlockedMessage, Toast.LENGTH_LONG)
    }

    private fun onAccountHelpClicked() {
        settingsPresenter.onLoginClicked()
    }

    private fun onVersionNumberTapped() {
        settingsPresenter.onVersionTapped()
    }

    /**
     * Does nothing when the tenant has no imprint URL; otherwise hands it to any app that can view
     * it.
     */
    private fun openImprintUrl() {
        if (stringProvider.isEmpty(variant.imprintUrl())
        ) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(variant.imprintUrl())
        startActivity(intent)
    }

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails here with a
     * NullPointerException instead of later.
     */
    override fun bindViews(view: View) {
        super.bindViews(view)
        versionNumberTextView = view.findViewById<TextView>(ViewIds.settings_version_number)!!
        privacyPolicyTextView = view.findViewById<TextView>(ViewIds.settings_privacy_policy)!!
        privacySettingsTextView = view.findViewById<TextView>(ViewIds.settings_privacy_settings)!!
        consentsLayout = view.findViewById<LinearLayout>(ViewIds.layout_settings_consents)!!
        dividerAppboyView = view.findViewById<View>(ViewIds.settings_appboy_divider)!!
        headerAppboyView = view.findViewById<View>(ViewIds.settings_appboy_header)!!
        imprintDivider = view.findViewById<View>(ViewIds.settings_imprint_divider)!!
        imprint = view.findViewById<TextView>(ViewIds.settings_imprint)!!
        wifiBitrateSettingsSpinnerView = view.findViewById<SettingsSpinnerView>(ViewIds.wifi_bitrate_settingsspinner)!!
        mobileBitrateSettingsSpinnerView = view.findViewById<SettingsSpinnerView>(ViewIds.mobile_bitrate_settingsspinner)!!
        googleAnalyticsSettingsSwitchView = view.findViewById<SettingsSwitchView>(ViewIds.analytics_settingsswitch)!!
        adjustSettingsSwitchView = view.findViewById<SettingsSwitchView>(ViewIds.adjust_settingsswitch)!!
        appboySettingsSwitchView = view.findViewById<SettingsSwitchView>(ViewIds.appboy_settingsswitch)!!
        debugSettingsView = view.findViewById<View>(ViewIds.settings_debug_info)!!
        videoInfoSwitchView = view.findViewById<SettingsSwitchView>(ViewIds.settings_video_info)!!
        zapiEnvironmentSpinner = view.findViewById<Spinner>(ViewIds.zapi_environment_spinner)!!
        zapiEnvironmentView = view.findViewById<View>(ViewIds.settings_zapi_environment)!!
        zrsEnvironmentSpinner = view.findViewById<Spinner>(ViewIds.zrs_environment_spinner)!!
        zrsEnvironmentView = view.findViewById<View>(ViewIds.settings_zrs_environment)!!
        pipSettingsLabel = view.findViewById<View>(ViewIds.settings_pip_label)!!
        pipSwitch = view.findViewById<SettingsSwitchView>(ViewIds.settings_pip_switch)!!
        pipDivider = view.findViewById<View>(ViewIds.pip_divider)!!
        accountEmailView = view.findViewById<TextView>(ViewIds.account_email_view)!!
        logoutTextView = view.findViewById<TextView>(ViewIds.logoutTextView)!!
        visitSupportView = view.findViewById<TextView>(ViewIds.visit_support_view)!!
        sendFeedbackView = view.findViewById<TextView>(ViewIds.send_feedback_view)!!
        inAppMessageContainer = view.findViewById<LinearLayout>(ViewIds.in_app_messaging_container)!!
        inAppMessagingDivider = view.findViewById<View>(ViewIds.in_app_messaging_divider)!!
        developerSettingsItem = view.findViewById<View>(ViewIds.developer_settings_item)!!
        manageMyAccountView = view.findViewById<TextView>(ViewIds.manage_account_buttonFlow)!!
    }

    override fun getTrackingObject() = Tracking.Screen.SETTINGS

    /**
     * Toggles debugSettingsView both ways, but developerSettingsItem only ever switches to visible
     * here.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        debugSettingsView.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        // Unlocked debug settings show their section (hidden by showSupportInfo until then).
        if (enabled) developerSettingsItem.setVisibility(View.VISIBLE)
    }

    /**
     * Reveals the picture-in-picture label, switch and divider. The listener is set after
     * setChecked, so the initial value is not reported back, and each call replaces the previous
     * listener.
     */
    override fun setDownloadsEnabled(enabled: Boolean) {
        pipSettingsLabel.setVisibility(View.VISIBLE)
        pipSwitch.setVisibility(View.VISIBLE)
        pipDivider.setVisibility(View.VISIBLE)
        pipSwitch.setChecked(enabled)
        pipSwitch.setOnCheckedChangeListener { _, isChecked -> settingsPresenter.setDownloadsEnabled(isChecked) }
    }

    /**
     * The email is inserted into the accountEmailFormat string resource.
     */
    override fun setAccountName(email: String) {
        accountEmailView.setText(stringProvider.getString(PlayerMessages.accountEmailFormat, email))
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
        fragmentComponent.injectSettingsView(this)
    }

    /**
     * Disabling the version label stops its taps from reaching onVersionTapped.
     */
    override fun setVersionTapEnabled(enabled: Boolean) {
        versionNumberTextView.setEnabled(enabled)
    }

    /**
     * Shows or hides the row holding zapiEnvironmentSpinner.
     */
    override fun setNotificationsEnabled(enabled: Boolean) {
        zapiEnvironmentView.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    /**
     * Shows or hides the row holding zrsEnvironmentSpinner.
     */
    override fun setCastEnabled(enabled: Boolean) {
        zrsEnvironmentView.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    /**
     * Hides developerSettingsItem; setTrackingEnabled(true) is the only place that shows it again.
     */
    override fun showSupportInfo() {
        developerSettingsItem.setVisibility(View.GONE)
    }

    /**
     * Forwards to DefaultFeatureFlags.onDefaultAttach; requireContext throws if the fragment is
     * detached.
     */
    override fun showProgress() { DefaultFeatureFlags.onDefaultAttach(requireContext()) }
    /**
     * Hands the event to the host through onSettingsClosed.
     */
    override fun showDeleteAccountDialog() { listener.onSettingsClosed() }

    /**
     * Closes the screen through the base fragment's closeScreen.
     */
    override fun onSettingsChanged() {
        closeScreen()
    }

    /**
     * Replaces the working copy with the stored settings and redraws, discarding unsaved edits
     * made on this screen.
     */
    override fun onSettingsChanged2() {
        settingsInfo = settingPrefs.settings
        updateViews()
    }

    /**
     * Selects by ordinal, which matches the spinner position because the adapter was built from
     * values().
     */
    override fun setCurrentOption(environment: ServerEnvironment) {
        zrsEnvironmentSpinner.setSelection(environment.ordinal)
    }

    override fun setCurrentPlan(environment: ServerEnvironment) {
        zapiEnvironmentSpinner.setSelection(environment.ordinal)
    }

    /**
     * Turns a spinner position into its ServerEnvironment through values()[position] and reports
     * it as pending; nothing is applied until the dialog is confirmed.
     */
    private fun applyZapiEnvironment(environment: Int) {
        settingsPresenter.onPendingPlanChanged(ServerEnvironment.values()[environment])
    }

    private fun applyZrsEnvironment(environment: Int) {
        settingsPresenter.onPendingOptionChanged(ServerEnvironment.values()[environment])
    }

    /**
     * Sets only the checked state of videoInfoSwitchView.
     */
    override fun setPrivacyOptOut(optIn: Boolean) {
        videoInfoSwitchView.setChecked(optIn)
    }

    /**
     * Confirming passes the same environment back to the presenter; declining asks it to refresh
     * the current option.
     */
    override fun setPendingOption(environment: ServerEnvironment) {
        showEnvironmentChangeDialog(
            DialogInterface.OnClickListener { _, _ ->
                settingsPresenter.onOptionConfirmed(environment)
            },
            DialogInterface.OnClickListener { _, _ ->
                settingsPresenter.refreshWatchOption()
            }
        )
    }

    /**
     * Same dialog for the zapi environment, routed to onPlanConfirmed or refreshPlan.
     */
    override fun setPendingPlan(environment: ServerEnvironment) {
        showEnvironmentChangeDialog(
            DialogInterface.OnClickListener { _, _ ->
                settingsPresenter.onPlanConfirmed(environment)
            },
            DialogInterface.OnClickListener { _, _ ->
                settingsPresenter.refreshPlan()
            }
        )
    }

    /**
     * Reveals the privacy settings entry that opens the TCF consent dialog.
     */
    override fun showPremiumBanner() {
        privacySettingsTextView.setVisibility(View.VISIBLE)
    }

    override fun showConsent(consentInfo: ConsentInfo) {
        addConsentView(consentInfo)
    }

    /**
     * Captures the consent identifier so each row's switch reports its own consent to the
     * presenter.
     */
    private fun consentCheckedListener(consentInfo: ConsentInfo): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { _, isChecked ->
            settingsPresenter.updateConsent(
                consentInfo.identifier,
                isChecked
            )
        }
    }

    /**
     * Opens the consent's redirect URL on click; an empty URL is skipped, matching the check in
     * addConsentView.
     */
    private fun consentClickListener(consentInfo: ConsentInfo): View.OnClickListener {
        return View.OnClickListener {
            if (!TextUtils.isEmpty(consentInfo.redirectUrl)) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(consentInfo.redirectUrl)
                    )
                )
            }
        }
    }

    /**
     * TAG tags every log line here. The two version constants only feed the version label in
     * updateViews.
     */
    companion object {
        private val TAG: String = SettingsFragment::class.java.simpleName
        private const val VERSION_NAME = "2.2407.1"
        private const val VERSION_CODE = 15139

        /**
         * Takes no arguments, since all state is loaded from preferences and the presenter after
         * attach.
         */
        fun newInstance(): SettingsFragment = SettingsFragment()
    }
    /**
     * Contract the host activity must fulfil; this fragment itself only calls onSettingsClosed.
     */
    interface SettingsListener : HostActionListener, SeriesActionListener, HubActionListener, PositionTrackingListener, PlaybackTrackingListener, TrackingEventListener, SelectionListener, VodMovieActionListener, AlertCallbacks, VodSeriesActionListener {
        fun onSettingsClosed()
    }
}
