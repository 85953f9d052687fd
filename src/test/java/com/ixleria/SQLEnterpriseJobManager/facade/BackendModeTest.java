/*
 * Switches ConfigurationFacade between its stub and real modes and checks what ServiceFacade then
 * hands out. The mode is held by these singletons for the whole test run, so every test that
 * enables stub mode restores real mode in a finally block, or later tests would get stub services.
 * Service classes are told apart by their package, using reflection over the facade's getters. The
 * preference test adds a Spring Security principal and ZK sessions built as proxies, to show that
 * a preference outlives the session it was set in.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.service.JobSchedulesService;
import com.ixleria.SQLEnterpriseJobManager.service.stub.FilterViewServiceStub;
import com.ixleria.core.user.User;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.sys.SessionsCtrl;

/**
 * The back-end mode reaches every service, including the saved filters, the session's preferences
 * and the schedule list view's pages.
 */
class BackendModeTest {

    @Test
    void eachModeSelectsItsOwnClassForEveryService() throws Exception {
        try {
            ConfigurationFacade.INSTANCE.enableStubMode();
            assertEveryServiceIn("service.stub.");
            assertInstanceOf(FilterViewServiceStub.class, ServiceFacade.INSTANCE.getFilterViewService());
        } finally {
            ConfigurationFacade.INSTANCE.enableRealMode();
        }
        // Checked after real mode is back and outside the try, so a failure in stub mode still
        // restores the mode first.
        assertEveryServiceIn("service.rest.");
    }

    @Test
    void sessionPreferencesGoThroughTheSelectedService() throws Exception {
        User user = new User();
        // The same User object is both the authenticated principal and the user the preferences
        // service is asked about.
        user.setId(7);
        ConfigurationFacade.INSTANCE.enableStubMode();
        SecurityContextHolder.getContext().setAuthentication(
                new UsernamePasswordAuthenticationToken(user, "x", new GrantedAuthority[0]));
        try {
            // SessionUtil works on the current ZK session, so one is installed before the
            // preference is set.
            SessionsCtrl.setCurrent(newSession());
            SessionUtil.setCurrentUserPreference("backend-mode-test-key", "kept");
            assertEquals("kept", ServiceFacade.INSTANCE.getPreferencesService().getDefaultUserPreference(user, "backend-mode-test-key"));

            // A fresh session starts with no attributes, so reading kept back here shows the value
            // came from the preferences service and not from anything the first session held.
            SessionsCtrl.setCurrent(newSession());
            assertEquals("kept", SessionUtil.getUserPreference("backend-mode-test-key", "default"));
        } finally {
            // The cast selects the Session overload of setCurrent for null; session, security
            // context and mode are all reset so that no later test sees them.
            SessionsCtrl.setCurrent((Session) null);
            SecurityContextHolder.clearContext();
            ConfigurationFacade.INSTANCE.enableRealMode();
        }
    }

    @Test
    void stubScheduleListHasATotalAndAPage() throws Exception {
        try {
            ConfigurationFacade.INSTANCE.enableStubMode();
            JobSchedulesService schedules = ServiceFacade.INSTANCE.getJobSchedulesService();

            // The count comes back as a list whose first element is read as the total; the stub
            // must report more than zero.
            assertTrue(schedules.getSchedulePagingCount(new Date(), new Date(), new ArrayList<>(), false).get(0) > 0);
            assertFalse(schedules.getSchedulePaging(new Date(), new Date(), 10, 2, new ArrayList<>(), false).isEmpty());
        } finally {
            ConfigurationFacade.INSTANCE.enableRealMode();
        }
    }

    /** Every service getter of ServiceFacade answers a class of the given package part. */
    private static void assertEveryServiceIn(String packagePart) throws Exception {
        for (Method getter : ServiceFacade.class.getMethods()) {
            // Only public getters with no parameters whose names start with get and end with
            // Service are checked, inherited ones included, so a new service getter falls under
            // this check without being listed.
            if (getter.getName().startsWith("get") && getter.getName().endsWith("Service") && getter.getParameterCount() == 0) {
                Object service = getter.invoke(ServiceFacade.INSTANCE);
                // The remote job chain schedule service has a REST class only.
                if (service != null || !getter.getName().equals("getRemoteJobChainScheduleService")) {
                    // The package part, such as service.stub., only has to occur somewhere in the
                    // fully qualified class name.
                    assertTrue(service.getClass().getName().contains(packagePart), getter.getName() + ": " + service);
                }
            }
        }
    }

    /** A ZK session holding its attributes in a map; nothing else of it is used. */
    private static Session newSession() {
        Map<String, Object> attributes = new HashMap<>();
        // Attribute calls go to the map and every other method answers null, which a method with a
        // primitive return type would turn into a NullPointerException.
        return (Session) Proxy.newProxyInstance(Session.class.getClassLoader(), new Class<?>[] { Session.class },
                (proxy, method, args) -> switch (method.getName()) {
                    case "getAttribute" -> attributes.get((String) args[0]);
                    case "setAttribute" -> attributes.put((String) args[0], args[1]);
                    case "removeAttribute" -> attributes.remove((String) args[0]);
                    case "getAttributes" -> attributes;
                    default -> null;
                });
    }
}
