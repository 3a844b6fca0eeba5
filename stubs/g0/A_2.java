// Stand-in for Media3's MediaDrmCallback.Response: the response bytes.
package g0;

public final class A_2 {
    public final byte[] a;

    public A_2(byte[] data) {
        this.a = data;
    }
}
