// Stand-in for Kotlin's SetsKt.setOf(vararg): an ordered, read-only set; hands on to kotlin-stdlib.
package app.util;

import java.util.Set;

public final class MathUtils {
    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }
}
