// Stand-in for Media3's MediaSession: a session id over a player; a() releases it. The stand-in
// publishes nothing to the system.
package h1;

public final class y_2 {
    public final String id;
    public final b0.C_2 player;
    public boolean released;

    public y_2(String id, b0.C_2 player) {
        this.id = id;
        this.player = player;
    }

    public void a() {
        released = true;
    }
}
