package io.flutter.plugin.platform;

// Stand-in for Flutter's PlatformView: a native view shown inside the Flutter UI.
public interface f_2 {
}
