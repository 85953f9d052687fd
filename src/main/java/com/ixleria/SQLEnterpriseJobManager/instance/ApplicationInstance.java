/*
 * Holds the JSON form of a registered application instance: two ids, two flags and a registration
 * time, each mapped to a PascalCase JSON name. Unknown incoming properties are ignored. With
 * NON_NULL, only a null registration date is left out of the output, since the primitive ids and
 * flags are always written.
 */
package com.ixleria.SQLEnterpriseJobManager.instance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApplicationInstance {
	private int applicationId;
	private int instanceId;
	private boolean isManaged;
	private boolean isIgnored;
	private Date utcRegistered;
	
	
	@JsonProperty("ApplicationId")
	public int getApplicationId() {
		return applicationId;
	}
	
	@JsonProperty("ApplicationId")
	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}
	
	@JsonProperty("InstanceId")
	public int getInstanceId() {
		return instanceId;
	}
	
	@JsonProperty("InstanceId")
	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}
	
	@JsonProperty("IsManaged")
	public boolean isManaged() {
		return isManaged;
	}
	
	/**
	 * The field, getter and setter names alone would not yield "IsManaged", so the same
	 * JsonProperty sits on both the getter and the setter to keep reading and writing under one
	 * name. The same holds for IsIgnored.
	 */
	@JsonProperty("IsManaged")
	public void setManaged(boolean isManaged) {
		this.isManaged = isManaged;
	}
	
	@JsonProperty("IsIgnored")
	public boolean isIgnored() {
		return isIgnored;
	}
	
	@JsonProperty("IsIgnored")
	public void setIgnored(boolean isIgnored) {
		this.isIgnored = isIgnored;
	}
	
	/**
	 * The date is written by the UTC serializer and read back by the matching deserializer on the
	 * setter, so both directions must change together.
	 */
	@JsonProperty("UtcRegistered")
	@JsonSerialize (using=DataContractUtcDateSerializer.class)
	public Date getUtcRegistered() {
		return utcRegistered;
	}
	
	@JsonProperty("UtcRegistered")
	@JsonDeserialize (using=DataContractDateDeserializer.class)
	public void setUtcRegistered(Date utcRegistered) {
		this.utcRegistered = utcRegistered;
	}
}
