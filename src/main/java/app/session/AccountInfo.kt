package app.session

import com.google.gson.annotations.SerializedName

/**
 * The account a session is logged in to, as the backend sends it with the session; empty for an
 * anonymous session.
 */
data class AccountInfo(
    @SerializedName("login")
    val login: String?,
    @SerializedName("public_id")
    val publicId: String?,
    @SerializedName("new_sso_user")
    val isNewSsoUser: Boolean,
) {
    fun isEmpty(): Boolean = login.isNullOrEmpty()
}
