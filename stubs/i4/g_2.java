// Stand-in for Kotlin's CollectionsKt list helpers; hands on to kotlin-stdlib.
// L firstOrNull, M getOrNull, Q last, S sorted, U toList.
package i4;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class g_2 {
    public static <T> T L(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T M(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> T Q(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T extends Comparable<? super T>> List<T> S(Iterable<? extends T> items) {
        return CollectionsKt.sorted(items);
    }

    public static <T> List<T> U(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
