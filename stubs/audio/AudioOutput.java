// Stand-in for Media3's audio output: onReleased is told when it is released.
package audio;

public interface AudioOutput {
    void onReleased();
}
