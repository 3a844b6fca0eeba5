// Stand-in for Kotlin's IntProgression (step 1): the ints first..last, iterated in order.
package u4;

import java.util.Iterator;

public class a_2 implements Iterable<Integer> {
    private final int first;
    private final int last;

    public a_2(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, 1);
    }
}
