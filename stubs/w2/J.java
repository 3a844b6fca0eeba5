// Stand-in for Guava's ImmutableList.Builder (shaded): c adds, g builds.
package w2;

import java.util.ArrayList;

public final class J {
    private final ArrayList<Object> items = new ArrayList<>();

    public J c(Object element) {
        items.add(element);
        return this;
    }

    public F0_2 g() {
        return new F0_2(new ArrayList<>(items));
    }
}
