// Stand-in for the task V.w posts to tell one listener the network type (run by DispatchTask kind 8).
package media;

import java.lang.ref.WeakReference;

import bandwidth.NetworkTypeListener;

public final class NetworkTypeUpdate {
    public final WeakReference<NetworkTypeListener> listenerRef;
    public final V.w observer;

    public NetworkTypeUpdate(WeakReference<NetworkTypeListener> listenerRef, V.w observer) {
        this.listenerRef = listenerRef;
        this.observer = observer;
    }
}
