// Stand-in for Kotlin's MapsKt: P is mapOf(pair), Q is mapOf(vararg pairs), in pair order.
package i4;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class s {
    public static Map P(h4.e_2 pair) {
        return Collections.singletonMap(pair.x, pair.y);
    }

    public static Map Q(h4.e_2... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (h4.e_2 pair : pairs) {
            map.put(pair.x, pair.y);
        }
        return map;
    }
}
