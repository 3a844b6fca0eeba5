// Stand-in for Kotlin's IntProgressionIterator: first, first + step, ... up to last (last must
// be reachable, as Kotlin's progression last element is); z is hasNext, a() is nextInt.
package u4;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class b_2 implements Iterator<Integer> {
    private final int last;
    private final int step;
    public boolean z;
    private int nextValue;

    public b_2(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.z = step > 0 ? first <= last : first >= last;
        this.nextValue = z ? first : last;
    }

    public int a() {
        int value = nextValue;
        if (value == last) {
            if (!z) {
                throw new NoSuchElementException();
            }
            z = false;
        } else {
            nextValue += step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return z;
    }

    @Override
    public Integer next() {
        return a();
    }
}
