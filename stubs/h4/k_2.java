// Stand-in for Kotlin's Unit under this name: a is kotlin.Unit.INSTANCE.
package h4;

import kotlin.Unit;

public class k_2 {
    public static final Unit a = Unit.INSTANCE;
}
