package com.lanvonex.core.service.retrofit;

import com.lanvonex.network_util.exceptions.ZapiException;

/**
 * Receives the error of a failed session request, mapped to a ZapiException.
 */
public interface ErrorCallback {

    void onError(ZapiException exception) throws Exception;
}
