// Stand-in for a small Play services helper: t is Tasks.forResult (a task completed with the
// value).
package h2;

public final class a_2 {
    public static u2.p_2 t(Object result) {
        return new u2.p_2(result);
    }
}
