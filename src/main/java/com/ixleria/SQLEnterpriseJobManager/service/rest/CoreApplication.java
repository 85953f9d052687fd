/*
 * Plain data holder that Jackson fills from one entry of the service's application list. Each
 * public field is bound to its capitalized key.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An application registered with the core services, as listed by GET /Applications. The public
 * fields carry the PascalCase JSON keys of the service; other keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CoreApplication {

    /**
     * Numeric id of the application. Being a primitive int, it stays 0 when the key is missing.
     */
    @JsonProperty("Id")
    public int Id;

    @JsonProperty("Abbreviation")
    public String Abbreviation;

    /**
     * Base URL of the application's own REST service.
     */
    @JsonProperty("ServiceBaseUrl")
    public String ServiceBaseUrl;
}
