// Stand-in for an AndroidX window helper: q lets the window draw into the display cutout.
package A1;

import android.view.WindowManager;

public final class o_2 {
    public static void q(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
