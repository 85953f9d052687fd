// Stand-in for the maker's framework class com.ixleria.common.rest.RestResponse (not served by any registry): only the members this project calls.
package com.ixleria.common.rest;

/** The HTTP status of a REST call with its deserialized body (null when none was asked for). */
public class RestResponse<T> {

    private final int httpReturnCode;
    private final T resultObject;
    private final String message;

    public RestResponse(int httpReturnCode, T resultObject) {
        this(httpReturnCode, resultObject, null);
    }

    public RestResponse(int httpReturnCode, T resultObject, String message) {
        this.httpReturnCode = httpReturnCode;
        this.resultObject = resultObject;
        this.message = message;
    }

    public int getHttpReturnCode() {
        return httpReturnCode;
    }

    public T getResultObject() {
        return resultObject;
    }

    public String getMessage() {
        return message;
    }
}
