// Stand-in for Media3's BandwidthMeter under the name the player builder uses; a is "no meter".
package r0;

public interface f_2 extends BandwidthMeter {
    f_2 a = null;
}
