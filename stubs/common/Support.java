// Stand-in for small library helpers: failureOf(t) wraps a failure as Kotlin's Result does,
// audioManager(context) the system AudioManager.
package common;

import android.content.Context;
import android.media.AudioManager;

public final class Support {
    private Support() {
    }

    public static Object failureOf(Throwable failure) {
        return T.j_2.j(failure);
    }

    public static AudioManager audioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
