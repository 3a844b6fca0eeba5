// Stand-in for Crashlytics' KeysMap: the custom keys and values (T2.e_2 is the same map).
package metadatastore;

import java.util.HashMap;
import java.util.Map;

public class KeyValueMap {
    public final Map<String, String> entries = new HashMap<>();
}
