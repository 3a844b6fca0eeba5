// Stand-in for the player's audio-focus, wake-lock and wifi-lock managers, which release()
// switches off (i / c); the stand-in holds no such resource.
package b0;

public final class ComponentSwitch {
    public boolean enabled;

    public void i(boolean enabled) {
        this.enabled = enabled;
    }

    public void c(boolean enabled) {
        this.enabled = enabled;
    }
}
