// Stand-in for two OkHttp adapters under one name: (kind, network) a Dns resolving through that
// Android network, (maxIdle, keepAlive, unit) a connection pool.
package adapters;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class MultiAdapter extends q3.c_2 implements okhttp3.Dns {
    public final Network network;

    public MultiAdapter(int kind, Network network) {
        super(kind);
        this.network = network;
    }

    public MultiAdapter(int maxIdle, long keepAlive, TimeUnit unit) {
        super(maxIdle, keepAlive, unit);
        this.network = null;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return Arrays.asList(network.getAllByName(host));
    }
}
