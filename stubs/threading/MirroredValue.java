// Stand-in for Media3's per-thread state copy: one value for the main looper, one for the worker,
// each with its handler (media.LooperHandler).
package threading;

public class MirroredValue {
    public Object mainHandler;
    public Object workerHandler;
    public Object mainValue;
    public Object workerValue;
}
