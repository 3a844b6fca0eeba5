// Stand-in for Media3's player event lambda of kind 24 (audio attributes changed); the app's
// player listener has no callback for it, so invoking does nothing.
package C0;

public final class a_2 implements media.ListenerGroup.Event {
    public a_2(int kind, Object value) {
    }

    @Override
    public void invoke(Object listener) {
    }
}
