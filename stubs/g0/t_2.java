// Stand-in for Media3's ExoMediaDrm.ProvisionRequest: the request bytes and the default URL.
package g0;

public final class t_2 {
    public final byte[] a;
    public final String b;

    public t_2(byte[] data, String defaultUrl) {
        this.a = data;
        this.b = defaultUrl;
    }
}
