// Part of the core service stand-in (not the real service): one table of records it holds.
package standin.coreservice;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Records by id, in id order, each a JSON object. Safe to use from many threads; a record handed
 * out is the one held, so change a copy and put it back rather than changing it in place.
 */
public final class Table {

    private final ConcurrentSkipListMap<Integer, ObjectNode> records = new ConcurrentSkipListMap<>();
    private final AtomicInteger lastId = new AtomicInteger();

    /** A new id, one past the highest given or put. */
    public int nextId() {
        return lastId.incrementAndGet();
    }

    public void put(int id, ObjectNode record) {
        lastId.accumulateAndGet(id, Math::max);
        records.put(id, record);
    }

    /** The record, or null. */
    public ObjectNode get(int id) {
        return records.get(id);
    }

    public ObjectNode remove(int id) {
        return records.remove(id);
    }

    public List<ObjectNode> list() {
        return new ArrayList<>(records.values());
    }

    public int size() {
        return records.size();
    }

    public int count(Predicate<ObjectNode> test) {
        return (int) records.values().stream().filter(test).count();
    }
}
