package display;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Screen and volume state for the player plugin: the application context, and the activity while
 * the plugin is attached to one (null otherwise).
 */
public final class ScreenController {
    public final Context context;

    public Activity activity;

    public ScreenController(Context context) {
        this.context = context;
    }

    /** The music stream's current level, on the same scale that setMediaVolume takes. */
    public int getMediaVolume() {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
