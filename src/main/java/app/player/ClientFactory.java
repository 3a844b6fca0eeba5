/*
 * Produces one of two values on demand, chosen by kind. Kind 0 builds an HTTP data source factory
 * bound to the currently active network. It reuses one HTTP client per network through the pair
 * cached in NetworkMonitor, and splits the supplied header map into a user agent and the remaining
 * request properties. Any other kind scans a serial descriptor's element annotations and returns a
 * map from each alternative name to the index of the element that declared it, failing on a name
 * that is claimed twice.
 */
package app.player;

import android.net.Network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Protocol;

public final class ClientFactory implements Function0 {
    /**
     * Selects the branch of invoke: 0 for the data source factory, any other value for the
     * alternative-name map.
     */
    public final int kind;
    /**
     * For kind 0 these hold a PlayerSession and a header map; otherwise a descriptor and a
     * JsonFormat. The casts in invoke throw ClassCastException if they are paired the other way.
     */
    public final Object subject;
    public final Object argument;

    public ClientFactory(int kind, Object subject, Object argument) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        Object found;
        switch (this.kind) {
            case 0:
                PlayerSession playerSession = (PlayerSession) this.subject;
                Map map = (Map) this.argument;
                NetworkMonitor networkMonitor = NetworkMonitor.INSTANCE;
                PlayerConfig playerConfig = playerSession.config;
                // With no active network, or an active network that is null, no factory is built
                // and the caller receives null.
                if (!NetworkMonitor.isActive()) {
                    return null;
                }
                Network network = NetworkMonitor.activeNetwork;
                if (network == null) {
                    return null;
                }
                Pair cachedState = NetworkMonitor.cachedPair;
                // The cached pair is used only when its network equals the current one, so after a
                // network change the old client is ignored and replaced below.
                Pair cached = (cachedState == null || !Intrinsics.areEqual(cachedState.getFirst(), network)) ? null : cachedState;
                http.HttpClient httpClient;
                // Reuse the client built for the same network
                if (cached == null || (httpClient = (http.HttpClient) cached.getSecond()) == null) {
                    http.ClientBuilder builder = new http.ClientBuilder();
                    SocketFactory socketFactory = network.getSocketFactory();
                    Intrinsics.checkNotNullExpressionValue(socketFactory, "getSocketFactory(...)");
                    // An SSL socket factory is rejected before the builder is changed; only a
                    // plain socket factory from the network is accepted.
                    if (socketFactory instanceof SSLSocketFactory) {
                        throw new IllegalArgumentException("socketFactory instanceof SSLSocketFactory");
                    }
                    // Changing the socket factory, and below the DNS resolver, clears the
                    // builder's cached routes so routes remembered for other settings are not
                    // reused.
                    if (!socketFactory.equals(builder.socketFactory)) {
                        builder.cachedRoutes = null;
                    }
                    builder.socketFactory = socketFactory;
                    // The resolver is an adapter constructed with this same network, paired with
                    // the network's socket factory above.
                    adapters.MultiAdapter dnsAdapter = new adapters.MultiAdapter(1, network);
                    if (!dnsAdapter.equals(builder.dns)) {
                        builder.cachedRoutes = null;
                    }
                    builder.dns = dnsAdapter;
                    // Only HTTP/1.1 is offered to servers by clients built here.
                    builder.setProtocols(CollectionsKt.listOf(Protocol.HTTP_1_1));
                    builder.connectionPool = new adapters.MultiAdapter(8, 30L, TimeUnit.SECONDS);
                    // Both timeouts come from the session config in milliseconds and pass through
                    // checkDuration before being stored on the builder.
                    long connectTimeoutMs = playerConfig.connectTimeoutMs;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    Intrinsics.checkNotNullParameter(timeUnit, "unit");
                    builder.connectTimeout = util.Durations.checkDuration(connectTimeoutMs);
                    long readTimeoutMs = playerConfig.readTimeoutMs;
                    Intrinsics.checkNotNullParameter(timeUnit, "unit");
                    builder.readTimeout = util.Durations.checkDuration(readTimeoutMs);
                    builder.followRedirects = true;
                    httpClient = new http.HttpClient(builder);
                    // Storing the new pair replaces whatever client was cached for a previous
                    // network.
                    NetworkMonitor.cachedPair = new Pair(network, httpClient);
                }
                // Finds the first header whose key equals User-Agent ignoring case; found stays
                // null when no key matches or the map is empty.
                Iterator it = map.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                    if (StringsKt.equals((String) ((Map.Entry) found).getKey(), "User-Agent", true)) {
                        break;
                    }
                }
                Map.Entry userAgentEntry = (Map.Entry) found;
                String userAgent = userAgentEntry != null ? (String) userAgentEntry.getValue() : null;
                // When no User-Agent header was given, or its value is null, the system http.agent
                // property is used. Example: {"user-agent": "X"} gives X, while {} gives the
                // property.
                if (userAgent == null) {
                    userAgent = System.getProperty("http.agent");
                }
                datasource.HttpSourceFactory sourceFactory = new datasource.HttpSourceFactory(httpClient);
                sourceFactory.userAgent = userAgent;
                LinkedHashMap headers = new LinkedHashMap();
                // Every header except User-Agent, in any letter case, is copied in the map's
                // iteration order, so the agent is set only through the factory field. Example:
                // {User-Agent: X, Referer: r} leaves {Referer: r}.
                for (Map.Entry header : (Set<Map.Entry>) map.entrySet()) {
                    if (!StringsKt.equals((String) header.getKey(), "User-Agent", true)) {
                        headers.put(header.getKey(), header.getValue());
                    }
                }
                sourceFactory.requestProperties.set(headers);
                return sourceFactory;
            // Builds the alternative-name table for the descriptor after NamingChecks.validate has
            // run on it with the format.
            default:
                descriptors.Descriptor descriptor = (descriptors.Descriptor) this.subject;
                json.JsonFormat format = (json.JsonFormat) this.argument;
                LinkedHashMap namesByIndex = new LinkedHashMap();
                // Throws NullPointerException when the format has no configuration.
                format.configuration.getClass();
                naming.NamingChecks.validate(descriptor, format);
                int count = descriptor.elementCount();
                for (int i = 0; i < count; i++) {
                    Iterable annotations = descriptor.elementAnnotations(i);
                    ArrayList matches = new ArrayList();
                    for (Object annotation : annotations) {
                        if (annotation instanceof json.AlternativeNames) {
                            matches.add(annotation);
                        }
                    }
                    json.AlternativeNames alternativeNames;
                    // An element's names are used only when it carries exactly one
                    // AlternativeNames annotation; none or several leave that element out of the
                    // table.
                    if (matches.size() == 1) {
                        alternativeNames = (json.AlternativeNames) matches.get(0);
                    } else {
                        alternativeNames = null;
                    }
                    if (alternativeNames != null) {
                        String[] names = alternativeNames.names();
                        if (names != null) {
                            int length = names.length;
                            for (int j = 0; j < length; j++) {
                                String name = names[j];
                                String elementKind = Intrinsics.areEqual(descriptor.kind(), descriptors.Kinds.ENUM) ? "enum value" : "property";
                                // A name already mapped, by an earlier element or earlier in the
                                // same element's array, aborts with an error naming both elements.
                                // Example: "a" on element 0 and "a" on element 2 throws while
                                // element 2 is processed.
                                if (namesByIndex.containsKey(name)) {
                                    throw new errors.SerialFormatError("The suggested name '" + name + "' for " + elementKind + ' ' + descriptor.elementName(i) + " is already one of the names for " + elementKind + ' ' + descriptor.elementName(((Number) namesByIndex.get(name)).intValue()) + " in " + descriptor);
                                }
                                namesByIndex.put(name, Integer.valueOf(i));
                            }
                        }
                    }
                }
                // An empty table is replaced by the standard empty map instead of returning the
                // empty LinkedHashMap.
                return namesByIndex.isEmpty() ? MapsKt.emptyMap() : namesByIndex;
        }
    }
}
