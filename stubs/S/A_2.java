// Stand-in for Media3's MediaItem.ClippingProperties (nothing clipped).
package S;

public final class A_2 {
    public A_2(y_2 builder) {
    }
}
