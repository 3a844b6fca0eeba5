package app.player;

/**
 * Stream handler of a player's event channel: while Dart listens, the session's events go to the
 * sink; cancelling stops them. kind 0 is the only kind.
 */
public final class BridgeCallback implements S3.h_2 {
    public final int kind;
    public final PlayerSession session;

    public BridgeCallback(int kind, PlayerSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void c(Object arguments, S3.g_2 sink) {
        session.setEventListener(sink);
    }

    @Override
    public void a(Object arguments) {
        session.setEventListener(null);
    }
}
