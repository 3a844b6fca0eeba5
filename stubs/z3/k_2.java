// Stand-in for Firebase Sessions' SessionConfigs: b is the default, empty configuration.
package z3;

public final class k_2 {
    public static final k_2 b = new k_2();
}
