// Part of the core service stand-in (not the real service): its licence, which is never valid.
package standin.coreservice;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * GET /License/GetLicense answers a licence whose status is 3 (no valid key); PUT
 * /License/SetLicense/?licenseKey=... refuses every key with a 500 fault. Nothing makes the
 * licence valid.
 */
public final class LicenceArea implements Area {

    /** The status ids the console reads: 0 valid, 1 expired, 2 too many servers, 3 no valid key. */
    private static final int NO_VALID_KEY = 3;

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        router.add("GET", "/License/GetLicense", request -> Reply.ok(licence(store)));
        router.add("PUT", "/License/SetLicense", request -> {
            throw Fault.error("The license key is not valid.");
        });
    }

    private static ObjectNode licence(Store store) {
        ObjectNode licence = Json.object();
        licence.put("Comment", "");
        licence.put("DaysToExpire", 0);
        licence.put("Expiration", "/Date(" + System.currentTimeMillis() + ")/");
        licence.put("IsPermanent", false);
        licence.put("IsTrial", false);
        licence.put("KeyString", "");
        licence.put("LicenseAboutToExpire", false);
        licence.put("LicensedServers", 0);
        licence.put("MonitoredServers", store.instances.size());
        licence.put("Repository", "");
        licence.put("Status", NO_VALID_KEY);
        return licence;
    }
}
