// Stand-in for Media3's DefaultAudioSink: needsReset asks for its track to be rebuilt.
package audio;

public class AudioSinkImpl {
    public boolean needsReset;
}
