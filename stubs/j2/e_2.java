// Stand-in for Kotlin's RangesKt.until: y(from, to) is the range from..to-1.
package j2;

public final class e_2 {
    public static u4.IntRange y(int from, int to) {
        return new u4.IntRange(from, to - 1);
    }
}
