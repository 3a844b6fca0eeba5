// Stand-in for Remote Config's server exception: a message and the HTTP status.
package r3;

public class h_2 extends Exception {
    public final int status;

    public h_2(String message, int status, int code) {
        super(message);
        this.status = status;
    }
}
