package I3;

import android.app.PictureInPictureParams;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

// Stand-in for Flutter's FlutterActivity: onCreate builds a stand-in engine, lets the subclass
// configure it and attaches its plugins to this activity; onDestroy detaches them.
public class d_2 extends embedding.HostActivity {
    public final embedding.FlutterHost host = new embedding.FlutterHost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterEngine engine = new FlutterEngine(this);
        host.engine = engine;
        configureFlutterEngine(engine);
        engine.getPlugins().attachToActivity(this);
    }

    public void configureFlutterEngine(FlutterEngine engine) {
    }

    // Plays the system's part: entering picture-in-picture reports the new mode to the activity.
    @Override
    public boolean enterPictureInPictureMode(PictureInPictureParams params) {
        boolean entered = super.enterPictureInPictureMode(params);
        if (entered) {
            onPictureInPictureModeChanged(true, getResources().getConfiguration());
        }
        return entered;
    }

    public FlutterEngine getFlutterEngine() {
        return (FlutterEngine) host.engine;
    }

    @Override
    protected void onDestroy() {
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.destroy();
        }
        super.onDestroy();
    }
}
