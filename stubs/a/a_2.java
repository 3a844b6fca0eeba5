// Stand-in for Kotlin's StringsKt.appendElement: appends one element (through transform if given).
package a;

import kotlin.jvm.functions.Function1;

public final class a_2 {
    public static void d(StringBuilder builder, Object element, Function1<Object, ?> transform) {
        builder.append(transform == null ? element : transform.invoke(element));
    }
}
