// Stand-in for Kotlin's Intrinsics under a second name (see t4.Intrinsics).
package checks;

import kotlin.UninitializedPropertyAccessException;

public final class Guards extends t4.Intrinsics {
    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
