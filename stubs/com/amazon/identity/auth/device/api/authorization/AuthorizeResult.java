// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve:
// a granted authorization.
package com.amazon.identity.auth.device.api.authorization;

public final class AuthorizeResult {
    private final String accessToken;

    public AuthorizeResult(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
