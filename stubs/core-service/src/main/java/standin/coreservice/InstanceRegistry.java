// Part of the core service stand-in (not the real service): what it holds about instances besides their records.
package standin.coreservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The store's part for the instances area: the SQL Server names it has seen but does not monitor
 * (those once monitored and then removed), which it offers as discovered instances. The monitored
 * instances themselves are the store's instances table.
 */
public final class InstanceRegistry {

    /** Keyed without regard to case. */
    private final Map<String, String> discovered = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public synchronized void discover(String name) {
        discovered.putIfAbsent(name, name);
    }

    /** The discovered names, sorted without regard to case. */
    public synchronized List<String> discovered() {
        return new ArrayList<>(discovered.values());
    }
}
