package S3;

// Stand-in for Flutter's EventChannel.StreamHandler: c(arguments, sink) on listen, a(arguments) on cancel.
public interface h_2 {
    void a(Object arguments);

    void c(Object arguments, g_2 sink);
}
