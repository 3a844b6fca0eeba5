// Stand-in for Kotlin's ArraysKt.toList; hands on to kotlin-stdlib.
package app.collections;

import java.util.List;

public final class ArrayHelpers {
    public static <T> List<T> toList(T[] items) {
        return kotlin.collections.ArraysKt.toList(items);
    }
}
