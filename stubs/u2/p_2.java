// Stand-in for Play services' Task completed with a result (Tasks.forResult); f() is the result.
package u2;

public final class p_2 extends h_2 {
    private final Object result;

    public p_2(Object result) {
        this.result = result;
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public Exception e() {
        return null;
    }

    public Object f() {
        return result;
    }
}
