// Stand-in for Kotlin's Pair under a second name: the same pair as h4.e_2, read as first/second.
package core;

public class KeyValue extends h4.e_2 {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        super(first, second);
        this.first = first;
        this.second = second;
    }
}
