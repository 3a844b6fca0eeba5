// Stand-in for AndroidX DataStore's MutablePreferences: a() a snapshot, e sets, d removes.
package M;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    private final Map<e_2, Object> values = new HashMap<>();

    public Map a() {
        return Collections.unmodifiableMap(new HashMap<>(values));
    }

    public void e(e_2 key, Object value) {
        values.put(key, value);
    }

    public void d(e_2 key) {
        values.remove(key);
    }
}
