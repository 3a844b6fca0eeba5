// Stand-in for OkHttp's Protocol names; hands on to okhttp3.Protocol.
package http;

public final class WireProtocol {
    public static final okhttp3.Protocol HTTP_1_1 = okhttp3.Protocol.HTTP_1_1;
}
