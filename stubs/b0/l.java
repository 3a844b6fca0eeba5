// Stand-in for Media3's ExoPlayer.Builder: t live speed control, e track selector, g bandwidth
// meter, f load control (suppliers), j audio attributes, k handle audio focus, l handle noisy
// audio, B built.
package b0;

import android.content.Context;

public final class l {
    public final Context context;
    public e_2 t;
    public k_2 e;
    public k_2 g;
    public k_2 f;
    public S.d_2 j;
    public boolean k;
    public boolean l;
    public boolean B;

    public l(Context context) {
        this.context = context;
    }
}
