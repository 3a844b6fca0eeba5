// Stand-in for Kotlin's CollectionsKt.throwIndexOverflow; hands on to kotlin-stdlib.
package collections;

public final class Lists {
    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
