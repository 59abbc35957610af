package analytics.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Multimap from a key to its values, in insertion order. A key whose last value is removed is
 * dropped. Not synchronized: TaskExecutor guards it with its own lock.
 */
public final class TaskMap<K, V> {
    public final HashMap<K, List<V>> map = new HashMap<>();

    /**
     * Duplicates are kept: putting the same value twice stores it twice.
     */
    public final void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /**
     * Removes one occurrence of value under key; an absent key or value changes nothing.
     */
    public final boolean remove(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            return false;
        }
        // Removes only the first equal value.
        boolean removed = values.remove(value);
        // Dropping the empty list keeps map free of keys with no values.
        if (values.isEmpty()) {
            map.remove(key);
        }
        return removed;
    }

    /**
     * Returns a copy of the values under key, or an empty list when there are none.
     */
    public final List<V> get(K key) {
        List<V> values = map.get(key);
        // The copy may be changed freely. The empty list is immutable and throws if changed.
        return values != null ? new ArrayList<>(values) : Collections.<V>emptyList();
    }
}
