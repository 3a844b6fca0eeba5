// Stand-in for a kotlinx-serialization setting chosen by ordinal.
package support;

public final class Variant {
    public final int ordinal;

    public Variant(int ordinal) {
        this.ordinal = ordinal;
    }
}
