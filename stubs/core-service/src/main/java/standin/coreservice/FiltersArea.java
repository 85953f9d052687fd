// Part of the core service stand-in (not the real service): the saved named filters of the filter panel.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

/**
 * The console's FilterViewService, each call for the signed-in user and one page
 * ("supportedfor"): PUT /savefilters/filters?filtername=&amp;supportedfor= saves the body (a
 * List&lt;FilterProperty&gt;) under the name, replacing a filter of the same name; GET
 * /savefilters/filters?supportedfor= lists the names; GET
 * /savefilters/filterdetails?filterName=&amp;supportedFor= answers the saved list; DELETE
 * /savefilters/deletefilter?filtername=&amp;supportedfor= removes it. An unknown name is a 404.
 */
public final class FiltersArea implements Area {

    @Override
    public void register(Router router, CoreService service) {
        SavedFilters saved = service.getStore().savedFilters;

        router.add("PUT", "/savefilters/filters", request -> {
            JsonNode filters = request.json();
            saved.save(request.user().getId(), required(request, "supportedfor"), required(request, "filtername"),
                    filters == null ? Json.array() : filters);
            return Reply.ok();
        });

        router.add("GET", "/savefilters/filters", request -> {
            ArrayNode names = Json.array();
            saved.names(request.user().getId(), required(request, "supportedfor")).forEach(names::add);
            return Reply.ok(names);
        });

        router.add("GET", "/savefilters/filterdetails", request -> {
            String name = required(request, "filtername");
            JsonNode filters = saved.filters(request.user().getId(), required(request, "supportedfor"), name);
            if (filters == null) {
                throw Fault.notFound("No saved filter is named '" + name + "'.");
            }
            return Reply.ok(filters);
        });

        router.add("DELETE", "/savefilters/deletefilter", request -> {
            String name = required(request, "filtername");
            if (!saved.delete(request.user().getId(), required(request, "supportedfor"), name)) {
                throw Fault.notFound("No saved filter is named '" + name + "'.");
            }
            return Reply.ok();
        });
    }

    private static String required(Request request, String name) {
        String value = request.query(name);
        if (value == null || value.isEmpty()) {
            throw Fault.error("The parameter " + name + " is missing.");
        }
        return value;
    }
}
