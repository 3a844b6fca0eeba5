// Stand-in for a player component registered on the player: a the player, b its listener, f its
// handler; release() removes the listener and drops the handler's work.
package b0;

public final class ListenerRegistration {
    public final Object a;
    public final Object b;
    public final Object f;

    public ListenerRegistration(Object player, Object listener, Object handler) {
        this.a = player;
        this.b = listener;
        this.f = handler;
    }
}
