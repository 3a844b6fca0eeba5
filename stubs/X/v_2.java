// Stand-in for one of the other HTTP data-source exceptions Media3's close() declares; the
// sources here never throw it.
package X;

public final class v_2 extends z_2 {
    public v_2(String message) {
        super(message, null, 2000);
    }
}
