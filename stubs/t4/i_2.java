// Stand-in for Kotlin's Intrinsics under short names: a areEqual, d checkNotNullExpressionValue,
// e checkNotNullParameter (see t4.Intrinsics).
package t4;

public final class i_2 extends Intrinsics {
    public static boolean a(Object first, Object second) {
        return areEqual(first, second);
    }

    public static void d(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String name) {
        checkNotNullParameter(value, name);
    }
}
