package app.player;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Objects;

// Tracks the network granted by NetworkMonitor's request; a loss only
// clears it when it is the tracked network.
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onAvailable(Network network) {
        // This runs on the callback thread. The field is volatile so readers see the change.
        NetworkMonitor.activeNetwork = network;
    }

    @Override
    public final void onLost(Network network) {
        // The check keeps a late loss of an older network from clearing a network that became
        // available later.
        if (Objects.equals(NetworkMonitor.activeNetwork, network)) {
            NetworkMonitor.activeNetwork = null;
        }
    }
}
