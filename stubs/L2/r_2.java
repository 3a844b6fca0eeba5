// Stand-in for Firebase's Qualified: a component type without a qualifier.
package L2;

public final class r_2 {
    public final Class type;

    private r_2(Class type) {
        this.type = type;
    }

    public static r_2 a(Class type) {
        return new r_2(type);
    }
}
