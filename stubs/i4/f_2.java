// Stand-in for Kotlin's ArraysKt.asList: a list view of the array.
package i4;

import java.util.Arrays;
import java.util.List;

public final class f_2 {
    @SafeVarargs
    public static <T> List<T> E(T... items) {
        return Arrays.asList(items);
    }
}
