package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the Flutter engine's messenger, with the Dart side's part for tests and the runner:
// one handler per channel name; invokeMethod sends a method call and returns its reply, listen
// starts an event stream into a sink that records the events.
public class BinaryMessenger {
    private final Map<String, Object> handlers = new ConcurrentHashMap<>();

    /** Sets the handler of a channel; null removes it. */
    public void setHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Sends a method call as Dart does. A channel without a method handler answers notImplemented;
     * a RuntimeException thrown by the handler answers error("error", message).
     */
    public Reply invokeMethod(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        Object handler = handlers.get(channel);
        if (!(handler instanceof MethodChannel.MethodCallHandler)) {
            reply.notImplemented();
            return reply;
        }
        try {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    /** Listens on an event channel as Dart does; the sink records every event. */
    public Sink listen(String channel, Object arguments) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof S3.h_2)) {
            throw new IllegalStateException("No stream handler on " + channel);
        }
        Sink sink = new Sink((S3.h_2) handler, arguments);
        ((S3.h_2) handler).c(arguments, sink);
        return sink;
    }

    /** What a method handler answered; done turns true once it answered. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean done;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;
        public boolean notImplemented;

        private void finish() {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
        }

        @Override
        public synchronized void success(Object value) {
            this.value = value;
            finish();
        }

        @Override
        public synchronized void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            errorDetails = details;
            finish();
        }

        @Override
        public synchronized void notImplemented() {
            notImplemented = true;
            finish();
        }
    }

    /** The Dart side's end of an event stream; events after cancel are dropped. */
    public static final class Sink implements S3.g_2 {
        public final List<Object> events = Collections.synchronizedList(new ArrayList<>());
        private final S3.h_2 handler;
        private final Object arguments;
        private volatile boolean cancelled;

        Sink(S3.h_2 handler, Object arguments) {
            this.handler = handler;
            this.arguments = arguments;
        }

        @Override
        public void a(Object event) {
            if (!cancelled) {
                events.add(event);
            }
        }

        public void cancel() {
            cancelled = true;
            handler.a(arguments);
        }
    }
}
