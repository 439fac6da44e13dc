/*
 * Callback contract for deep-link routing. There is one method per kind of target, each taking
 * that target's fields, plus no-argument methods for screens that need no data. onRouted is a
 * closing hook that the router invokes after every dispatch, including failures.
 */
package app.deeplink

import app.navigation.Destination

interface DeepLinkHandler {
    fun onRecordingId(recordingId: Long)
    fun onChannelId(channelId: String)
    fun onProgram(programId: String, channelId: Int)
    fun onAccount(account: String)
    fun onUrl(url: String)
    fun onOffer(offer: String, campaign: String?)
    fun onCategory(category: String)
    fun onSearchQuery(search: String)
    fun onTopic(topicId: String)
    fun onTab(tabId: Int)
    fun onShare(ch: String, programId: String, eventId: String)
    fun onPlayAt(programId: String, time: Long)
    fun onLink(url: String)
    fun onSeekTo(position: String, timeOffset: Long)
    fun onHome()
    fun onRecordings()
    fun onSearch()
    fun onGuide()
    fun onLogin()
    fun onSettings()
    fun onPlayer()
    fun showSource(source: Destination)
    fun onHomeScreen()

    /**
     * Called after every routing attempt, whatever target the intent resolved to.
     */
    fun onRouted()
}
