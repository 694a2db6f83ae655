package d.e;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that keeps at most maxSize entries and drops the least recently used one beyond that.
 */
public final class e_2<K, V> {
    private final LinkedHashMap<K, V> map;

    public e_2(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V c(K key) {
        return map.get(key);
    }

    public synchronized V d(K key, V value) {
        return map.put(key, value);
    }
}
