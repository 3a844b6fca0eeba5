// Stand-in for Media3's ListenerSet: listeners of one looper thread; events are queued (c), then
// flushed (b / flush) in order, also when sent from a listener; e / sendEvent do both.
package media;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerGroup {
    public interface Event {
        void invoke(Object listener);
    }

    public final Thread thread = Thread.currentThread();
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Runnable> queued = new ArrayDeque<>();
    private final ArrayDeque<Runnable> flushing = new ArrayDeque<>();
    private boolean released;

    public void a(Object listener) {
        if (!released) listeners.add(listener);
    }

    public void remove(Object listener) {
        listeners.remove(listener);
    }

    /**
     * The eventId is ignored; Media3 collects event ids per listener for its iteration-finished
     * callback, which this stub never makes.
     */
    public void c(int eventId, Event event) {
        for (Object listener : listeners) {
            queued.add(() -> {
                if (listeners.contains(listener)) event.invoke(listener);
            });
        }
    }

    public void b() {
        boolean recursive = !flushing.isEmpty();
        flushing.addAll(queued);
        queued.clear();
        if (recursive) return;
        while (!flushing.isEmpty()) {
            flushing.peekFirst().run();
            flushing.removeFirst();
        }
    }

    public void flush() {
        b();
    }

    public void e(int eventId, Event event) {
        c(eventId, event);
        b();
    }

    public void sendEvent(int eventId, Event event) {
        e(eventId, event);
    }

    public void d() {
        listeners.clear();
        released = true;
    }
}
