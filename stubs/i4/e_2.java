// Stand-in for Kotlin's ArrayDeque: a ring buffer, x the head index, y the elements, z the size.
package i4;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.Objects;

public class e_2<E> extends AbstractList<E> {
    public int x;
    public Object[] y = new Object[10];
    public int z;

    public void addLast(E element) {
        if (z == y.length) {
            Object[] grown = new Object[y.length * 2];
            for (int i = 0; i < z; i++) {
                grown[i] = get(i);
            }
            y = grown;
            x = 0;
        }
        y[(x + z) % y.length] = element;
        z++;
        modCount++;
    }

    @SuppressWarnings("unchecked")
    public E removeFirst() {
        if (z == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        E first = (E) y[x];
        y[x] = null;
        x = (x + 1) % y.length;
        z--;
        modCount++;
        return first;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        Objects.checkIndex(index, z);
        return (E) y[(x + index) % y.length];
    }

    @Override
    public int size() {
        return z;
    }

    @Override
    public void clear() {
        Arrays.fill(y, null);
        x = 0;
        z = 0;
        modCount++;
    }
}
