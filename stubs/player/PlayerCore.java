// Stand-in for Media3's player as the audio-session task reads it: context, the mirrored audio
// session id and the internal playback loop.
package player;

import android.content.Context;

public class PlayerCore {
    public Context context;
    public threading.MirroredValue audioSessionState;
    public PlaybackEngine internal;
}
