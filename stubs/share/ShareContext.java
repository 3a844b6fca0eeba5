package share;

import android.app.Activity;
import android.content.Context;

// Stand-in for the Flutter share plugin's holder of its activity and context.
public class ShareContext {
    public Activity activity;
    public Context context;
}
