// Stand-in for Media3's ParserException (a malformed manifest).
package S;

public final class Q_2 extends java.io.IOException {
    public Q_2(String message) {
        super(message);
    }
}
