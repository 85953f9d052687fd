/*
 * Authenticates a Spring Security username/password token by calling the login service from
 * ServiceFacade. It turns the returned user info into the UserDetails that Spring Security keeps.
 * The login result's role becomes a single granted authority, and its authorization header becomes
 * the user's service token. Any failure, including a null login result, reaches the caller as a
 * BadCredentialsException with the standard message.
 */
package com.ixleria.SQLEnterpriseJobManager.security.auth;

import com.ixleria.SQLEnterpriseJobManager.domain.UserInfo;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.core.user.User;
import com.ixleria.core.user.UserAuthority;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.AuthenticationException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.userdetails.UserDetails;

public class SimpleAuthenticationProvider extends AbstractUserDetailsAuthenticationProvider {

    public static final String CLAIMTYPE_PPID = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/privatepersonalidentifier";
    public static final String CLAIMTYPE_NAMEIDENTIFIER = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier";
    public static final String CLAIMTYPE_GROUP = "http://schemas.xmlsoap.org/claims/Group";
    public static final String CLAIMTYPE_ROLE = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";
    public static final String RIGHT_POSSESSPROPERTY = "http://schemas.xmlsoap.org/ws/2005/05/identity/right/possessproperty";

    @Override
    protected void additionalAuthenticationChecks(UserDetails userDetails, UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {

    }

    @Override
    protected UserDetails retrieveUser(String username, UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {

        try {
            UserInfo user = null;
            // A token with credentials logs in with the name and the credentials' text, while one
            // without them logs in by name alone.
            if (authentication.getCredentials() != null) {
                user = ServiceFacade.INSTANCE.getLoginService().login(authentication.getName(), authentication.getCredentials().toString());
            } else {
                user = ServiceFacade.INSTANCE.getLoginService().login(authentication.getName());
            }

            if (user == null) {
                // A null result is turned into an exception only so that the catch below reports
                // it as bad credentials, like every other failure.
                throw new javax.naming.AuthenticationException();
            } else {
                User userDetails = user.getUser();

                List<GrantedAuthority> grants = new ArrayList<>();

                // Each role gives at most one authority: ADMIN gives ROLE_ADMIN, USER gives
                // ROLE_USER and READONLY gives ROLE_GUEST. Any other role leaves the list empty,
                // and a null role makes the switch throw, which ends as bad credentials.
                switch (user.getRole()) {
                    case ADMIN: {
                        grants.add(new UserAuthority(userDetails, "ROLE_ADMIN"));
                        break;
                    }
                    case USER: {
                        grants.add(new UserAuthority(userDetails, "ROLE_USER"));
                        break;
                    }
                    case READONLY: {
                        grants.add(new UserAuthority(userDetails, "ROLE_GUEST"));
                        break;
                    }
                }

                // Set the granted authorities
                userDetails.setGrantedAuthorities(grants.toArray(new GrantedAuthority[grants.size()]));
                userDetails.setServiceToken(user.getAuthorizationHeader());

                return userDetails;
            }
        } catch (Exception ex) {
            // Every exception, whether from the login service or from building the details, is
            // replaced by this one, so its original cause is not passed on.
            throw new BadCredentialsException(messages.getMessage("AbstractUserDetailsAuthenticationProvider.badCredentials", "Bad credentials"));
        }

    }

}
