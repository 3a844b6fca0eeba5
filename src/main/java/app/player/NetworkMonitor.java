/*
 * All state is static, and start and stop synchronize on INSTANCE. start asks the system for a
 * cellular network with internet capability, and NetworkChangeCallback keeps activeNetwork
 * pointing at the network it is granted. isActive and getStatus read that state. stop unregisters
 * the request and clears every field so that start can register again. mobileBytes is only read
 * here.
 */
package app.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

// Keeps a cellular internet network requested next to the default one and
// reports whether it is in use while Wi-Fi carries the default traffic.
public final class NetworkMonitor {
    public static ConnectivityManager connectivityManager;
    public static NetworkChangeCallback callback;
    public static volatile Network activeNetwork;
    public static volatile Pair cachedPair;
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();
    public static final AtomicLong mobileBytes = new AtomicLong();

    /**
     * True only when a requested network is known, it differs from the system default network, and
     * the default carries Wi-Fi. The volatile field is read once into a local so a concurrent
     * onLost cannot null it mid-check.
     */
    public static boolean isActive() {
        ConnectivityManager connectivityManager = NetworkMonitor.connectivityManager;
        if (connectivityManager != null) {
            Network activeNetwork = NetworkMonitor.activeNetwork;
            if (activeNetwork != null) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null && !activeNetwork.equals(connectivityManager.getActiveNetwork())
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Map getStatus() {
        // enabled reflects a registered callback, and start leaves the callback null when the
        // request failed.
        boolean enabled = callback != null;
        Pair[] entries = new Pair[3];
        entries[0] = new Pair("enabled", enabled);
        entries[1] = new Pair("active", isActive());
        entries[2] = new Pair("mobileBytes", mobileBytes.get());
        return MapsKt.mapOf(entries);
    }

    public final synchronized void stop() {
        NetworkChangeCallback callback = NetworkMonitor.callback;
        if (callback != null) {
            try {
                ConnectivityManager connectivityManager = NetworkMonitor.connectivityManager;
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
        }
        NetworkMonitor.callback = null;
        connectivityManager = null;
        activeNetwork = null;
        cachedPair = null;
    }

    public final synchronized void start(Context context) {
        // A second start while a callback is registered does nothing.
        if (callback != null) {
            return;
        }
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        NetworkChangeCallback networkCallback = new NetworkChangeCallback();
        Object result;
        try {
            // A failure here, including a null manager, is caught and leaves callback null, so a
            // later start tries again.
            manager.requestNetwork(request, networkCallback);
            result = Unit.INSTANCE;
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        if (!(result instanceof Result.Failure)) {
            connectivityManager = manager;
            callback = networkCallback;
        }
    }
}
