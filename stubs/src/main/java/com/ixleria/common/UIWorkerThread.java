// Stand-in for the maker's framework class com.ixleria.common.UIWorkerThread (not served by any registry): only the members this project calls.
package com.ixleria.common;

import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;

/**
 * A worker thread started from a UI request. It keeps the Spring security context of the thread
 * that created it, so REST calls made from it can still find the logged-in user.
 */
public class UIWorkerThread extends Thread {

    private final SecurityContext securityContext;

    public UIWorkerThread() {
        super();
        this.securityContext = SecurityContextHolder.getContext();
    }

    public SecurityContext getSecurityContext() {
        return securityContext;
    }
}
