// Part of the core service stand-in (not the real service): the named filters users save.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The store's part for saved filters: per user and per page ("supportedFor", e.g.
 * INSTANCE_FILTERS), each filter's name and its List&lt;FilterProperty&gt; as sent. Names are
 * matched without regard to case; saving under a name held already replaces it.
 */
public final class SavedFilters {

    private record Page(int userId, String supportedFor) {
    }

    private record Saved(String name, JsonNode filters) {
    }

    private final Map<Page, Map<String, Saved>> pages = new HashMap<>();

    public synchronized void save(int userId, String supportedFor, String name, JsonNode filters) {
        pages.computeIfAbsent(new Page(userId, supportedFor), page -> new TreeMap<>())
                .put(name.toLowerCase(Locale.ROOT), new Saved(name, filters));
    }

    /** The names saved for the page, in order without regard to case. */
    public synchronized List<String> names(int userId, String supportedFor) {
        List<String> names = new ArrayList<>();
        for (Saved saved : pages.getOrDefault(new Page(userId, supportedFor), Map.of()).values()) {
            names.add(saved.name());
        }
        return names;
    }

    /** The filters saved under the name, or null. */
    public synchronized JsonNode filters(int userId, String supportedFor, String name) {
        Saved saved = pages.getOrDefault(new Page(userId, supportedFor), Map.of()).get(name.toLowerCase(Locale.ROOT));
        return saved == null ? null : saved.filters();
    }

    /** Whether a filter of that name was held (and is now removed). */
    public synchronized boolean delete(int userId, String supportedFor, String name) {
        Map<String, Saved> page = pages.get(new Page(userId, supportedFor));
        return page != null && page.remove(name.toLowerCase(Locale.ROOT)) != null;
    }
}
