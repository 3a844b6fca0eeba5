// Stand-in for Kotlin's EmptyMap under a third name: INSTANCE as in collections.EmptyMap.
package collections;

public final class EmptyMaps extends EmptyMap {
}
