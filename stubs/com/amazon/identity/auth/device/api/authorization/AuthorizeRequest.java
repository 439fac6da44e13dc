// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve:
// an authorization request, answered through its RequestContext.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

public final class AuthorizeRequest {
    private final RequestContext requestContext;

    private AuthorizeRequest(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public static final class Builder {
        private final RequestContext requestContext;

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        /** The stand-in grants all scopes or none, so they are not kept. */
        public Builder addScopes(Scope... scopes) {
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(requestContext);
        }
    }
}
