// Stand-in for the maker's framework class com.ixleria.common.rest.RestFault (not served by any registry): only the members this project calls.
package com.ixleria.common.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The fault a REST service reports in an error body: its message, source and stack trace. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestFault implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Source")
    private String source;

    @JsonProperty("StackTrace")
    private String stackTrace;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
