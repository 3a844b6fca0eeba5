package app.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stream handler of the "ethio_player/connectivity" channel: on listen it sends the current state
 * ("connected" and "transport": wifi, cellular, ethernet, other or none), then each change of the
 * default network; on cancel it stops.
 */
public final class ConnectivityStreamHandler extends ConnectivityManager.NetworkCallback implements S3.h_2 {
    public final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private S3.g_2 sink;

    private Map<String, Object> lastState;

    public ConnectivityStreamHandler(Context context) {
        this.context = context;
    }

    @Override
    public void c(Object arguments, S3.g_2 events) {
        // A second listen replaces the first one.
        a(null);
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        sink = events;
        Network network = manager.getActiveNetwork();
        send(state(network == null ? null : manager.getNetworkCapabilities(network)));
        manager.registerDefaultNetworkCallback(this);
    }

    @Override
    public void a(Object arguments) {
        if (sink != null) {
            sink = null;
            lastState = null;
            context.getSystemService(ConnectivityManager.class).unregisterNetworkCallback(this);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        Map<String, Object> state = state(capabilities);
        mainHandler.post(() -> send(state));
    }

    @Override
    public void onLost(Network network) {
        Map<String, Object> state = state(null);
        mainHandler.post(() -> send(state));
    }

    // Runs on the main thread; a state equal to the last one sent is not sent again.
    private void send(Map<String, Object> state) {
        if (sink != null && !state.equals(lastState)) {
            lastState = state;
            sink.a(state);
        }
    }

    private static Map<String, Object> state(NetworkCapabilities capabilities) {
        String transport;
        if (capabilities == null) {
            transport = "none";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            transport = "wifi";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            transport = "cellular";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            transport = "ethernet";
        } else {
            transport = "other";
        }
        HashMap<String, Object> state = new HashMap<>();
        state.put("connected", capabilities != null);
        state.put("transport", transport);
        return state;
    }
}
