// Stand-in for the maker's framework class com.ixleria.core.user.UserAuthority (not served by any registry): only the members this project calls.
package com.ixleria.core.user;

import org.springframework.security.GrantedAuthorityImpl;

/** A role ("ROLE_ADMIN", "ROLE_USER", "ROLE_GUEST") granted to a user. */
public class UserAuthority extends GrantedAuthorityImpl {

    private static final long serialVersionUID = 1L;

    private final User user;

    public UserAuthority(User user, String role) {
        super(role);
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
