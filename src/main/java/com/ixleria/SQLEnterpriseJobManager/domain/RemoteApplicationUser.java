package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * A domain class for a Remote Application User - a user / roles tuple for a remote server for an application
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteApplicationUser {

	/**
	 * Lombok derives getUser and setUser from this capitalised field; the JSON key stays "User".
	 */
	@JsonProperty("User")
    private RemoteUser User;
	@JsonProperty("ApplicationId")
    private Integer applicationId;
	@JsonProperty("Roles")
    private List<ApplicationRole> roles;

}
