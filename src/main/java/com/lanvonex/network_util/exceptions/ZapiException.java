package com.lanvonex.network_util.exceptions;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * A failed ZAPI call: the ZAPI error code, the HTTP status, and the parameters the backend sent
 * with the error. Transport failures carry one of the network codes and HTTP status 0. It is an
 * IOException so it can leave OkHttp interceptors and Retrofit calls as the failure.
 */
public class ZapiException extends IOException {

    /** The request did not reach the backend (no connection, refused, reset). */
    public static final int CODE_NETWORK_ERROR = 6;
    /** The backend did not answer in time. */
    public static final int CODE_NETWORK_TIMEOUT = 7;
    /** A failure that carried neither a ZAPI code nor an HTTP status. */
    public static final int CODE_UNKNOWN = -1;

    /** Codes the session handling answers by renewing the session, not the screen. */
    private static final int CODE_SESSION_EXPIRED = 3;
    private static final int CODE_SESSION_INVALID = 18;

    private static final int CODE_PIN_FIRST = 261;
    private static final int CODE_PIN_LAST = 264;

    private final int errorCode;
    private final int httpStatus;
    private final Map<String, String> params;
    @Nullable
    private Object payload;

    public ZapiException(int errorCode, int httpStatus, @Nullable String message,
                         @Nullable Map<String, String> params, @Nullable Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.httpStatus = httpStatus;
        this.params = params == null ? Collections.emptyMap() : params;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int errorCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    /** The HTTP status of the failed response, 0 when no response arrived. */
    public int getHttpStatus() {
        return httpStatus;
    }

    public int getStatusCode() {
        return httpStatus;
    }

    /** The message the backend gave under the given key, or null. */
    @Nullable
    public String getErrorMessage(String key) {
        return params.get(key);
    }

    @Nullable
    public String getParameter(String key) {
        return params.get(key);
    }

    @Nullable
    public String getDetail(String key) {
        return params.get(key);
    }

    public int getIntParam(String key, int defaultValue) {
        String value = params.get(key);
        return value == null ? defaultValue : (int) Double.parseDouble(value);
    }

    public int getInt(String key, int defaultValue) {
        return getIntParam(key, defaultValue);
    }

    public long getLongParam(String key, long defaultValue) {
        String value = params.get(key);
        return value == null ? defaultValue : (long) Double.parseDouble(value);
    }

    public long getLong(String key, long defaultValue) {
        return getLongParam(key, defaultValue);
    }

    /** The watch request that failed, kept so the screen can retry it (for example with a PIN). */
    @Nullable
    public Object getPayload() {
        return payload;
    }

    public void setWatchIntent(@Nullable Object watchIntent) {
        this.payload = watchIntent;
    }

    @Nullable
    public Object getWatchIntent() {
        return payload;
    }

    public boolean isNetworkError() {
        return errorCode == CODE_NETWORK_ERROR || errorCode == CODE_NETWORK_TIMEOUT;
    }

    public boolean isNetworkTimeout() {
        return errorCode == CODE_NETWORK_TIMEOUT;
    }

    /** Codes 261 to 264: a youth-protection PIN is needed, wrong, or locked. */
    public boolean isPinError() {
        return errorCode >= CODE_PIN_FIRST && errorCode <= CODE_PIN_LAST;
    }

    public boolean isPinException() {
        return isPinError();
    }

    /** Network failures and server errors (HTTP 5xx) may succeed when tried again. */
    public boolean isRetryable() {
        return isNetworkError() || httpStatus >= 500;
    }

    /** Network failures and renewed sessions are expected; other errors are the request's own. */
    public boolean isExpectedError() {
        return isNetworkError() || isHandled();
    }

    /** True for the session errors that are answered by renewing the session. */
    public boolean isHandled() {
        return errorCode == CODE_SESSION_EXPIRED || errorCode == CODE_SESSION_INVALID;
    }
}
