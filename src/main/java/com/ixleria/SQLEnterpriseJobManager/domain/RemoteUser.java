/*
 * Maps a core-service user between Java fields and PascalCase JSON keys, skipping unknown keys on
 * read. utcDeleted goes through the project's data-contract date deserializer and UTC serializer
 * rather than Jackson's default date handling; every other field uses plain mapping.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user of the core service. JSON keys are PascalCase like the other core-service user types.
 * type is "U" for a user; utcDeleted is set once the user has been deleted. The form sets the same
 * address into both email and emailAddress.
 */
@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteUser {

    @JsonProperty("Id")
    private Integer id;

    @JsonProperty("Name")
    private String name;

    @JsonProperty("EmailAddress")
    private String emailAddress;

    @JsonProperty("Email")
    private String email;

    /**
     * Boxed, so a user read without IsActive leaves it null, not false.
     */
    @JsonProperty("IsActive")
    private Boolean isActive;

    @JsonProperty("Type")
    private String type;

    @JsonProperty("UtcDeleted")
    @JsonDeserialize(using = DataContractDateDeserializer.class)
    @JsonSerialize(using = DataContractUtcDateSerializer.class)
    private Date utcDeleted;
}
