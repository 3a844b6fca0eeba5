// Stand-in for Media3's Player interface: the idle state and the calls a media session makes.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;

    int getCurrentMediaItemIndex();

    long getCurrentPosition();
}
