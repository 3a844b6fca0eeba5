package I3;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for Flutter's FlutterView, the view the Flutter UI draws into.
public class n_2 extends FrameLayout {
    public n_2(Context context) {
        super(context);
    }
}
