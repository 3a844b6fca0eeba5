// Stand-in for Media3's player event lambda of kind 1: skip silence enabled changed.
package b0;

public final class u_2 implements media.ListenerGroup.Event {
    public final boolean value;

    public u_2(int kind, boolean value) {
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        ((media.PlayerEventListener) listener).onSkipSilenceEnabledChanged(value);
    }
}
