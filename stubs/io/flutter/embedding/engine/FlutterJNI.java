package io.flutter.embedding.engine;

// Stand-in for Flutter's native engine interface; there is no native engine here.
public class FlutterJNI {
    public void prefetchDefaultFontManager() {
    }
}
