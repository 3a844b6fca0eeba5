// Stand-in for Kotlin's CollectionsKt.collectionSizeOrDefault; hands on to kotlin-stdlib.
package i4;

public final class i_2 {
    public static int I(Iterable<?> items, int fallback) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, fallback);
    }
}
