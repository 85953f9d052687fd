// Stand-in for the maker's framework class com.ixleria.common.rest.ICSTokenCredentials (not served by any registry): only the members this project calls.
package com.ixleria.common.rest;

import java.security.Principal;

import org.apache.http.auth.Credentials;

/** Credentials made of a service token, which is sent as it is in the Authorization header. */
public class ICSTokenCredentials implements Credentials {

    private final String token;

    public ICSTokenCredentials(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** A token names no user principal. */
    @Override
    public Principal getUserPrincipal() {
        return null;
    }

    @Override
    public String getPassword() {
        return token;
    }
}
