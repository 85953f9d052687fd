// Part of the core service stand-in (not the real service): sign-in, users and preferences.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * GET /login/basic/{applicationId}/{tokenFlag} with HTTP Basic credentials answers the user's
 * UserInfo with a fresh session token (tokenFlag 0 asks for none); a wrong password, an unknown
 * or inactive user get 401 with a Basic challenge. POST /UserPreferences answers the values held
 * for the asked keys ("" when none), PUT /UserPreferenceUpdate stores them. The users endpoints
 * belong here too.
 */
public final class AccountsArea implements Area {

    private static final String ROLE_CLAIM = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";
    private static final String POSSESS_PROPERTY = "http://schemas.xmlsoap.org/ws/2005/05/identity/right/possessproperty";

    @Override
    public void register(Router router, CoreService service) {
        Accounts accounts = service.getStore().accounts;

        router.add("GET", "/login/basic/{applicationId}/{tokenFlag}", request -> {
            int applicationId = request.intParam("applicationId");
            if (!SystemArea.isApplication(applicationId)) {
                throw Fault.notFound("No application has the id " + applicationId + ".");
            }
            String[] credentials = request.basicCredentials();
            Accounts.User user = credentials == null ? null : accounts.checkPassword(credentials[0], credentials[1]);
            if (user == null) {
                return Reply.status(401).header("WWW-Authenticate", "Basic realm=\"core service\"");
            }
            String token = "0".equals(request.param("tokenFlag")) ? null : accounts.openSession(user);
            return Reply.ok(userInfo(applicationId, user, token));
        });

        router.add("POST", "/UserPreferences", request -> {
            JsonNode asked = request.json();
            ArrayNode values = Json.array();
            for (JsonNode pair : keyValues(asked)) {
                String key = Json.text(pair, "Key");
                String value = accounts.preference(Json.integer(asked, "ProductID", 0),
                        Json.integer(asked, "UserID", 0), key);
                values.add(keyValue(key, value == null ? "" : value));
            }
            return Reply.ok(values);
        });

        router.add("PUT", "/UserPreferenceUpdate", request -> {
            JsonNode update = request.json();
            for (JsonNode pair : keyValues(update)) {
                accounts.setPreference(Json.integer(update, "ProductID", 0), Json.integer(update, "UserID", 0),
                        Json.text(pair, "Key"), Json.text(pair, "Value"));
            }
            return Reply.ok();
        });
    }

    /** The KeyValueList of a UserPreference body. */
    private static JsonNode keyValues(JsonNode preference) {
        JsonNode list = preference == null ? null : preference.get("KeyValueList");
        return list != null && list.isArray() ? list : Json.array();
    }

    private static ObjectNode keyValue(String key, String value) {
        ObjectNode pair = Json.object();
        pair.put("Key", key);
        pair.put("Value", value);
        return pair;
    }

    /** The UserInfo of a sign-in: the user's role claim for the application, the token and the user. */
    static ObjectNode userInfo(int applicationId, Accounts.User user, String token) {
        ObjectNode claim = Json.object();
        claim.put("ClaimType", ROLE_CLAIM);
        claim.put("Resource", user.getRole());
        claim.put("Right", POSSESS_PROPERTY);
        ObjectNode applicationClaim = Json.object();
        applicationClaim.put("ApplicationId", applicationId);
        applicationClaim.putArray("Claims").add(claim);

        ObjectNode info = Json.object();
        info.putArray("ApplicationClaims").add(applicationClaim);
        info.put("HeaderSignature", "");
        info.put("AuthorizationHeader", token);
        info.set("User", user(user));
        return info;
    }

    /** A user as sign-in reports it. */
    static ObjectNode user(Accounts.User user) {
        ObjectNode json = Json.object();
        json.put("Id", user.getId());
        json.put("Username", user.getName());
        json.put("Email", user.getEmail());
        json.put("IsActive", user.isActive());
        json.put("IsCoreAdmin", Accounts.ADMIN.equals(user.getRole()));
        return json;
    }
}
