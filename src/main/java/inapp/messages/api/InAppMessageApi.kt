/*
 * Declares Retrofit suspend endpoints for in-app messaging: fetching messages filtered by action
 * types, reporting view, dismiss and action interactions per message id, listing topics, and
 * changing a topic subscription.
 */
package inapp.messages.api

import com.lanvonex.in_app_messaging.data.model.TaldeZoResponse
import messaging.InAppMessage
import messaging.SubscriptionInfo
import messaging.ValueHolder
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface InAppMessageApi {

    /**
     * Retrofit repeats the query key for each list element, for example
     * action_types=a&action_types=b.
     */
    @GET("message")
    suspend fun getMessages(
        @Query("action_types") actionTypes: List<String>
    ): TaldeZoResponse

    @PUT("interactions/{message_id}/view")
    suspend fun markMessageViewed(@Path("message_id") messageId: String): ValueHolder

    @PUT("interactions/{message_id}/dismiss")
    suspend fun dismissMessage(@Path("message_id") messageId: String): ValueHolder

    @PUT("interactions/{message_id}/action")
    suspend fun sendAction(@Path("message_id") messageId: String): ValueHolder

    @GET("topics")
    suspend fun getTopics(): List<InAppMessage>

    /**
     * Sends subscribed as a form-encoded body field, such as subscribed=true, with the topic id
     * placed in the path.
     */
    @FormUrlEncoded
    @PUT("subscriptions/{topic_id}")
    suspend fun updateSubscription(
        @Path("topic_id") topicId: String,
        @Field("subscribed") subscribed: Boolean
    ): SubscriptionInfo
}
