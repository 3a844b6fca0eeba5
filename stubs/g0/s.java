// Stand-in for Media3's ExoMediaDrm.KeyRequest: the request bytes and the license server URL.
package g0;

public final class s {
    public final byte[] a;
    public final String b;

    public s(byte[] data, String licenseServerUrl) {
        this.a = data;
        this.b = licenseServerUrl;
    }
}
