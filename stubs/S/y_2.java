// Stand-in for Media3's MediaItem.ClippingConfiguration.Builder (nothing clipped).
package S;

public final class y_2 {
}
