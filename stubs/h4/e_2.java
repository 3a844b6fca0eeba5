// Stand-in for Kotlin's Pair (kotlin.Pair): x is the first value, y the second.
package h4;

public class e_2 {
    public final Object x;
    public final Object y;

    public e_2(Object x, Object y) {
        this.x = x;
        this.y = y;
    }
}
