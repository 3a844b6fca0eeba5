package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

// Stand-in for Flutter's engine: no Dart VM, only its messenger, platform views and plugins.
public class FlutterEngine extends embedding.EngineBinding {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final PluginRegistry plugins;

    /**
     * Flutter's constructor registers the app's generated plugins by default; this one adds none,
     * so each must go through getPlugins().add.
     */
    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), messenger, platformViewRegistry));
    }

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plugin from the engine. */
    public void destroy() {
        plugins.removeAll();
    }
}
