// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve:
// receives the outcome of AuthorizationManager.authorize through its RequestContext.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public abstract class AuthorizeListener implements Listener<AuthorizeResult, AuthError> {

    public abstract void onCancel(AuthCancellation cancellation);
}
