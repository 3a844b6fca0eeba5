// Stand-in for Kotlin's Function0 (no-argument lambda): b() is the call, handing on to invoke().
package s4;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
    default Object b() {
        return invoke();
    }
}
