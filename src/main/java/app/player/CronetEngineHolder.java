/*
 * Chooses and builds the HTTP stack used for media requests. selectNetworkStack picks "cronet" or
 * "okhttp" from three things: the config, a per-host failure time kept in shared preferences, and
 * whether an engine can be built. createDataSourceFactory then turns that name and the request
 * headers into a Cronet or an OkHttp factory. The Cronet engine, its callback executor and the
 * OkHttp client are each created lazily under the instance's lock, kept in static fields and
 * reused by later calls, whatever config those calls pass. fetchAsync starts a background load and
 * hands the task a main-looper handler together with the caller's callback.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetProvider;

import cronetsource.CronetSourceFactory;
import datasource.HttpFactory;
import httpclient.HttpClient;
import httpclient.HttpClientBuilder;
import httputil.Durations;
import okhttpsource.OkHttpFactory;

public final class CronetEngineHolder {
    public static volatile CronetEngine cronetEngine;
    /**
     * Once set, getCronetEngine returns null at once without trying to build an engine again.
     */
    public static volatile boolean cronetUnavailable;
    public static volatile HttpClient okHttpClient;
    /**
     * A single-thread executor shared by every Cronet factory as its callback executor. It is read
     * and created only inside the instance lock in createDataSourceFactory, which is why it needs
     * no volatile.
     */
    public static ExecutorService executor;

    /** User agent last pushed to the request seeder. */
    public static String userAgent;

    public static volatile HttpClient fallbackClient;

    /**
     * The instance whose monitor guards the lazy creation of the engine, the executor and the
     * OkHttp client.
     */
    public static final CronetEngineHolder INSTANCE = new CronetEngineHolder();

    /**
     * Returns null when no matching provider is found; otherwise it builds an engine with HTTP/2,
     * QUIC and Brotli enabled, storage under the app cache, and zero passed for both HTTP cache
     * arguments.
     */
    public static CronetEngine createCronetEngine(Context context) {
        Iterable<CronetProvider> providers = CronetProvider.getAllProviders(context);
        Iterator<CronetProvider> it = providers.iterator();
        Object next = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            CronetProvider cronetProvider = (CronetProvider) candidate;
            // Only an enabled provider with exactly this name is accepted, and the first match
            // wins; with no such provider the method returns null.
            if (Objects.equals(cronetProvider.getName(), "App-Packaged-Cronet-Provider") && cronetProvider.isEnabled()) {
                next = candidate;
                break;
            }
        }
        CronetProvider provider = (CronetProvider) next;
        if (provider == null) {
            return null;
        }
        // The storage directory has to exist before its path goes to the builder; the result of
        // mkdirs is ignored, so a directory that already exists is fine.
        File file = new File(context.getCacheDir(), "cronet");
        file.mkdirs();
        return provider.createBuilder()
                .enableHttp2(true)
                .enableQuic(true)
                .enableBrotli(true)
                .setStoragePath(file.getAbsolutePath())
                .enableHttpCache(0, 0L)
                .build();
    }

    /**
     * Loads the "uri" entry of {@code map} with its "headers" on a daemon thread; reports
     * {@code false} right away when no uri is given.
     */
    public static void fetchAsync(Context context, PlayerConfig config, Map map, ConsumerFunction callback) {
        Map requestHeaders;
        Object uriValue = map.get("uri");
        // A uri that is not a String is treated the same as a missing one.
        String uri = uriValue instanceof String ? (String) uriValue : null;
        if (uri == null) {
            callback.invoke(Boolean.FALSE);
            return;
        }
        Object headersValue = map.get("headers");
        // A headers value that is not a Map is ignored, and an empty map is sent instead.
        Map headers = headersValue instanceof Map ? (Map) headersValue : null;
        if (headers == null) {
            requestHeaders = MapsKt.emptyMap();
        } else {
            requestHeaders = headers;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new ResourceLoadTask(context, config, uri, requestHeaders, handler, callback, 1));
        // A daemon thread, so a load that is still pending does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /** Lazily creates and caches the CronetEngine. Returns null if Cronet is not bundled or creation fails. */
    public final CronetEngine getCronetEngine(Context context) {
        // The fast path reads the volatile field without locking. The same checks are repeated
        // inside the lock so that only one thread tries to build the engine.
        CronetEngine current = cronetEngine;
        if (current != null) {
            return current;
        }
        if (cronetUnavailable) {
            return null;
        }
        CronetEngine created = null;
        synchronized (this) {
            CronetEngine existing = cronetEngine;
            if (existing == null) {
                if (cronetUnavailable) {
                    return null;
                }
                try {
                    // The cached engine is built from the long-lived application context, not from
                    // whatever context the caller passed.
                    Context applicationContext = context.getApplicationContext();
                    created = createCronetEngine(applicationContext);
                } catch (Throwable th) {
                    // A failed creation counts as Cronet being unavailable.
                }
                if (created == null) {
                    cronetUnavailable = true;
                }
                // Null is stored here too when creation failed; it is the flag set just above that
                // stops later attempts.
                cronetEngine = created;
                return created;
            }
            return existing;
        }
    }

    /**
     * Creates data source factory for the given context and config.
     * If engineName is "cronet" and an engine is available: returns the Cronet data source factory.
     * Otherwise returns the OkHttp data source factory.
     */
    public final HttpFactory createDataSourceFactory(Context context, PlayerConfig config, String engineName, Map headers) {
        String userAgent2 = null;
        Map.Entry userAgentEntry = null;
        // Takes the first header whose name equals User-Agent, ignoring case. If there is no
        // match, or the value is null, the system http.agent property is used. Example:
        // {"user-agent": "X", "Referer": "r"} gives user agent "X" and request properties
        // {"Referer": "r"}.
        Iterator it = headers.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry next = (Map.Entry) it.next();
            if (StringsKt.equals((String) next.getKey(), "User-Agent", true)) {
                userAgentEntry = next;
                break;
            }
        }
        if (userAgentEntry != null) {
            userAgent2 = (String) userAgentEntry.getValue();
        }
        if (userAgent2 == null) {
            userAgent2 = System.getProperty("http.agent");
        }
        // Copies the other headers in their original order. Every case variant of User-Agent is
        // left out, so the agent reaches the factory only through its userAgent field.
        Map map = new LinkedHashMap<>();
        for (Map.Entry entry2 : (Set<Map.Entry>) headers.entrySet()) {
            if (!StringsKt.equals((String) entry2.getKey(), "User-Agent", true)) {
                map.put(entry2.getKey(), entry2.getValue());
            }
        }
        CronetEngine cronetEngine2 = null;
        // Any engine name other than "cronet" goes straight to OkHttp, and so does "cronet" when
        // no engine can be built.
        if (engineName.equals("cronet")) {
            cronetEngine2 = getCronetEngine(context);
        }
        if (cronetEngine2 != null) {
            ExecutorService callbackExecutor;
            synchronized (this) {
                callbackExecutor = executor;
                if (callbackExecutor == null) {
                    callbackExecutor = Executors.newSingleThreadExecutor();
                    executor = callbackExecutor;
                }
            }
            CronetSourceFactory cronetFactory = new CronetSourceFactory(cronetEngine2, callbackExecutor);
            cronetFactory.userAgent = userAgent2;
            cronetFactory.requestProperties.set(map);
            // The connect timeout is capped at 5000 ms: a config of 8000 gives 5000, while 3000
            // stays 3000. The read timeout is only cast to int.
            cronetFactory.connectTimeoutMs = (int) Math.min(config.connectTimeoutMs, 5000L);
            cronetFactory.readTimeoutMs = (int) config.readTimeoutMs;
            return cronetFactory;
        }
        // The OkHttp client is shared, so it keeps the timeouts of the first config it was built
        // with.
        HttpClient client = getOkHttpClient(config);
        OkHttpFactory okHttpFactory = new OkHttpFactory(client);
        okHttpFactory.userAgent = userAgent2;
        okHttpFactory.requestProperties.set(map);
        return okHttpFactory;
    }

    /** Returns cached OkHttp client tuned to config (timeouts). */
    public final HttpClient getOkHttpClient(PlayerConfig config) {
        // Double-checked creation: a lock-free read of the volatile field, then a second check
        // under the lock before building.
        HttpClient cached = okHttpClient;
        if (cached != null) {
            return cached;
        }
        synchronized (this) {
            HttpClient existing = okHttpClient;
            if (existing != null) {
                return existing;
            }
            HttpClientBuilder builder = new HttpClientBuilder();
            long connectTimeout = config.connectTimeoutMs;
            builder.connectTimeout = Durations.checkedMillis(connectTimeout);
            long readTimeout = config.readTimeoutMs;
            builder.readTimeout = Durations.checkedMillis(readTimeout);
            builder.followRedirects = true;
            builder.retryOnConnectionFailure = true;
            HttpClient created = new HttpClient(builder);
            okHttpClient = created;
            return created;
        }
    }

    /**
     * Returns "cronet" when the config asks for it, the stream host has not failed with Cronet
     * within the last day and an engine is available; otherwise "okhttp".
     */
    public final String selectNetworkStack(Context context, PlayerConfig config, String streamUrl) {
        Object host;
        // Only the exact string "cronet" can lead to Cronet; any other value returns "okhttp"
        // without parsing the URL.
        if (!config.httpStack.equals("cronet")) {
            return "okhttp";
        }
        String normalizedHost = null;
        if (streamUrl != null) {
            // A parse error is caught and treated as having no host. A null URL or a missing host
            // likewise skips the failure record and goes on to the engine check.
            try {
                host = Uri.parse(streamUrl).getHost();
            } catch (Throwable th) {
                host = ResultKt.createFailure(th);
            }
            String hostName = (String) (host instanceof Result.Failure ? null : host);
            if (hostName != null) {
                // Lowercasing with the root locale makes the preference key the same whatever case
                // the URL's host used.
                normalizedHost = hostName.toLowerCase(Locale.ROOT);
            }
        }
        if (normalizedHost != null) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ethio_cronet_failed", 0);
            // The stored value is read as the wall-clock time, in ms, of this host's last Cronet
            // failure; 0 means there is no record.
            long failedAt = sharedPreferences.getLong(normalizedHost, 0L);
            if (failedAt != 0) {
                // 86400000 ms is 24 hours. A failure recorded 23 hours ago keeps OkHttp; one
                // recorded 25 hours ago is removed, and Cronet is considered again.
                if (System.currentTimeMillis() - failedAt < 86400000) {
                    // Cronet failed on this host within the last day: use OkHttp.
                    return "okhttp";
                }
                // Expired: forget the failure.
                sharedPreferences.edit().remove(normalizedHost).apply();
            }
        }
        // With no recent failure, Cronet still needs a working engine; this call may build the
        // engine on first use.
        if (getCronetEngine(context) == null) {
            return "okhttp";
        }
        return "cronet";
    }
}
