// Stand-in for Media3's Assertions.checkState; hands on to Guava's Preconditions.
package checks;

public final class StateChecks {
    public static void checkState(boolean expression) {
        com.google.common.base.Preconditions.checkState(expression);
    }
}
