// Stand-in for Kotlin's Intrinsics (kotlin.jvm.internal.Intrinsics): equality and null checks.
// t4.i_2, checks.Guards and common.AtomicHelper are the same helpers under other names.
package t4;

import java.util.Objects;

public class Intrinsics {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
