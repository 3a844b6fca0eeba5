package app.player;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.MapsKt;

/**
 * Forwards player analytics callbacks to the session as debug logs and events.
 */
public final class PlayerEventListener implements c0.b_2 {
    public final PlayerSession session;

    public PlayerEventListener(PlayerSession session) {
        this.session = session;
    }

    /** A load of a video or default track whose format has a known height. */
    @Override
    public final void c(c0.a_2 eventTime, n0.u_2 loadEventInfo, n0.z_2 mediaLoadData) {
        S.t_2 format = mediaLoadData.c;
        if (format == null) {
            return;
        }

        // 2 is the video track type, 0 the default one.
        int trackType = mediaLoadData.b;
        if (trackType != 2 && trackType != 0) return;

        if (format.x == -1) return;

        session.logDebug(
                "loaded bitrate=" + format.k +
                        " height=" + format.x +
                        " bytes=" + loadEventInfo.g +
                        " ms=" + loadEventInfo.f);
    }

    /** An abandoned load whose format has a known height. */
    @Override
    public final void m(c0.a_2 eventTime, n0.u_2 loadEventInfo, n0.z_2 mediaLoadData) {
        S.t_2 format = mediaLoadData.c;
        if (format == null || format.x == -1) {
            return;
        }
        session.logDebug("abandoned bitrate=" + format.k + " height=" + format.x);
    }

    /** The rendition actually shown. */
    @Override
    public final void d(c0.a_2 eventTime, S.t_2 format) {
        session.logDebug("shown bitrate=" + format.k +
                " height=" + format.x);
        // A height or bitrate of -1 is sent as null, so the receiver sees no value instead of -1.
        session.sendEvent("format", MapsKt.mapOf(
                new Pair("height", format.x == -1 ? null : format.x),
                new Pair("bitrate", format.k == -1 ? null : format.k),
                new Pair("codecs", format.l_2)));
    }

    /**
     * Only the bitrate estimate is used; the load time and byte totals are ignored.
     */
    @Override
    public final void i(
            c0.a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // The latest estimate is kept on the session; the progress poll sends it as bandwidthBps
        // and the debug tick as est.
        session.bandwidthBps = bitrateEstimate;

        // Keep at most 10000 estimates, dropping the oldest.
        ArrayDeque trail = session.pendingSamples;
        trail.addLast(bitrateEstimate);
        if (trail.size() > 10_000) {
            trail.removeFirst();
        }
    }

    /** Accumulates dropped frames. */
    @Override
    public final void l(c0.a_2 eventTime, int droppedFrames) {
        // This is a running total for the session and is never reset here; the progress poll sends
        // it as droppedFrames.
        session.droppedFrames += (long) droppedFrames;
    }

    /**
     * Does its work only while firstFrameRendered is false, and sets it on the first call.
     */
    @Override
    public final void k(c0.a_2 eventTime, Object output) {
        if (session.firstFrameRendered) {
            // Only the first rendered frame is reported.
            return;
        }

        // Set before any other work. Later frames then return early, and PollTask starts ambient
        // sampling and black-frame checks instead of the no-picture countdown.
        session.firstFrameRendered = true;

        if (session.httpFallback) {
            // Record the source host with the current time.
            Object rawURI = session.sourceParams != null ? session.sourceParams.get("uri") : null;

            // A uri value that is not a String is treated as missing.
            String url = rawURI instanceof String raw ? raw : null;

            if (url != null) {
                Context context = session.context;

                String hostArg = null;

                try {
                    hostArg = Uri.parse(url).getHost();
                } catch (Throwable t) {
                    // A URI that fails to parse has no host.
                }

                String host = null;

                if (hostArg != null) {
                    // Locale.ROOT keeps the key the same on every device locale, so a Turkish
                    // locale does not change "I" to a dotless "ı".
                    host = hostArg.toLowerCase(Locale.ROOT);
                }

                if (host != null) {
                    final Context applicationContext = context.getApplicationContext();
                    final String name = "ethio_cronet_failed";
                    final int mode = 0;

                    // The preference is keyed by host, so a later record for the same host
                    // overwrites the earlier time. apply() writes in the background instead of
                    // blocking the frame callback.
                    applicationContext.getSharedPreferences(name, mode).edit()
                        .putLong(host, System.currentTimeMillis())
                        .apply();
                }
            }
        }

        session.logDebug("firstFrame sinceSourceMs=" + (SystemClock.elapsedRealtime() - session.startElapsedMs));

        // Uses elapsedRealtime, which is monotonic, so wall-clock changes do not affect the
        // reported delay.
        long elapsed = SystemClock.elapsedRealtime() - session.startElapsedMs;

        session.sendEvent(
                "firstFrame", MapsKt.mapOf(new Pair("sinceSourceMs", elapsed)));
    }
}
