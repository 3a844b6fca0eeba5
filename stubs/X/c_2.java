// Stand-in for Media3's BaseDataSource: reports the transfer events to the added listeners.
package X;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class c_2 implements datasource.DataSource {
    private final boolean isNetwork;
    private final List<TransferListener> listeners = new CopyOnWriteArrayList<>();
    private o_2 spec;

    public c_2(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        // A null listener is added in this stub, unlike Media3's BaseDataSource, which throws on
        // null.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Transfer initializing. */
    public final void d(o_2 spec) {
        for (TransferListener listener : listeners) {
            listener.onTransferInitializing(this, spec, isNetwork);
        }
    }

    /** Transfer started. */
    public final void g(o_2 spec) {
        this.spec = spec;
        for (TransferListener listener : listeners) {
            listener.onTransferStart(this, spec, isNetwork);
        }
    }

    /** Bytes transferred. */
    public final void a(int bytes) {
        for (TransferListener listener : listeners) {
            listener.onBytesTransferred(this, spec, isNetwork, bytes);
        }
    }

    /** Transfer ended. */
    public final void c() {
        o_2 ended = spec;
        spec = null;
        for (TransferListener listener : listeners) {
            listener.onTransferEnd(this, ended, isNetwork);
        }
    }
}
