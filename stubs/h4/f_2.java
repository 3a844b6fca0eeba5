// Stand-in for Kotlin's Result.Failure under a second name; T.j_2.j makes one.
package h4;

public final class f_2 extends result.Failure {
    public f_2(Throwable exception) {
        super(exception);
    }
}
