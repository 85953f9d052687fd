/*
 * Handles GET only: passes the request's user principal to the shared SSOAuthenticator, then
 * always redirects, to the index page on success or to the login page with an error flag when any
 * exception is thrown.
 */
package com.ixleria.SQLEnterpriseJobManager.security;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The SSO negotiation page /sso/negotiate.zul (the target of SSOInit): signs in the principal the
 * Windows negotiation put on the request and goes on to the index page, or to the login page when
 * the sign-in is refused. A servlet rather than a ZUL page, because a refused sign-in drops the
 * session, and with it a ZK page that is being rendered.
 */
public class SSONegotiateServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Success is assumed; only a thrown exception changes the target.
        String target = "/index.zul";
        try {
            SSOAuthenticator.INSTANCE.authenticate(request.getUserPrincipal(), getServletContext(), request);
        } catch (Exception ex) {
            // SSOAuthenticator has logged the failure.
            target = "/login/login.zul?login_error=1";
        }
        // The context path is prefixed so the redirect works when the application is not deployed
        // at the root, e.g. /app/index.zul.
        response.sendRedirect(request.getContextPath() + target);
    }
}
