// Stand-in for Guava's Futures: d(value) a succeeded future, c(failure) a failed one.
package C2;

public final class P_2 {
    private P_2() {
    }

    public static T_2 d(Object value) {
        T_2 future = new T_2();
        future.set(value);
        return future;
    }

    public static T_2 c(Throwable failure) {
        T_2 future = new T_2();
        future.setException(failure);
        return future;
    }
}
