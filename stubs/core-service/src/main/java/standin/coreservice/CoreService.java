// A stand-in for the remote core service the console talks to over REST: its own small program, not
// the real service. It holds what it is sent in memory (see Store), answers the endpoints the
// console's REST client calls in the JSON shapes the console reads, and contacts no SQL Server.
// It starts empty but for its initial administrator account; its licence is never valid.
//
// Adding an area: write a class implementing Area in this package (for example InstancesArea)
// whose register method adds its routes with router.add("GET", "/instances/{instanceId}", handler);
// keep what it holds in a part of Store (a new class, and one field in Store); then add one
// line to areas() below. Everything but /login/... and /sso/... needs a token from sign-in.
package standin.coreservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts and stops the stand-in: reads the settings, builds the store and the routes of every
 * area, and serves them over HTTP.
 */
public final class CoreService {

    /** The settings file, read from the class path. */
    public static final String SETTINGS_FILE = "core-service.properties";

    public static final String PORT = "core.port";
    public static final String ADMIN_NAME = "core.admin.name";
    public static final String ADMIN_PASSWORD = "core.admin.password";
    public static final String TOKEN_SIGNING_KEY = "core.token.signing.key";

    /** Every area of endpoints, each registering its own routes; new ones for each service started. */
    private static List<Area> areas() {
        return List.of(
                new AccountsArea(),
                new SsoArea(),
                new SystemArea(),
                new LicenceArea(),
                new SummaryArea(), new DashboardArea(),
                new FiltersArea(), new AlertsArea(),
                new JobChainsArea(),
                new InstancesArea(),
                new TasksArea(), new TaskScheduleArea(),
                new JobsArea(), new JobWizardArea(), new ScheduleArea(),
                new HistoryArea(), new AuditArea());
    }

    private final Properties settings;
    private final Store store;
    private final HttpServer server;
    private final ExecutorService workers;

    private CoreService(Properties settings) throws IOException {
        this.settings = settings;
        this.store = new Store(settings.getProperty(ADMIN_NAME), settings.getProperty(ADMIN_PASSWORD));
        int port = Integer.parseInt(settings.getProperty(PORT, "8090").trim());
        this.server = HttpServer.create(new InetSocketAddress(port), 0);
        this.workers = Executors.newFixedThreadPool(16, work -> {
            Thread thread = new Thread(work, "core-service");
            thread.setDaemon(true);
            return thread;
        });
        Router router = new Router(store);
        for (Area area : areas()) {
            area.register(router, this);
        }
        server.createContext("/", router);
        server.setExecutor(workers);
    }

    public static void main(String[] args) {
        CoreService service = start();
        System.out.println("Core service stand-in listening on " + service.getBaseUrl());
    }

    /** Starts with the settings file, each key overridden by a JVM system property of the same name. */
    public static CoreService start() {
        return start(new Properties());
    }

    /**
     * Starts with the given settings over those of start() (the file and the system properties),
     * so a test may pass only core.port=0.
     */
    public static CoreService start(Properties settings) {
        Properties merged = readSettings();
        merged.putAll(settings);
        try {
            CoreService service = new CoreService(merged);
            service.server.start();
            return service;
        } catch (IOException x) {
            throw new UncheckedIOException("Cannot start the core service stand-in", x);
        }
    }

    private static Properties readSettings() {
        Properties settings = new Properties();
        try (InputStream in = CoreService.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException x) {
            throw new UncheckedIOException("Cannot read " + SETTINGS_FILE, x);
        }
        for (String key : settings.stringPropertyNames()) {
            String override = System.getProperty(key);
            if (override != null) {
                settings.setProperty(key, override);
            }
        }
        return settings;
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** This service's own base URL, as it lists itself under /Applications. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    public String getSetting(String key) {
        return settings.getProperty(key);
    }

    public Store getStore() {
        return store;
    }
}
