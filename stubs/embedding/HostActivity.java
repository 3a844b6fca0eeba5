package embedding;

import android.app.Activity;

// Stand-in for Flutter's FlutterActivity under the name ContextProvider uses; I3.d_2 is the full one.
public abstract class HostActivity extends Activity {
}
