// Stand-in for a small library helper: audioManager(context) the system AudioManager.
package common;

import android.content.Context;
import android.media.AudioManager;

public final class Support {
    private Support() {
    }

    public static AudioManager audioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
