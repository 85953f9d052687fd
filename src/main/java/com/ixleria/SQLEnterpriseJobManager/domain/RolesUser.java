/*
 * Pairs a RemoteUser with its role list under the PascalCase keys "User" and "Roles"; keys the
 * class does not know are skipped on read.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user with the roles the application gives it, as the core service returns it after reading,
 * assigning or removing roles.
 */
@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class RolesUser {

    @JsonProperty("User")
    private RemoteUser user;

    @JsonProperty("Roles")
    private List<ApplicationRole> roles;
}
