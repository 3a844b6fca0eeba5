// Stand-in for Media3's InvalidResponseCodeException under its shipped name: a status outside
// 2xx, held in z (and responseCode, from upstream.HttpStatusError).
package X;

public final class B_2 extends upstream.HttpStatusError {
    public final int z;

    public B_2(int responseCode) {
        super(responseCode);
        this.z = responseCode;
    }
}
