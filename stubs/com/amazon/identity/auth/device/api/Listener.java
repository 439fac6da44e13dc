// Stand-in for Login with Amazon (login-with-amazon-sdk), which Maven Central does not serve:
// the callback of an asynchronous call.
package com.amazon.identity.auth.device.api;

public interface Listener<T, U> {

    void onSuccess(T result);

    void onError(U error);
}
