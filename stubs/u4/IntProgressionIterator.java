// Stand-in for Kotlin's IntProgressionIterator under a second name (see u4.b_2).
package u4;

public final class IntProgressionIterator extends b_2 {
    public IntProgressionIterator(int first, int last, int step) {
        super(first, last, step);
    }
}
