/*
 * Signs a user into Spring Security from a principal already established by single sign-on. It
 * builds a username token with no credentials, has the web application's authentication manager
 * bean check it, and stores the result both in the thread's security context and in the HTTP
 * session. On any failure it clears the context, invalidates the session and rethrows, so a
 * partial login is not left behind. The single enum constant gives one shared instance with no
 * per-call state.
 */
package com.ixleria.SQLEnterpriseJobManager.security;

import java.security.Principal;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.ui.WebAuthenticationDetails;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Logs the user in through Spring Security using the principal supplied by
 * SSO.
 * 
 */
public enum SSOAuthenticator {
	INSTANCE;

	private static final String AUTHENTICATION_MANAGER_BEAN = "authenticationManager";
    private static final Logger LOG = Logger.getLogger(SSOAuthenticator.class);


    public void authenticate(Principal principal, ServletContext context, HttpServletRequest servletRequest) throws Exception {
        
    	// A null principal means SSO supplied no identity, so this fails before the context or
    	// session is touched.
    	if (principal == null) {
			LOG.error("Invalid principal!");
			throw new BadCredentialsException("Cannot retrieve credentials from SSO");
		}

		try {
			// The credentials are null because SSO has already identified the user, so the
			// authentication manager has to accept a name-only token for this to succeed.
			UsernamePasswordAuthenticationToken authRequest = new UsernamePasswordAuthenticationToken(
					principal.getName(), null);
			// Attaches the request's remote address and session id so providers can see where the
			// login came from.
			authRequest.setDetails(new WebAuthenticationDetails(servletRequest));
			// authenticate the request
			org.springframework.security.Authentication auth =
					getAuthenticationManager(context).authenticate(authRequest);
			// pass the authentication trough the context holder
			SecurityContextHolder.getContext().setAuthentication(auth);
			// set the SPRING SECURITY CONTEXT
			HttpSession session = servletRequest.getSession(true);
			// Storing the context under this session key lets later requests in the same session
			// recover the authentication; without it the login would only hold for this request's
			// thread.
			session.setAttribute("SPRING_SECURITY_CONTEXT",
					SecurityContextHolder.getContext());

		} catch (Exception ex) {
			LOG.error("Error while validating SSO", ex);
			// Runs before the rethrow so a failed attempt leaves neither an authentication on the
			// thread nor the old session.
			SecurityContextHolder.getContext().setAuthentication(null);
            servletRequest.getSession(true).invalidate();
			throw ex;
		}

	}

	/**
	 * Fetches the bean named authenticationManager from the root web application context bound to
	 * this servlet context.
	 */
	private AuthenticationManager getAuthenticationManager(ServletContext serveletContext) throws Exception {
        WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(serveletContext);
		org.springframework.security.AuthenticationManager authMan = 
				(org.springframework.security.AuthenticationManager)context.getBean(AUTHENTICATION_MANAGER_BEAN);
		return authMan;
    }

}
