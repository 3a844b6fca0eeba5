// Stand-in for Media3's DefaultTrackSelector as the engine stand-in uses it: the video selection
// of a group is built by the adaptive factory over all the group's tracks.
package q0;

import android.content.Context;

import com.google.common.collect.ImmutableList;

public class p_2 {
    public final b_2 factory;

    public p_2(Context context, b_2 factory) {
        this.factory = factory;
    }

    public c_2 selectVideo(S.k0_2 group, r0.f_2 bandwidthMeter) {
        int[] tracks = new int[group.formats.length];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = i;
        }
        return factory.a(group, tracks, bandwidthMeter, ImmutableList.of());
    }
}
