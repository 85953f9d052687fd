// Stand-in for the maker's framework class com.ixleria.core.user.ApplicationUser (not served by any registry): only the members this project calls.
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** Reply of POST /Applications/{id}/Users: a user of an application with its roles. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationUser {

    @JsonProperty("User")
    private User user;

    @JsonProperty("Roles")
    private List<String> roles = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public List<String> getRoles() {
        return roles;
    }
}
