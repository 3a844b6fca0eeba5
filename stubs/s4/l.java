// Stand-in for Kotlin's Function1 (one-argument lambda): a(x) is the call; Kotlin's invoke
// hands on to it, so an s4.l can be passed where Kotlin wants a lambda.
package s4;

import kotlin.jvm.functions.Function1;

public interface l extends Function1<Object, Object> {
    Object a(Object value);

    @Override
    default Object invoke(Object value) {
        return a(value);
    }
}
