package embedding;

// Stand-in for Flutter's activity delegate, which holds the activity's engine.
public class FlutterHost {
    public Object engine;
}
