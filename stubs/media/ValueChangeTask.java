// Stand-in for Media3's task that sets the main-thread copy of a per-thread value.
package media;

public final class ValueChangeTask implements Runnable {
    public final threading.MirroredValue state;
    public final Object value;

    public ValueChangeTask(threading.MirroredValue state, Object value, int kind) {
        this.state = state;
        this.value = value;
    }

    @Override
    public void run() {
        state.mainValue = value;
    }
}
