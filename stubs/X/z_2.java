// Stand-in for Media3's HttpDataSource.HttpDataSourceException (a failed HTTP request or read).
package X;

public class z_2 extends l {
    public z_2(String message, Throwable cause, int reason) {
        super(message, cause, reason);
    }
}
