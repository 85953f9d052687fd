// Part of the core service stand-in (not the real service): its version, status and applications.
package standin.coreservice;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * GET /GetVersion and /Version (a JSON string), GET /status and /Status ({"CanRun":true}) and
 * GET /Applications, the products this service serves, each with this service as its base URL.
 */
public final class SystemArea implements Area {

    /** The version this stand-in reports. */
    public static final String VERSION = "1.0";

    /** Application ids and abbreviations, as the console names its products. */
    public static final int SQL_ELEMENTS = 1;
    public static final int SQL_JOB_MANAGER = 2;

    public static boolean isApplication(int id) {
        return id == SQL_ELEMENTS || id == SQL_JOB_MANAGER;
    }

    @Override
    public void register(Router router, CoreService service) {
        router.add("GET", "/GetVersion", request -> Reply.ok(VERSION));
        router.add("GET", "/Version", request -> Reply.ok(VERSION));
        // Literal segments match without regard to case, so this answers /Status too.
        router.add("GET", "/status", request -> {
            ObjectNode status = Json.object();
            status.put("CanRun", true);
            return Reply.ok(status);
        });
        router.add("GET", "/Applications", request -> {
            ArrayNode applications = Json.array();
            applications.add(application(SQL_ELEMENTS, "SQLElements", service.getBaseUrl()));
            applications.add(application(SQL_JOB_MANAGER, "SQLJobManager", service.getBaseUrl()));
            return Reply.ok(applications);
        });
    }

    private static ObjectNode application(int id, String abbreviation, String baseUrl) {
        ObjectNode application = Json.object();
        application.put("Id", id);
        application.put("Abbreviation", abbreviation);
        application.put("ServiceBaseUrl", baseUrl);
        return application;
    }
}
