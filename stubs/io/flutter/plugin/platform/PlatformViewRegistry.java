package io.flutter.plugin.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for Flutter's PlatformViewRegistry: the view factories by view type.
public class PlatformViewRegistry {
    public final Map<String, PlatformViewFactory> factories = new ConcurrentHashMap<>();

    /** False when the view type already has a factory. */
    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }
}
