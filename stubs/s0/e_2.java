// Stand-in for a Media3 DRM event dispatcher entry: x is its listener.
package s0;

public class e_2 {
    public Object x;
}
