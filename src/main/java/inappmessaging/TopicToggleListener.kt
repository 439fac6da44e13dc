/*
 * Callback reporting that a topic's switch changed, with its id and new state.
 */
package inappmessaging

interface TopicToggleListener {
    fun onTopicToggled(topicId: String, isEnabled: Boolean)
}
