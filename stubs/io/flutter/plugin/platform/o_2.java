package io.flutter.plugin.platform;

// Stand-in for the Flutter platform-view controller that DispatchTask kind 20 tells f(false).
public class o_2 {
    public void f(boolean value) {
    }
}
