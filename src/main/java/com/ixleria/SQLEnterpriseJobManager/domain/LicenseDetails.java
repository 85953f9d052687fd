/*
 * License state as exchanged in JSON with PascalCase property names: Jackson fills the private
 * fields directly through their @JsonProperty names, and the class offers only getters and no
 * setters.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;

import java.util.Date;

/**
 * Extra properties in the incoming JSON are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LicenseDetails {

    @JsonProperty("Comment")
    private String comment;

    /**
     * Primitive fields default to 0 or false when their property is absent, so a missing count
     * cannot be told apart from a real zero.
     */
    @JsonProperty("DaysToExpire")
    private int daysToExpire;

    /**
     * Expiration is read and written through the two named converters rather than Jackson's
     * default Date handling.
     */
    @JsonProperty("Expiration")
    @JsonDeserialize(using = DataContractDateDeserializer.class)
    @JsonSerialize(using = DataContractUtcDateSerializer.class)
    private Date expiration;

    @JsonProperty("IsPermanent")
    private boolean isPermanent;

    @JsonProperty("IsTrial")
    private boolean isTrial;

    @JsonProperty("KeyString")
    private String keyString;

    @JsonProperty("LicenseAboutToExpire")
    private boolean licenseAboutToExpire;

    @JsonProperty("LicensedServers")
    private int licensedServers;

    @JsonProperty("MonitoredServers")
    private int monitoredServers;

    @JsonProperty("Repository")
    private String repository;

    /**
     * Holds a LicenseStatus, whose ids 0 to 3 cover the known states.
     */
    @JsonProperty("Status")
    private LicenseStatus status;

    public LicenseDetails() {
    }

    public String getComment() {
        return this.comment;
    }

    public int getDaysToExpire() {
        return this.daysToExpire;
    }

    public Date getExpiration() {
        return this.expiration;
    }

    public boolean isPermanent() {
        return this.isPermanent;
    }

    public boolean isTrial() {
        return this.isTrial;
    }

    public String getKeyString() {
        return this.keyString;
    }

    public boolean isLicenseAboutToExpire() {
        return this.licenseAboutToExpire;
    }

    public int getLicensedServers() {
        return this.licensedServers;
    }

    public int getMonitoredServers() {
        return this.monitoredServers;
    }

    public String getRepository() {
        return this.repository;
    }

    public LicenseStatus getStatus() {
        return this.status;
    }
}
