/*
 * Runs the console web app in embedded Jetty from the source tree's webapp folders, and may also
 * start a CoreService for it. main picks whether a CoreService is needed, calls start, prints
 * where the console and its back end are, then blocks on the server. start sets rest.url before
 * Jetty starts, so the property already names the new service's port when the web app comes up.
 * stop shuts Jetty down first and then the CoreService this launcher holds.
 */
package com.ixleria.SQLEnterpriseJobManager;

import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;

import java.util.Arrays;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

import standin.coreservice.CoreService;

/**
 * Starts the stand-in core service and the console in Jetty, the console's REST URL pointing at the
 * stand-in on this machine; with -Drest.url given, only the console, against that URL. The README's start command runs it; with --harness it also serves the
 * test harness pages of src/test/webapp ahead of the product's pages (tests and tries of the pages
 * behind the licence check).
 */
public class ConsoleLauncher {

    /**
     * Null when no service was started (stub mode, or rest.url given); stop relies on this to skip
     * it.
     */
    private final CoreService coreService;
    private final Server server;

    private ConsoleLauncher(CoreService coreService, Server server) {
        this.coreService = coreService;
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        // The flag counts wherever it appears among the arguments.
        boolean harness = Arrays.asList(args).contains("--harness");
        // The stub back end needs no core service, and a given REST URL names its own, so none is started for them.
        CoreService coreService = stubMode() || System.getProperty("rest.url") != null ? null : CoreService.start();
        // The port comes from the console.port system property, with 8080 used when it is absent
        // or not a number.
        ConsoleLauncher launcher = start(coreService, Integer.getInteger("console.port", 8080), harness);
        System.out.println("Console: http://localhost:" + launcher.getPort() + "/ ("
                + (stubMode() ? "stub back end" : coreService == null ? "core service at " + System.getProperty("rest.url")
                        : "core service stand-in on port " + coreService.getPort())
                + (harness ? ", test harness pages served" : "") + ")");
        // Keeps main alive until the server stops.
        launcher.server.join();
    }

    /**
     * Starts the console on the given port (0: any free port) against the given core service (none
     * in stub mode).
     */
    public static ConsoleLauncher start(CoreService coreService, int port, boolean harness) throws Exception {
        if (coreService != null) {
            // Overwrites any rest.url already set, so the console always talks to the service
            // passed in here.
            System.setProperty("rest.url", "http://localhost:" + coreService.getPort());
        }
        Server server = new Server(port);
        WebAppContext context = new WebAppContext();
        context.setContextPath("/");
        // These paths are relative to the working directory, so the launcher has to run from the
        // project root.
        context.setDescriptor("src/main/webapp/WEB-INF/web.xml");
        // A ResourceCollection looks in its resources in order. A harness page with the same path
        // as a product page is therefore served in its place.
        context.setBaseResource(harness
                ? new ResourceCollection(Resource.newResource("src/test/webapp"), Resource.newResource("src/main/webapp"))
                : Resource.newResource("src/main/webapp"));
        // Classes are looked up on the launcher's class path before the web app's own.
        context.setParentLoaderPriority(true);
        // Only web.xml configures the app; no other configuration step runs.
        context.setConfigurations(new Configuration[] { new WebXmlConfiguration() });
        server.setHandler(context);
        server.start();
        return new ConsoleLauncher(coreService, server);
    }

    public int getPort() {
        // Server(port) creates a single ServerConnector. getLocalPort reports the port it actually
        // bound, which is the chosen free port when 0 was given.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public CoreService getCoreService() {
        return coreService;
    }

    public void stop() throws Exception {
        server.stop();
        if (coreService != null) {
            coreService.stop();
        }
    }

    /** Whether the backend.mode setting chooses the project's stub back end. */
    public static boolean stubMode() {
        // The constant goes on the left, so a null backend mode gives false instead of an
        // exception.
        return CoreConfiguration.BACKEND_MODE_STUB.equals(CoreConfiguration.getBackendMode());
    }
}
