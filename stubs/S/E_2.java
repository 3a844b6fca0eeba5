// Stand-in for Media3's MediaItem.LiveConfiguration: a target offset ms; a() a builder copy.
package S;

public final class E_2 {
    public final long a;
    private final D_2 builder;

    public E_2(D_2 builder) {
        this.builder = builder;
        this.a = builder.a;
    }

    public D_2 a() {
        return builder;
    }
}
