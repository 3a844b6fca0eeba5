// Stand-in for a Media3 player's listener wrapper: b.a is the player it updates.
package d0;

public class q_2 {
    public Owner b;

    /** Holds the player. */
    public static class Owner {
        public b0.C_2 a;
    }
}
