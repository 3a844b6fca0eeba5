// Stand-in for a Media3 DRM event listener: g is its owner.
package s0;

public class f_2 {
    public Object g;
}
