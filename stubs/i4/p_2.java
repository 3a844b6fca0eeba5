// Stand-in for Kotlin's EmptyList under a second name (see i4.EmptyList).
package i4;

public final class p_2 extends EmptyList {
}
