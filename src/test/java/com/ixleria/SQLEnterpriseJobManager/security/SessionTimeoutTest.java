/*
 * Feeds three preference values to SessionUtil.setupTimeout and records what it passes to
 * setMaxInactiveInterval on a proxy session. 60 stays 60 seconds, -2 becomes 1800 and -1 is passed
 * on unchanged. The recorded list also shows exactly one call per setup, in call order.
 */
package com.ixleria.SQLEnterpriseJobManager.security;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.Session;

/** A user's session timeout preference applied to the session: seconds, -2 the default, -1 never. */
class SessionTimeoutTest {

    @Test
    void timeoutPreferenceSetsTheSessionsInactiveInterval() {
        List<Object> set = new ArrayList<>();
        Session session = (Session) Proxy.newProxyInstance(Session.class.getClassLoader(), new Class<?>[] { Session.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("setMaxInactiveInterval")) {
                        set.add(args[0]);
                    }
                    // Every method answers null; setMaxInactiveInterval returns nothing, so
                    // recording its argument is all the proxy needs to do.
                    return null;
                });

        SessionUtil.setupTimeout(session, 60);
        SessionUtil.setupTimeout(session, -2);
        SessionUtil.setupTimeout(session, -1);

        assertEquals(List.of(60, 1800, -1), set);
    }
}
