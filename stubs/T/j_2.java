// Stand-in for a small AndroidX helper: x gets the AudioManager.
package T;

import android.content.Context;
import android.media.AudioManager;

public final class j_2 {
    public static AudioManager x(Context context) {
        return context.getSystemService(AudioManager.class);
    }
}
