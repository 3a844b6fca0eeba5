// Stand-in for a library toggle: when flag is enabled, it sets the host view's mode.
package common;

public class ToggleAction {
    public Part flag;
    public Part host;

    /** A flag (enabled), a host (view) or a view (setMode). */
    public static class Part {
        public boolean enabled;
        public Part view;
        public int mode;

        public void setMode(int mode, boolean animate) {
            this.mode = mode;
        }
    }
}
