package app.account.model

import com.google.gson.annotations.SerializedName

/** Whether the backend bound the login token to the account. */
class AccountUpdateResponse(
    @SerializedName("updated")
    private val updated: Boolean,
) {
    fun isUpdated(): Boolean = updated
}
