// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve:
// a permission asked for in an authorization.
package com.amazon.identity.auth.device.api.authorization;

public interface Scope {

    String getName();
}
