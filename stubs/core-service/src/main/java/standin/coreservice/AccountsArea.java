// Part of the core service stand-in (not the real service): sign-in, users and preferences.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * GET /login/basic/{applicationId}/{tokenFlag} with HTTP Basic credentials answers the user's
 * UserInfo with a fresh session token (tokenFlag 0 asks for none); a wrong password, an unknown
 * or inactive user get 401 with a Basic challenge. POST /UserPreferences answers the values held
 * for the asked keys (null when none), PUT /UserPreferenceUpdate stores them.
 * <p>
 * Users: GET /Users lists every user as sign-in reports it, with its name as its Account;
 * GET /Applications/{applicationId}/Users lists them with their role;
 * POST /Users adds one (active, without a role, and with its own name as its password, since the
 * console sends none), PUT /Users/{UserId}?isactive=&amp;email=&amp;newname= changes one ("/" in the
 * new name standing for the domain's "\"), DELETE /Users/{UserName} ("|" for "\") removes one.
 * Roles: GET /Applications/{applicationId}/Roles names them ("admin", "user", "readonly"); a user
 * holds one; POST .../Users/{UserId}/Roles gives the one sent, DELETE takes it away if it is the
 * one sent; GET .../Users/{UserId} answers the user with its role.
 * <p>
 * Alert subscriptions (store.subscriptions, each a Subscription: userId and either the alertRuleId
 * of a rule in store.rules or a severity): POST /users/subscriptions?sort=&amp;offset=&amp;limit=
 * with filters on UserId, AlertRuleId and Severity answers a page of them (those of rules no longer
 * held are dropped); POST /users/{userId}/subscriptions adds one (or answers the same one already
 * held), PUT the same path adds those sent with status NEW and removes those with status DELETED,
 * DELETE /users/{userId}/subscriptions/{subscriptionId} removes one.
 */
public final class AccountsArea implements Area {

    private static final String ROLE_CLAIM = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";
    private static final String POSSESS_PROPERTY = "http://schemas.xmlsoap.org/ws/2005/05/identity/right/possessproperty";

    /** The console's role names, in the order it offers them, and the role each gives. */
    private static final String[][] ROLES = { { "admin", Accounts.ADMIN }, { "user", Accounts.USER },
            { "readonly", Accounts.READ_ONLY } };

    /** Subscription statuses (the console's DBStatus). */
    private static final int STATUS_NEW = 1;
    private static final int STATUS_DELETED = 4;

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
                values.add(keyValue(key, value));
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

        router.add("GET", "/Applications/{applicationId}/Roles", request -> {
            application(request);
            ArrayNode roles = Json.array();
            for (String[] role : ROLES) {
                roles.add(applicationRole(role[1]));
            }
            return Reply.ok(roles);
        });

        router.add("GET", "/Applications/{applicationId}/Users", request -> {
            int applicationId = application(request);
            ArrayNode users = Json.array();
            for (Accounts.User user : accounts.users()) {
                users.add(applicationUser(applicationId, user));
            }
            return Reply.ok(users);
        });

        router.add("GET", "/Applications/{applicationId}/Users/{userId}", request -> {
            application(request);
            return Reply.ok(rolesUser(held(accounts, request.intParam("userId"))));
        });

        router.add("POST", "/Applications/{applicationId}/Users/{userId}/Roles", request -> {
            application(request);
            Accounts.User user = held(accounts, request.intParam("userId"));
            for (JsonNode role : list(request.json())) {
                user.setRole(heldRole(Json.text(role, "Name")));
            }
            return Reply.ok(rolesUser(user));
        });

        router.add("DELETE", "/Applications/{applicationId}/Users/{userId}/Roles", request -> {
            application(request);
            Accounts.User user = held(accounts, request.intParam("userId"));
            for (JsonNode role : list(request.json())) {
                if (user.getRole() != null && user.getRole().equals(heldRole(Json.text(role, "Name")))) {
                    user.setRole(null);
                }
            }
            return Reply.ok(rolesUser(user));
        });

        router.add("GET", "/Users", request -> {
            ArrayNode users = Json.array();
            for (Accounts.User user : accounts.users()) {
                users.add(user(user).put("Account", user.getName()));
            }
            return Reply.ok(users);
        });

        router.add("POST", "/Users", request -> {
            JsonNode sent = request.json();
            String name = Json.text(sent, "Name").trim();
            if (name.isEmpty()) {
                throw Fault.error("A user needs a name.");
            }
            if (accounts.userNamed(name) != null) {
                throw Fault.error("A user named " + name + " already exists.");
            }
            String email = Json.text(sent, "EmailAddress");
            return Reply.ok(remoteUser(accounts.addUser(name, email.isEmpty() ? Json.text(sent, "Email") : email,
                    !Json.is(sent, "IsActive", false), null, name)));
        });

        router.add("PUT", "/Users/{userId}", request -> {
            Accounts.User user = held(accounts, request.intParam("userId"));
            String name = request.query("newname");
            if (name != null && !name.isBlank()) {
                name = name.trim().replace('/', '\\');
                Accounts.User other = accounts.userNamed(name);
                if (other != null && other != user) {
                    throw Fault.error("A user named " + name + " already exists.");
                }
                user.setName(name);
            }
            String email = request.query("email");
            if (email != null) {
                // The console writes a missing address as "null".
                user.setEmail("null".equals(email) ? "" : email);
            }
            String active = request.query("isactive");
            if ("true".equalsIgnoreCase(active) || "false".equalsIgnoreCase(active)) {
                user.setActive(Boolean.parseBoolean(active));
            }
            return Reply.ok(remoteUser(user));
        });

        router.add("DELETE", "/Users/{userName}", request -> {
            String name = request.param("userName").replace('|', '\\');
            Accounts.User user = accounts.userNamed(name);
            if (user == null) {
                throw Fault.notFound("No user is named " + name + ".");
            }
            accounts.removeUser(user.getId());
            Table subscriptions = service.getStore().subscriptions;
            for (ObjectNode subscription : subscriptions.list()) {
                if (Json.is(subscription, "userId", user.getId())) {
                    subscriptions.remove(subscription.path("id").asInt());
                }
            }
            return Reply.ok();
        });

        registerSubscriptions(router, service.getStore());
    }

    private void registerSubscriptions(Router router, Store store) {
        router.add("POST", "/users/subscriptions", request -> {
            JsonNode filters = request.json();
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode subscription : store.subscriptions.list()) {
                int ruleId = Json.integer(subscription, "alertRuleId", 0);
                if (ruleId > 0 && store.rules.get(ruleId) == null) {
                    store.subscriptions.remove(subscription.path("id").asInt());
                } else if (passes(subscription, filters)) {
                    found.add(subscription);
                }
            }
            String sort = request.query("sort");
            String field = sort == null || sort.isBlank() ? "id" : sort.trim();
            found.sort(Comparator.comparingInt(subscription -> Json.integer(subscription, field, 0)));
            int offset = Math.max(0, parse(request.query("offset"), 0));
            int limit = parse(request.query("limit"), found.size());
            ObjectNode page = Json.object();
            ArrayNode items = page.putArray("page");
            found.stream().skip(offset).limit(Math.max(0, limit)).forEach(items::add);
            page.put("totalCount", found.size());
            return Reply.ok(page);
        });

        router.add("POST", "/users/{userId}/subscriptions", request ->
                Reply.ok(subscribe(store, subscriber(store, request), request.json())));

        router.add("PUT", "/users/{userId}/subscriptions", request -> {
            int userId = subscriber(store, request);
            for (JsonNode subscription : list(request.json())) {
                int status = Json.integer(subscription, "status", STATUS_NEW);
                if (status == STATUS_DELETED) {
                    unsubscribe(store, userId, Json.integer(subscription, "id", 0));
                } else if (status == STATUS_NEW) {
                    subscribe(store, userId, subscription);
                }
            }
            return Reply.ok();
        });

        router.add("DELETE", "/users/{userId}/subscriptions/{subscriptionId}", request -> {
            if (!unsubscribe(store, subscriber(store, request), request.intParam("subscriptionId"))) {
                throw Fault.notFound("The user has no subscription " + request.param("subscriptionId") + ".");
            }
            return Reply.ok();
        });
    }

    /** The id of the user of the path, who must be held. */
    private static int subscriber(Store store, Request request) {
        return held(store.accounts, request.intParam("userId")).getId();
    }

    /**
     * Holds the user's subscription to the sent rule (which must be held) or, without a rule, to
     * the sent severity; answers the one already held for the same rule or severity, if any.
     */
    private static ObjectNode subscribe(Store store, int userId, JsonNode sent) {
        int ruleId = Json.integer(sent, "alertRuleId", 0);
        JsonNode severity = sent == null ? null : sent.get("severity");
        boolean bySeverity = ruleId <= 0;
        if (!bySeverity && store.rules.get(ruleId) == null) {
            throw Fault.notFound("No alert rule has the id " + ruleId + ".");
        }
        if (bySeverity && (severity == null || !severity.isNumber())) {
            throw Fault.error("A subscription needs an alert rule or a severity.");
        }
        synchronized (store.subscriptions) {
            for (ObjectNode held : store.subscriptions.list()) {
                if (Json.is(held, "userId", userId) && (bySeverity
                        ? Json.integer(held, "alertRuleId", 0) <= 0 && Json.is(held, "severity", severity.asInt())
                        : Json.is(held, "alertRuleId", ruleId))) {
                    return held;
                }
            }
            int id = store.subscriptions.nextId();
            ObjectNode subscription = Json.object();
            subscription.put("id", id);
            subscription.put("userId", userId);
            if (bySeverity) {
                subscription.putNull("alertRuleId");
                subscription.put("severity", severity.asInt());
            } else {
                subscription.put("alertRuleId", ruleId);
                subscription.putNull("severity");
            }
            subscription.put("status", 0);
            store.subscriptions.put(id, subscription);
            return subscription;
        }
    }

    /** Removes the user's subscription of this id; false when the user holds none such. */
    private static boolean unsubscribe(Store store, int userId, int subscriptionId) {
        ObjectNode held = store.subscriptions.get(subscriptionId);
        if (held == null || !Json.is(held, "userId", userId)) {
            return false;
        }
        store.subscriptions.remove(subscriptionId);
        return true;
    }

    /**
     * Whether the subscription passes every filter of a List&lt;FilterProperty&gt; on UserId,
     * AlertRuleId or Severity: its value is the key of one of the filter's options. A filter
     * without options, or on another property, passes all.
     */
    static boolean passes(ObjectNode subscription, JsonNode filters) {
        for (JsonNode filter : list(filters)) {
            String field;
            switch (Json.text(filter, "property").toLowerCase(Locale.ROOT)) {
            case "userid":
                field = "userId";
                break;
            case "alertruleid":
                field = "alertRuleId";
                break;
            case "severity":
                field = "severity";
                break;
            default:
                continue;
            }
            JsonNode options = filter.path("values");
            if (options.size() == 0) {
                continue;
            }
            boolean matched = false;
            for (JsonNode option : options) {
                matched |= !subscription.path(field).isNull() && Json.text(subscription, field).equals(Json.text(option, "key").trim());
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    private static int parse(String number, int fallback) {
        try {
            return number == null ? fallback : Integer.parseInt(number.trim());
        } catch (NumberFormatException x) {
            return fallback;
        }
    }

    /** The application id of the path, which must be one of this service's. */
    private static int application(Request request) {
        int applicationId = request.intParam("applicationId");
        if (!SystemArea.isApplication(applicationId)) {
            throw Fault.notFound("No application has the id " + applicationId + ".");
        }
        return applicationId;
    }

    private static Accounts.User held(Accounts accounts, int userId) {
        Accounts.User user = accounts.user(userId);
        if (user == null) {
            throw Fault.notFound("No user has the id " + userId + ".");
        }
        return user;
    }

    /** The elements of a JSON array, or none. */
    private static JsonNode list(JsonNode array) {
        return array != null && array.isArray() ? array : Json.array();
    }

    /** The role a console role name gives, without regard to case; an unknown name is a fault. */
    static String heldRole(String name) {
        for (String[] role : ROLES) {
            if (role[0].equalsIgnoreCase(name.trim())) {
                return role[1];
            }
        }
        throw Fault.error("There is no role " + name + ".");
    }

    /** The ApplicationRole {"Name"} of a held role, named as the console names it. */
    private static ObjectNode applicationRole(String held) {
        ObjectNode role = Json.object();
        for (String[] known : ROLES) {
            if (known[1].equals(held)) {
                role.put("Name", known[0]);
            }
        }
        return role;
    }

    /** A RemoteUser: the user as the users endpoints report it. */
    static ObjectNode remoteUser(Accounts.User user) {
        ObjectNode json = Json.object();
        json.put("Id", user.getId());
        json.put("Name", user.getName());
        json.put("EmailAddress", user.getEmail());
        json.put("Email", user.getEmail());
        json.put("IsActive", user.isActive());
        json.put("Type", "U");
        json.putNull("UtcDeleted");
        return json;
    }

    /** The user's roles: none or the one it holds. */
    private static ArrayNode roles(Accounts.User user) {
        ArrayNode roles = Json.array();
        if (user.getRole() != null) {
            roles.add(applicationRole(user.getRole()));
        }
        return roles;
    }

    /** A RemoteApplicationUser: the user with its roles in the application. */
    private static ObjectNode applicationUser(int applicationId, Accounts.User user) {
        ObjectNode json = Json.object();
        json.set("User", remoteUser(user));
        json.put("ApplicationId", applicationId);
        json.set("Roles", roles(user));
        return json;
    }

    /** A RolesUser: the user with its roles. */
    private static ObjectNode rolesUser(Accounts.User user) {
        ObjectNode json = Json.object();
        json.set("User", remoteUser(user));
        json.set("Roles", roles(user));
        return json;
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
