/*
 * Maps one role name from the PascalCase "Name" key and skips unknown keys on read; the display
 * text stays out of the JSON in both directions.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A role of the application as the core service names it ("admin", "user", "readonly"). The JSON
 * key is PascalCase like the other core-service user types. i18NName is the display text the UI
 * sets and is not sent.
 */
@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationRole {

    @JsonProperty("Name")
    private String name;

    /**
     * Never filled from JSON, so it stays null until code sets it.
     */
    @JsonIgnore
    private String i18NName;
}
