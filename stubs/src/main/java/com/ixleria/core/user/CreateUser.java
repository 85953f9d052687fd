// Stand-in for the maker's framework class com.ixleria.core.user.CreateUser (not served by any registry): only the members this project calls.
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Body of POST /Users. */
public class CreateUser {

    @JsonProperty("Username")
    private String username;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("Type")
    private String type;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
