// Stand-in for the maker's framework class com.ixleria.core.user.AuthenticatedUser (not served by any registry): only the members this project calls.
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Reply of GET /authenticate/basic: the authenticated user. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthenticatedUser {

    @JsonProperty("User")
    private User user;

    public User getUser() {
        return user;
    }
}
