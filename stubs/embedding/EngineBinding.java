package embedding;

import io.flutter.embedding.engine.FlutterJNI;

// Stand-in for the Flutter engine as DispatchTask kind 3 names it; FlutterEngine extends it.
public class EngineBinding {
    public final FlutterJNI flutterJni = new FlutterJNI();
}
