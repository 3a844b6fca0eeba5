// Stand-in for Crashlytics' CommonUtils: f looks up a resource id by name and type (0 when absent).
package R2;

import android.content.Context;

public final class h_2 {
    private h_2() {
    }

    public static int f(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
