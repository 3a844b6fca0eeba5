// Stand-in for Media3's supplier of a fixed instance (track selector, meter, load control).
package b0;

public final class k_2 {
    public final Object b;

    public k_2(int kind, Object instance) {
        this.b = instance;
    }
}
