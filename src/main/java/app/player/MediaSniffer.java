package app.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Finds the stream an embed page plays: fetches the page off the main thread and answers, on the
 * main thread, the first .m3u8 or .mpd URL in it (absolute or relative to the page) as a map with
 * "uri", "type" (hls or dash) and the "headers" to play it with, or null when there is none or the
 * timeout runs out first.
 */
public final class MediaSniffer {
    // A URL-like token (no spaces, quotes, brackets or '=') ending in .m3u8 or .mpd, with its query.
    private static final Pattern STREAM = Pattern.compile(
            "[^\\s\"'<>()\\[\\]{},;=]+\\.(m3u8|mpd)(\\?[^\\s\"'<>()\\[\\]{},;]*)?");

    public final Function0<Context> contextSupplier;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MediaSniffer(Function0<Context> contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    public void startSniffing(String page, Map<String, String> headers, String host, long timeoutMs,
            Function1<Object, Unit> callback) {
        AtomicBoolean answered = new AtomicBoolean();
        mainHandler.postDelayed(() -> {
            if (answered.compareAndSet(false, true)) {
                callback.invoke(null);
            }
        }, timeoutMs);
        Thread thread = new Thread(() -> {
            Map<String, Object> found = null;
            try {
                found = sniff(page, headers, host, (int) Math.min(timeoutMs, Integer.MAX_VALUE));
            } catch (Exception ignored) {
                // An unreachable or unreadable page finds nothing.
            }
            Map<String, Object> result = found;
            mainHandler.post(() -> {
                if (answered.compareAndSet(false, true)) {
                    callback.invoke(result);
                }
            });
        }, "MediaSniffer");
        thread.setDaemon(true);
        thread.start();
    }

    private static Map<String, Object> sniff(String page, Map<String, String> headers, String host, int timeoutMs)
            throws Exception {
        URL pageUrl = new URL(page);
        HttpURLConnection connection = (HttpURLConnection) pageUrl.openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        String body;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            body = out.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
        // URLs inside script strings often have escaped slashes.
        Matcher matcher = STREAM.matcher(body.replace("\\/", "/"));
        while (matcher.find()) {
            URL stream;
            try {
                stream = new URL(pageUrl, matcher.group());
            } catch (MalformedURLException e) {
                continue;
            }
            if (!stream.getProtocol().startsWith("http")
                    || host != null && !host.isEmpty() && !host.equalsIgnoreCase(stream.getHost())) {
                continue;
            }
            Map<String, String> playHeaders = new HashMap<>(headers);
            playHeaders.put("Referer", page);
            Map<String, Object> result = new HashMap<>();
            result.put("uri", stream.toString());
            result.put("type", "m3u8".equals(matcher.group(1)) ? "hls" : "dash");
            result.put("headers", playHeaders);
            return result;
        }
        return null;
    }
}
