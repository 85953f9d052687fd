/*
 * Holds one instance record that Jackson reads from REST JSON, and exposes it read-only through
 * the CoreInstance getters. @JsonProperty binds each private field to a capitalised JSON name such
 * as "Id" or "UtcLastSeen", so Jackson fills the fields by reflection without setters. The class
 * declares no constructor and does nothing beyond returning the stored values.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.facade.CoreInstance;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;

import java.util.Date;

/**
 * JSON properties that have no matching field here are skipped rather than making deserialization
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestCoreInstance implements CoreInstance {

    @SuppressWarnings("unused")
    @JsonProperty("Id")
    private int id;

    @SuppressWarnings("unused")
    @JsonProperty("Name")
    private String name;

    @SuppressWarnings("unused")
    @JsonProperty("Rank")
    private int rank;

    /**
     * Both date fields are read with DataContractDateDeserializer and written with
     * DataContractUtcDateSerializer, instead of Jackson's default Date handling.
     */
    @SuppressWarnings("unused")
    @JsonProperty("UtcFirstSeen")
    @JsonDeserialize(using = DataContractDateDeserializer.class)
    @JsonSerialize(using = DataContractUtcDateSerializer.class)
    private Date utcFirstSeen;

    @SuppressWarnings("unused")
    @JsonProperty("UtcLastSeen")
    @JsonDeserialize(using = DataContractDateDeserializer.class)
    @JsonSerialize(using = DataContractUtcDateSerializer.class)
    private Date utcLastSeen;

    @SuppressWarnings("unused")
    @JsonProperty("Owner")
    private String owner;

    @SuppressWarnings("unused")
    @JsonProperty("Location")
    private String location;

    @SuppressWarnings("unused")
    @JsonProperty("Comments")
    private String comments;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public Date getUtcFirstSeen() {
        return utcFirstSeen;
    }

    @Override
    public Date getUtcLastSeen() {
        return utcLastSeen;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getComments() {
        return comments;
    }
}
