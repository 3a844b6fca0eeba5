// Stand-in for Kotlin's Unit under a second name (see h4.k_2).
package core;

import kotlin.Unit;

public final class NoValue extends h4.k_2 {
    public static final Unit INSTANCE = a;
}
