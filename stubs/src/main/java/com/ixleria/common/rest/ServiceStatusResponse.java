// Stand-in for the maker's framework class com.ixleria.common.rest.ServiceStatusResponse (not served by any registry): only the members this project calls.
package com.ixleria.common.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The running status a service reports on GET /Status. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceStatusResponse {

    @JsonProperty("CanRun")
    private boolean runnable;

    /** Marks the service as able to run. */
    public void canRun() {
        this.runnable = true;
    }

    public boolean isRunnable() {
        return runnable;
    }
}
