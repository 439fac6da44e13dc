/*
 * Turns an incoming Intent into one handler callback. The interactor first resolves the intent to
 * a DeepLinkTarget, and the when block maps that variant to the matching DeepLinkHandler method,
 * passing the variant's fields in order. onRouted follows unconditionally. The router keeps no
 * state beyond the interactor, so one instance can route any number of intents to different
 * handlers.
 */
package app.deeplink

import android.content.Intent
import app.navigation.Destination
import common.Logger
import deeplinking.DeepLinkInteractor
import deeplinking.DeepLinkTarget

class DeepLinkRouter
    constructor(
        private val deepLinkInteractor: DeepLinkInteractor
    ) {
        // A failure target is logged under a fixed tag, with an empty message when the throwable
        // has none, instead of reaching the handler.
        private fun Throwable.logError() {
            Logger.error("DeepLinkError", message.orEmpty(), this)
        }

        fun route(
            intent: Intent,
            handler: DeepLinkHandler
        ) {
            // Each resolved intent runs one branch. A Failure target produces only a log entry and
            // no handler callback, but execution still reaches onRouted below.
            when (val target = deepLinkInteractor.resolve(intent)) {
                is DeepLinkTarget.CoreTarget.Url -> handler.onUrl(target.url)
                is DeepLinkTarget.CoreTarget.Channel -> handler.onChannelId(target.channelId)
                is DeepLinkTarget.CoreTarget.Program -> handler.onProgram(
                    target.programId,
                    target.position
                )
                is DeepLinkTarget.CoreTarget.Account -> handler.onAccount(target.accountId)
                DeepLinkTarget.CoreTarget.Home -> handler.onHome()
                is DeepLinkTarget.CoreTarget.Failure -> target.error.logError()
                DeepLinkTarget.CoreTarget.Login -> handler.onLogin()
                // Source carries no data, so the handler always receives the fixed DEEP_LINK
                // destination.
                DeepLinkTarget.CoreTarget.Source -> handler.showSource(Destination.DEEP_LINK)
                is DeepLinkTarget.ContentTarget.Topic -> handler.onTopic(target.topic)
                is DeepLinkTarget.ContentTarget.Tab -> handler.onTab(target.tab)
                DeepLinkTarget.ContentTarget.Recordings -> handler.onRecordings()
                is DeepLinkTarget.ContentTarget.SeekTo -> handler.onSeekTo(
                    target.programId,
                    target.position
                )

                is DeepLinkTarget.ContentTarget.SearchQuery -> handler.onSearchQuery(target.query)
                DeepLinkTarget.ContentTarget.HomeScreen -> handler.onHomeScreen()
                is DeepLinkTarget.ContentTarget.PlayAt -> handler.onPlayAt(
                    target.programId,
                    target.timestamp
                )

                DeepLinkTarget.SearchTarget.Search -> handler.onSearch()
                is DeepLinkTarget.RecordingTarget.Recording -> handler.onRecordingId(target.recordingId)
                DeepLinkTarget.RecordingTarget.Settings -> handler.onSettings()
                DeepLinkTarget.CoreTarget.Guide -> handler.onGuide()
                // Offer and PartnerOffer, just below, both end in onOffer: only Offer supplies a
                // campaign code, and PartnerOffer passes null.
                DeepLinkTarget.CoreTarget.Player -> handler.onPlayer()
                is DeepLinkTarget.ExternalTarget.Offer -> handler.onOffer(
                    target.offerId,
                    target.code
                )
                is DeepLinkTarget.ExternalTarget.PartnerOffer -> handler.onOffer(
                    target.offerId,
                    null
                )
                is DeepLinkTarget.ExternalTarget.Link -> handler.onLink(target.link)
                is DeepLinkTarget.ExternalTarget.Category -> handler.onCategory(target.category)
                is DeepLinkTarget.ExternalTarget.Share -> handler.onShare(
                    target.subject,
                    target.text,
                    target.url
                )
            }
            // Runs after whichever branch fired, Failure included, so the handler gets exactly one
            // closing call per routed intent.
            handler.onRouted()
        }
    }
