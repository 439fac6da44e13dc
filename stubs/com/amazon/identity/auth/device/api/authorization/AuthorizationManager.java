// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve. No
// Amazon sign-in page can be reached here: authorize grants only the access token a test has set
// with setTestGrant, and otherwise answers with an error.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {
    private static String testAccessToken;

    private AuthorizationManager() {
    }

    /** For tests: the access token that later authorizations grant, or null to refuse them. */
    public static void setTestGrant(String accessToken) {
        testAccessToken = accessToken;
    }

    public static void authorize(AuthorizeRequest request) {
        if (testAccessToken != null) {
            request.getRequestContext().complete(new AuthorizeResult(testAccessToken), null);
        } else {
            request.getRequestContext().complete(null, new AuthError(
                    "No Login with Amazon API key in this build", AuthError.ERROR_TYPE.ERROR_BAD_API_PARAM));
        }
    }

    /** Nothing of the sign-in is stored on the device, so signing out always succeeds. */
    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
