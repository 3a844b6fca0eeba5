package app.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.Collections;
import java.util.Map;

/**
 * Loads a uri with its headers through the HTTP stack the holder picks for it, reads it to the end
 * and posts whether that worked to the callback on the handler.
 */
public final class ResourceLoadTask implements Runnable {
    public final Context context;
    public final PlayerConfig config;
    public final String uri;
    public final Map headers;
    public final Handler handler;
    public final ConsumerFunction callback;

    public ResourceLoadTask(Context context, PlayerConfig config, String uri, Map headers, Handler handler,
                            ConsumerFunction callback, int kind) {
        this.context = context;
        this.config = config;
        this.uri = uri;
        this.headers = headers;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean ok = false;
        X.h_2 source = null;
        try {
            CronetEngineHolder holder = CronetEngineHolder.INSTANCE;
            String stack = holder.selectNetworkStack(context, config, uri);
            source = holder.createDataSourceFactory(context, config, stack, headers).a();
            source.t(new X.o_2(Uri.parse(uri), 1, null, Collections.emptyMap(), 0L, -1L, null, 0));
            byte[] buffer = new byte[16384];
            while (source.read(buffer, 0, buffer.length) != -1) {
                // Read to the end; only success matters.
            }
            ok = true;
        } catch (Exception e) {
            // Any failure, a bad status included, answers false.
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (Exception ignored) {
                    // Already answered by the read.
                }
            }
        }
        handler.post(new DeferredAction(0, callback, ok));
    }
}
