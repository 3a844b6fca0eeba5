// Stand-in for Kotlin's CollectionsKt: D is a collection's indices, F is listOf(vararg).
package i4;

import java.util.Collection;
import java.util.List;

public final class h_2 {
    public static u4.IntRange D(Collection<?> collection) {
        return new u4.IntRange(0, collection.size() - 1);
    }

    @SafeVarargs
    public static <T> List<T> F(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
