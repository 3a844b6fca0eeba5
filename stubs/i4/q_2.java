// Stand-in for Kotlin's EmptyMap: x is the shared empty map.
package i4;

import java.util.Collections;
import java.util.Map;

public class q_2 {
    public static final Map x = Collections.emptyMap();
}
