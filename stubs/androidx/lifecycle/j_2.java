// Stand-in for AndroidX Lifecycle.Event: the events the code sends.
package androidx.lifecycle;

public enum j_2 {
    ON_PAUSE,
    ON_STOP
}
