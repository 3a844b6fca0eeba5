package S3;

// Stand-in for Flutter's EventChannel.EventSink: a(event) sends one event to the Dart side.
public interface g_2 {
    void a(Object event);
}
