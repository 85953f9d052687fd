// Stand-in for the Windows (Negotiate) sign-in service that sits in front of /sso/ (not rebuilt):
// it names the signed-in Windows user on the request, taken from a setting instead of a negotiation.
package standin.sso;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Wraps each request so that getUserPrincipal() and getRemoteUser() give the user named by the
 * JVM system property sso.principal (as Windows names it, e.g. WORKGROUP\admin), read on every
 * request. Unset or empty, the request carries no principal, as when the negotiation fails.
 */
public class NegotiationFilter implements Filter {

    public static final String PRINCIPAL = "sso.principal";

    @Override
    public void init(FilterConfig config) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        String name = System.getProperty(PRINCIPAL);
        if (name == null || name.trim().isEmpty()) {
            chain.doFilter(request, response);
            return;
        }
        String user = name.trim();
        Principal principal = () -> user;
        chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) request) {
            @Override
            public Principal getUserPrincipal() {
                return principal;
            }

            @Override
            public String getRemoteUser() {
                return principal.getName();
            }
        }, response);
    }

    @Override
    public void destroy() {
    }
}
