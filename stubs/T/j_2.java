// Stand-in for small Kotlin/AndroidX helpers: j is Kotlin's createFailure, x gets the AudioManager.
package T;

import android.content.Context;
import android.media.AudioManager;

public final class j_2 {
    public static Object j(Throwable exception) {
        return new h4.f_2(exception);
    }

    public static AudioManager x(Context context) {
        return context.getSystemService(AudioManager.class);
    }
}
