// Stand-in for Kotlin's Intrinsics as data classes use it: areEqual and a null-safe hashCode.
package common;

public final class AtomicHelper extends t4.Intrinsics {
    public static int hashCodeOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
