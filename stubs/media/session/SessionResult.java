// Stand-in for Media3's SessionResult: a result code.
package media.session;

public final class SessionResult {
    public final int resultCode;

    public SessionResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
