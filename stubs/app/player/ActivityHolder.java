package app.player;

import android.app.Activity;

// Stand-in for Flutter's activity plugin binding as ContextProvider names it: the attached activity.
public class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
