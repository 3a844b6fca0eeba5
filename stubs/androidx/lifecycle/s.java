// Stand-in for AndroidX LifecycleRegistry: d(event) handles a lifecycle event.
package androidx.lifecycle;

public interface s {
    void d(j_2 event);
}
