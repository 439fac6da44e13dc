/*
 * Defines the named tracking values the app passes to its dispatcher as screens, actions, targets
 * and categories. Each value is a Parcelable TrackingObject holding a name, an enabled flag and
 * interaction data. Screens with sub-steps subclass it and build child objects by appending a
 * slash and suffix to their own name. The base type parcels all three fields, while each screen
 * subclass parcels only its name and rebuilds its children from it when read back. Since equals is
 * not overridden, two objects with the same name are unequal unless they are the same instance.
 */
package com.lanvonex.core.tracking

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.tracking.model.InteractionTrackingData

/**
 * Definition of Tracking properties
 */
class Tracking {

    /**
     * Base tracking object
     */
    open class TrackingObject(
        open val analyticsName: String,
        val enabled: Boolean = true,
        val interactionTrackingData: InteractionTrackingData = InteractionTrackingData.DEFAULT
    ) : Parcelable {

        /**
         * Returns 0 because the parcel holds no file descriptors or other special objects.
         */
        override fun describeContents() = 0

        /**
         * Fields are written as name, then the enabled flag as 1 or 0, then the interaction data;
         * TrackingObjectCreator must read them back in exactly this order or every value after a
         * mismatch is misread.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(analyticsName)
            out.writeInt(if (enabled) 1 else 0)
            // The runtime class of the interaction data is recorded with it, so reading it back
            // needs a class loader that can find that class.
            out.writeParcelable(interactionTrackingData, flags)
        }

        /**
         * Rebuilds only the base type; each screen subclass writes a different layout and has its
         * own creator, since Android uses the CREATOR of the object's runtime class.
         */
        class TrackingObjectCreator : Parcelable.Creator<TrackingObject> {
            /**
             * Each !! throws if the parcel yields null, so a parcel not produced by writeToParcel
             * fails here instead of creating an object with a null name or data; any nonzero int
             * maps to true, matching the 1 written for enabled.
             */
            override fun createFromParcel(parcel: Parcel) =
                TrackingObject(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable(TrackingObject::class.java.classLoader)!!
                )
            /**
             * Returns an array of the requested size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int) =
                arrayOfNulls<TrackingObject>(size)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a public static field, which is where the Android
             * framework looks for a Parcelable's creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<TrackingObject> = TrackingObjectCreator()
        }
    }

    /**
     * Has no state of its own; it only namespaces the screen constants in its companion and the
     * screen subclasses below.
     */
    class Screen {

        companion object {
            /**
             * Constants without JvmField reach Java through Screen.Companion getters, while those
             * with JvmField are plain static fields.
             */
            val VOD = TrackingObject("vod")
            @JvmField val CHANNEL_LIST = TrackingObject("channel_list")
            val OSD = TrackingObject("osd")
            /**
             * These constants also carry success and failure children, e.g. LOGIN.success is named
             * login/success.
             */
            val LOGIN = SuccessFailureScreen("login")
            val SIGNUP = SuccessFailureScreen("signup")
            val FACEBOOK_LOGIN = SuccessFailureScreen("facebook_login")
            val FACEBOOK_SIGNUP = SuccessFailureScreen("facebook_signup")
            val GOOGLE_LOGIN = SuccessFailureScreen("google_login")
            val GOOGLE_SIGNUP = SuccessFailureScreen("google_signup")
            /**
             * A second argument of false creates the object with enabled set to false; constants
             * without it keep the default true.
             */
            val PROGRAM_INFO = TrackingObject("program_info", false)
            val PROGRAM_INFO_MINI = TrackingObject("program_info_mini", false)
            val RECORDINGS = TrackingObject("recordings")
            @JvmField val PREVIEW = TrackingObject("preview")
            @JvmField val GUIDE = TrackingObject("guide")
            val SHOP = ShopScreen("shop")
            /**
             * Declared as TrackingObject, so callers see only the base type even though a
             * ShopScreen is stored.
             */
            val USAGE_BUDGET: TrackingObject = ShopScreen("usage_budget")
            /**
             * The slash is part of this single name; unlike subclass children, this object is not
             * derived from another constant.
             */
            @JvmField val LOGOUT_COMPLETE = TrackingObject("logout/complete")
            val SEARCH = TrackingObject("search", false)
            val MY_ACCOUNT = TrackingObject("myaccount")
            val HELP = HelpScreen("help")
            val SETTINGS = SettingsScreen("settings")
            val PIN = TrackingObject("pin")
            val TV_INPUT_FRAMEWORK = TrackingObject("tv_input_framework")
            val CHROMECAST_ICON = TrackingObject("chromecast_icon")
            val RECOVERING_FROM_DISCONNECT = TrackingObject("recovering_from_disconnect")
            val NAVIGATION = TrackingObject("navigation")
            /**
             * Passes a named InteractionTrackingData instead of DEFAULT, and that value travels
             * with the object when it is parcelled.
             */
            val DEEP_LINK = TrackingObject("deep_link", interactionTrackingData = InteractionTrackingData.DEEPLINK)
            val RESUME = TrackingObject("resume")
            val TVPLAYER = TrackingObject("tvplayer", false)
            val EDIT_FAVORITES = TrackingObject("edit_favorites", false)
            val RECOVERING_FROM_DRM_EXCEPTION = TrackingObject("recovering_from_drm_exception")
            val HIGHLIGHTS = TrackingObject("highlights")
            val START_PAGE = TrackingObject("start_page")
            val DRILLDOWN = TrackingObject("drilldown", false)
            val HUB = TrackingObject("hub", false)
            val CONTINUOUS_RECALL = TrackingObject("continuous_recall")
            val ONBOARDING = TrackingObject("onboarding")
            @JvmField val MOBILE_PLAYER = TrackingObject("mobile_player", false)
            val CAST_PLAYER = TrackingObject("cast_player", false)
            val TELETEXT = TrackingObject("teletext")
            val HUB_TYPE_RECORDINGS = TrackingObject("hub_type_recordings")
            val RECORDINGS_UPSELL = TrackingObject("recordings_upsell")
            val SERIES_INFO = TrackingObject("series_info")
            val WATCH_AFTER_DRM_ERROR = TrackingObject("watch_after_drm_error")
            val FALLBACK_AFTER_WATCH_ERROR = TrackingObject("fallback_after_watch_error")
            val ALEXA_SWITCH_CHANNEL = TrackingObject("alexa_switch_channel")
            val MANAGE_FAVORITES = TrackingObject("manage_favorites")
            val VOD_MOVIE = TrackingObject("vod_movie")

            @JvmField val SWIPE_LEFT = TrackingObject("swipe_left", interactionTrackingData = InteractionTrackingData.SWIPE_LEFT)
            @JvmField val SWIPE_RIGHT = TrackingObject("swipe_right", interactionTrackingData = InteractionTrackingData.SWIPE_RIGHT)
            @JvmField val REMOTE_CAST = TrackingObject("remote_cast", interactionTrackingData = InteractionTrackingData.REMOTE_CAST)
            val ZAPPING_UP = TrackingObject("zapping_up", interactionTrackingData = InteractionTrackingData.ZAPPING_UP)
            val ZAPPING_DOWN = TrackingObject("zapping_down", interactionTrackingData = InteractionTrackingData.ZAPPING_DOWN)
            val PREVIOUS_CHANNEL = TrackingObject("previous_channel", interactionTrackingData = InteractionTrackingData.PREVIOUS_CHANNEL)
            val APP_START = TrackingObject("app_start", interactionTrackingData = InteractionTrackingData.APP_START)
            val NUMBER_KEYS = TrackingObject("number_keys", interactionTrackingData = InteractionTrackingData.NUMBER_KEYS)
            val RECORDING_REMOVED = TrackingObject("recording_removed", interactionTrackingData = InteractionTrackingData.NUMBER_KEYS)
            val VOICE_COMMAND = TrackingObject("voice_command", interactionTrackingData = InteractionTrackingData.NUMBER_KEYS)
        }

        /**
         * The constructor is internal, so instances are created only within this module, such as
         * the companion constants. The overriding analyticsName property is assigned before the
         * init block runs, so the children are built from the name passed in.
         */
        class SuccessFailureScreen internal constructor(override val analyticsName: String) : TrackingObject(analyticsName) {

            /**
             * Both children are plain TrackingObjects with enabled true and DEFAULT interaction
             * data.
             */
            val success: TrackingObject
            val failure: TrackingObject

            /**
             * For example, signup gives signup/success and signup/failure.
             */
            init {
                success = TrackingObject("$analyticsName/success")
                failure = TrackingObject("$analyticsName/failure")
            }

            /**
             * Writes only the name, so enabled and interaction data are not parcelled; on read
             * they take constructor defaults and init rebuilds the children.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(analyticsName)
            }

            /**
             * Reads the single string written above; a missing string throws through !!.
             */
            class SuccessFailureScreenCreator : Parcelable.Creator<SuccessFailureScreen> {
                override fun createFromParcel(parcel: Parcel) =
                    SuccessFailureScreen(parcel.readString()!!)
                override fun newArray(size: Int) =
                    arrayOfNulls<SuccessFailureScreen>(size)
            }

            /**
             * A separate CREATOR is needed because the base creator would read an int and a
             * parcelable that this class never writes.
             */
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SuccessFailureScreen> = SuccessFailureScreenCreator()
            }
        }

        /**
         * Holds a purchase child derived from the name and parcels and restores in the same
         * one-field way as SuccessFailureScreen.
         */
        class ShopScreen internal constructor(override val analyticsName: String) : TrackingObject(analyticsName) {

            private val purchase: TrackingObject

            init {
                purchase = TrackingObject("$analyticsName/purchase")
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(analyticsName)
            }

            class ShopScreenCreator : Parcelable.Creator<ShopScreen> {
                override fun createFromParcel(parcel: Parcel) =
                    ShopScreen(parcel.readString()!!)
                override fun newArray(size: Int) =
                    arrayOfNulls<ShopScreen>(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ShopScreen> = ShopScreenCreator()
            }
        }

        /**
         * For example, SETTINGS.bitrateWlan is named settings/bitratewlan and
         * SETTINGS.bitrateMobile settings/bitratemobile.
         */
        class SettingsScreen internal constructor(override val analyticsName: String) : TrackingObject(analyticsName) {

            val bitrateWlan: TrackingObject
            val bitrateMobile: TrackingObject

            init {
                bitrateWlan = TrackingObject("$analyticsName/bitratewlan")
                bitrateMobile = TrackingObject("$analyticsName/bitratemobile")
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(analyticsName)
            }

            class SettingsScreenCreator : Parcelable.Creator<SettingsScreen> {
                override fun createFromParcel(parcel: Parcel) =
                    SettingsScreen(parcel.readString()!!)
                override fun newArray(size: Int) =
                    arrayOfNulls<SettingsScreen>(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SettingsScreen> = SettingsScreenCreator()
            }
        }

        /**
         * Children come from property initializers instead of an init block; these run after the
         * overriding analyticsName is set, so HELP.help is named help/help and HELP.sendFeedback
         * help/sendfeedback.
         */
        class HelpScreen internal constructor(override val analyticsName: String) : TrackingObject(analyticsName) {

            val help = TrackingObject("$analyticsName/help")
            private val rate = TrackingObject("$analyticsName/rate")
            private val like = TrackingObject("$analyticsName/like")
            val sendFeedback = TrackingObject("$analyticsName/sendfeedback")

            /**
             * Parcels only the name; all four children are rebuilt from it when HelpScreenCreator
             * constructs a new HelpScreen.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(analyticsName)
            }

            class HelpScreenCreator : Parcelable.Creator<HelpScreen> {
                override fun createFromParcel(parcel: Parcel) =
                    HelpScreen(parcel.readString()!!)
                override fun newArray(size: Int) =
                    arrayOfNulls<HelpScreen>(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<HelpScreen> = HelpScreenCreator()
            }
        }
    }

    /**
     * Actions, commands and events sent by the app.
     */
    object ActionEvents {
        /**
         * Some of these share a name with a constant in another group, such as recordings in
         * Screen and set in PlaybackEvents, but they are separate instances, so reference
         * comparison tells them apart.
         */
        @JvmField val WATCH = TrackingObject("watch")
        val SET = TrackingObject("set")
        val REMOVE = TrackingObject("remove")
        val ERROR = TrackingObject("error")
        val ZAPI_ERROR = TrackingObject("zapi_error")
        val RECORDINGS = TrackingObject("recordings")
        @JvmField val CASTING = TrackingObject("casting")
        val OPEN_PAGE = TrackingObject("openPage")
        val ADVERTISING = TrackingObject("advertising")
        val TAB_NAVIGATION = TrackingObject("tabNavigation")
        val TEASER_COLLECTIONS = TrackingObject("teaserCollections")
        val SERIES_INFO = TrackingObject("seriesInfo")
        val PROGRAM_INFO = TrackingObject("programInfo")
        val VOICE_ASSISTANTS = TrackingObject("voiceAssistants")
        val CHANNEL_SIDE_MENU = TrackingObject("channelSideMenu")
        val MANAGE_FAVORITES = TrackingObject("manageFavorites")
        val VOD_SERIES_INFO = TrackingObject("vodSeriesInfo")
        val VOD_MOVIE_INFO = TrackingObject("vodMovieInfo")
    }

    /**
     * Each object's constants are created once, on first access to it; properties without JvmField
     * reach Java through the INSTANCE getters, e.g. PlaybackEvents.INSTANCE.getLIVE().
     */
    object PlaybackEvents {
        val LIVE = TrackingObject("live")
        val REPLAY = TrackingObject("replay")
        val PVR = TrackingObject("pvr")
        val TIMESHIFT = TrackingObject("timeshift")
        val VOD_MOVIE = TrackingObject("vodMovie")
        val LPVR = TrackingObject("lpvr")
        val LPVR_TIMESHIFT = TrackingObject("lpvrTimeshift")
        val CHROMECAST = TrackingObject("chromecast")
        val EXO_PLAYER = TrackingObject("exoPlayer")
        val SUBSCRIPTION_RETRIED = TrackingObject("subscriptionRetried")
        val SET = TrackingObject("set")
        val UNSET = TrackingObject("unset")
        val SET_SERIES = TrackingObject("set_series")
        val UNSET_SERIES = TrackingObject("unset_series")
        @JvmField val START_CASTING = TrackingObject("startCasting")
        val START = TrackingObject("start")
        val SKIP = TrackingObject("skip")
        val COMPLETE = TrackingObject("complete")
        val IMPRESSION = TrackingObject("impression")
        val SHOW = TrackingObject("show")
        val CLICK_TAB = TrackingObject("clickTab")
        val FILTER = TrackingObject("filter")
        val SORT = TrackingObject("sort")
        val SWITCH_TAB = TrackingObject("switchTab")
        val OPEN = TrackingObject("open")
        val LIVE_RECALL_PVR = TrackingObject("live_recall_pvr")
        val DELETE_MULTIPLE_RECORDINGS = TrackingObject("deleteMultipleRecordings")
        val LIST_TOGGLE = TrackingObject("listToggle")
        val SELECT_ALL = TrackingObject("select_all")
        val SELECT_FAVORITES = TrackingObject("select_favorites")
        val SELECT_CATEGORY = TrackingObject("select_category")
        val GUIDE_NAVIGATION = TrackingObject("guideNavigation")
        val OPEN_MANAGE_FAVORITES = TrackingObject("open_manageFavorites")
        val ADD_CHANNEL = TrackingObject("addChannel")
        val REMOVE_CHANNEL = TrackingObject("removeChannel")
        val CAST_CONNECT = TrackingObject("cast_connect")
        val VOD_EPISODE = TrackingObject("vodEpisode")
    }

    /**
     * Lives in Tracking's own companion, so Kotlin reads it as Tracking.EMPTY; without JvmField,
     * Java reaches it through Tracking.Companion.getEMPTY().
     */
    companion object {
        val EMPTY = TrackingObject("")
    }
}
