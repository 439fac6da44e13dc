// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve:
// the customer profile scopes.
package com.amazon.identity.auth.device.api.authorization;

public final class ProfileScope {

    private ProfileScope() {
    }

    public static Scope profile() {
        return () -> "profile";
    }

    public static Scope postalCode() {
        return () -> "postal_code";
    }
}
