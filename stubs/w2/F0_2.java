// Stand-in for Guava's RegularImmutableList (shaded): B is the empty list.
package w2;

import java.util.List;

public final class F0_2 extends N_2 {
    public static final F0_2 B = new F0_2(List.of());

    F0_2(List<Object> items) {
        super(items);
    }
}
