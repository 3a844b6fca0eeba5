// Stand-in for Kotlin's IntRange: start..endInclusive (see u4.a_2).
package u4;

public final class IntRange extends a_2 {
    public IntRange(int start, int endInclusive) {
        super(start, endInclusive);
    }
}
