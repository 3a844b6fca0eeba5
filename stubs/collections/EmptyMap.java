// Stand-in for Kotlin's EmptyMap under a second name (see i4.q_2).
package collections;

import java.util.Map;

public class EmptyMap extends i4.q_2 {
    public static final Map INSTANCE = x;
}
