// Stand-in for Media3's CueGroup: d the empty group.
package U;

public final class c_2 {
    public static final c_2 d = new c_2();
}
