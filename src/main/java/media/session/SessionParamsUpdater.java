/*
 * Calls j0 on the session state, then passes the three stored indices to the engine's J0
 * unchanged, in the order they were given to the constructor.
 */
package media.session;

public final class SessionParamsUpdater implements V.j_2 {
    public final int fromIndex;
    public final int toIndex;
    public final int newIndex;

    public SessionParamsUpdater(int i, int i2, int i3) {
        this.fromIndex = i;
        this.toIndex = i2;
        this.newIndex = i3;
    }

    @Override
    public final void accept(Object obj) {
        SessionState sessionState = (SessionState) obj;
        int i = this.fromIndex;
        int i2 = this.toIndex;
        int i3 = this.newIndex;
        sessionState.j0();
        sessionState.engine.J0(i, i2, i3);
    }
}
