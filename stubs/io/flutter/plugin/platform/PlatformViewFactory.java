package io.flutter.plugin.platform;

import android.content.Context;

// Stand-in for Flutter's PlatformViewFactory: creates a platform view from the Dart side's arguments.
public abstract class PlatformViewFactory {
    public abstract f_2 create(Context context, Object args);
}
