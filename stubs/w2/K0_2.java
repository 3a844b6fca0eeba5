// Stand-in for Guava's RegularImmutableMap under its shipped name; hands on to ImmutableMap.
package w2;

import com.google.common.collect.ImmutableMap;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class K0_2 extends AbstractMap<Object, Object> {
    public static final K0_2 D = new K0_2(ImmutableMap.of());
    private final ImmutableMap<Object, Object> map;

    private K0_2(ImmutableMap<Object, Object> map) {
        this.map = map;
    }

    /** The map of the first n key/value pairs of alternatingKeysAndValues. */
    public static K0_2 h(int n, Object[] alternatingKeysAndValues, Object builder) {
        ImmutableMap.Builder<Object, Object> entries = ImmutableMap.builder();
        for (int i = 0; i < n; i++) {
            entries.put(alternatingKeysAndValues[2 * i], alternatingKeysAndValues[2 * i + 1]);
        }
        return new K0_2(entries.buildOrThrow());
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return map.entrySet();
    }
}
