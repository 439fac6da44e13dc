package com.lanvonex.core.service.retrofit;

import com.lanvonex.network_util.exceptions.ZapiException;

/**
 * Receives the result of one ZAPI request: the response, or the error mapped to a ZapiException.
 */
public interface ApiCallback<T> {

    void onSuccess(T data);

    void onError(ZapiException exception);
}
