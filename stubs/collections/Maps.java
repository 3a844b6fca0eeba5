// Stand-in for Kotlin's MapsKt under a second name (see i4.s).
package collections;

import java.util.Map;

public final class Maps extends i4.s {
    public static Map mapOf(h4.e_2... pairs) {
        return Q(pairs);
    }

    public static Map singletonMapOf(h4.e_2 pair) {
        return P(pair);
    }
}
