package com.lanvonex.core.service.retrofit;

/**
 * Receives the session once a session request has succeeded.
 */
public interface SessionCallback<T> {

    void onSuccess(T data) throws Exception;
}
