package io.flutter.plugin.common;

// Stand-in for Flutter's EventChannel under its own name; C2.I_2 does the work.
public class EventChannel extends C2.I_2 {
    public EventChannel(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public final void setStreamHandler(S3.h_2 handler) {
        z(handler);
    }
}
