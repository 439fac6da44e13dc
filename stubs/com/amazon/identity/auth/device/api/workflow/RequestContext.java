// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve: hands
// the outcome of an authorization to the registered listeners, at once or, if none is registered
// yet, on the next onResume.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

import java.util.ArrayList;
import java.util.List;

public final class RequestContext {
    private final List<AuthorizeListener> listeners = new ArrayList<>();
    private AuthorizeResult pendingResult;
    private AuthError pendingError;

    private RequestContext() {
    }

    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    public void onResume() {
        if ((pendingResult == null && pendingError == null) || listeners.isEmpty()) {
            return;
        }
        for (AuthorizeListener listener : listeners) {
            if (pendingResult != null) {
                listener.onSuccess(pendingResult);
            } else {
                listener.onError(pendingError);
            }
        }
        pendingResult = null;
        pendingError = null;
    }

    /** Called by AuthorizationManager with either a result or an error. */
    public void complete(AuthorizeResult result, AuthError error) {
        pendingResult = result;
        pendingError = error;
        onResume();
    }
}
