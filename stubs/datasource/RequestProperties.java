// Stand-in for Media3's HttpDataSource.RequestProperties.
package datasource;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestProperties {
    private final Map<String, String> properties = new LinkedHashMap<>();

    public synchronized void set(Map values) {
        for (Object entry : values.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            properties.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
    }

    /**
     * Media3 returns an unmodifiable map; this copy is mutable.
     */
    public synchronized Map<String, String> snapshot() {
        return new LinkedHashMap<>(properties);
    }
}
