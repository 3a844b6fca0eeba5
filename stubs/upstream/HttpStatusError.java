// Stand-in for Media3's InvalidResponseCodeException under the name PlayerListener uses; every
// instance is an X.B_2.
package upstream;

public abstract class HttpStatusError extends X.z_2 {
    public final int responseCode;

    protected HttpStatusError(int responseCode) {
        super("Response code: " + responseCode, null, 2004);
        this.responseCode = responseCode;
    }
}
