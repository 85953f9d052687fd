// Stand-in for the maker's framework class com.ixleria.core.user.CreateApplicationUser (not served by any registry): only the members this project calls.
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** Body of POST /Applications/{id}/Users: the user to add and the roles to give it (a mutable list). */
public class CreateApplicationUser {

    @JsonProperty("UserId")
    private int userId;

    @JsonProperty("Roles")
    private final List<String> roles = new ArrayList<>();

    public CreateApplicationUser(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public List<String> getRoles() {
        return roles;
    }
}
