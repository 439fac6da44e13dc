// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve:
// the error of a failed authorization or sign-out.
package com.amazon.identity.auth.device;

public final class AuthError extends Exception {

    public enum ERROR_TYPE {
        ERROR_BAD_API_PARAM
    }

    private final ERROR_TYPE type;

    public AuthError(String message, ERROR_TYPE type) {
        super(message);
        this.type = type;
    }

    public ERROR_TYPE getType() {
        return type;
    }
}
