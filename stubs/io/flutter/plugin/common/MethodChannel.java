package io.flutter.plugin.common;

// Stand-in for Flutter's MethodChannel: a named channel on the engine's messenger.
public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Stores the handler as is, with no codec; Flutter wraps it to decode each call.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result extends R3.h_2 {
        void success(Object value);

        void error(String code, String message, Object details);

        void notImplemented();

        @Override
        default void c(Object value) {
            success(value);
        }
    }
}
