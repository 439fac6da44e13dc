package app.account.model

import com.google.gson.annotations.SerializedName

/** A fresh login token of the logged-in account. */
class LoginTokenResponse(
    @SerializedName("login_token")
    val token: String,
)
