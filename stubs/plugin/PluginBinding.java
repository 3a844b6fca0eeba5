package plugin;

import android.content.Context;

// Stand-in for the Flutter plugin binding as ContextProvider names it: the application context.
public class PluginBinding {
    public final Context context;

    public PluginBinding(Context context) {
        this.context = context;
    }
}
