// Stand-in for Guava's ImmutableList under Media3's shaded name: an unmodifiable list; v(e) one
// element, o() a builder.
package w2;

import java.util.AbstractList;
import java.util.List;

public class N_2 extends AbstractList<Object> {
    final List<Object> items;

    N_2(List<Object> items) {
        this.items = java.util.Collections.unmodifiableList(items);
    }

    public static F0_2 v(Object element) {
        return new F0_2(List.of(element));
    }

    public static J o() {
        return new J();
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
