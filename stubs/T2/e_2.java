// Stand-in for Crashlytics' KeysMap as PlaybackController makes it: at most max keys; b sets one.
package T2;

import java.util.Objects;

public class e_2 extends metadatastore.KeyValueMap {
    private final int max;

    public e_2(int max) {
        this.max = max;
    }

    /** Sets key to value; false when nothing changed or the map is full. */
    public synchronized boolean b(String key, String value) {
        if (Objects.equals(entries.get(key), value)) {
            return false;
        }
        if (!entries.containsKey(key) && entries.size() >= max) {
            return false;
        }
        entries.put(key, value);
        return true;
    }
}
