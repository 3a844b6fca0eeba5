/*
 * Drives a PlayerSession's periodic work from its mainHandler: each PollTask does one tick and
 * reposts itself, reading and writing session fields that the listeners also use. The ambient and
 * picture loops start asynchronous PixelCopy requests, whose results arrive later on the same
 * handler in AmbientColorListener and BlackFrameListener; those listeners recheck the session
 * before using the sample. The progress loop gathers position, buffer, window, live and counter
 * values into one "progress" event and may clear startCapped. Because these callbacks all run on
 * mainHandler, these classes touch the session fields from that one thread.
 */
package app.player;

import S.i0_2;
import S.p0_2;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.media3.common.C;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Runs one of three self-reposting loops on mainHandler, chosen by kind: 0 samples ambient colors
 * every 1000 ms, 1 checks for a missing picture every 1000 ms, and any other value sends progress
 * every config.progressIntervalMs ms. Each loop ends once session.released is set.
 */
public final class PollTask implements Runnable {
    /**
     * Set once at construction and switched on every tick, so one instance always runs the same
     * loop.
     */
    public final int kind;
    public final PlayerSession session;

    public PollTask(PlayerSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                PlayerSession session = this.session;

                if (session.released) {
                    return;
                }

                // Returning here also ends the ambient loop, because the repost at the bottom is
                // skipped; a new post is needed to restart it.
                if (!session.preparing) {
                    return;
                }

                SurfaceView sv = session.surfaceView;
                android.os.Handler mainHandler = session.mainHandler;

                // A sample is taken only with a view, a first rendered frame and exoPlayer.a0()
                // true; otherwise the tick only reposts.
                if (sv != null && session.firstFrameRendered && session.exoPlayer.a0()) {
                    Surface surface = sv.getHolder().getSurface();

                    if (surface != null) {
                        boolean valid = surface.isValid();
                        if (valid) {
                            try {
                                Bitmap ambientSample = (Bitmap) session.ambientSample.getValue();
                                // A new listener is made for each request. Its result is delivered
                                // on mainHandler, the same thread that runs this loop.
                                AmbientColorListener listener = new AmbientColorListener(session);
                                PixelCopy.request(sv, ambientSample, listener, mainHandler);
                            } catch (IllegalArgumentException e) {
                                // Skip this sample; the next tick tries again.
                            }
                        }
                    }
                }

                // This repost happens whether or not a copy was requested, so sampling resumes
                // once the conditions above hold.
                mainHandler.postDelayed(this, 1000L);
                return;
            }
            case 1 -> {
                PlayerSession session = this.session;

                if (session.released) {
                    return;
                }

                // Reposting first means a tick that fails the checks below still keeps the loop
                // alive; only released stops it.
                session.mainHandler.postDelayed(this, 1000L);

                Map sourceParams = session.sourceParams;

                if (sourceParams != null && !session.noPicture && !session.loadControl.useCustomBuffer && session.exoPlayer.a0()) {
                    if (!session.firstFrameRendered) {
                        // No first frame yet: after 8 s of playback, report why.
                        session.sourceStartMs += 1000L;

                        // sourceStartMs gains 1000 only on ticks that pass the checks above, so
                        // the eighth such tick reaches 8000. With the 1000 ms repost, that is
                        // about 8 s of qualifying time.
                        if (session.sourceStartMs >= 8000L) {
                            Iterable groups = session.exoPlayer.v0().a;

                            ArrayList videoGroups = new ArrayList();

                            for (Object p0 : groups) {
                                p0_2 value = (p0_2) p0;

                                // Group type 2 is video, the same track type that the load
                                // listener filters on.
                                if (value.b.c == 2) {
                                    videoGroups.add(p0);
                                }
                            }

                            String reason = null;

                            // No video group gives noVideo, any video track with support level 4
                            // gives noFrames, and anything else gives videoUnsupported. For
                            // example, one video group with track supports {3, 4} gives noFrames,
                            // while {3, 3} gives videoUnsupported.
                            if (videoGroups.isEmpty()) {
                                reason = "noVideo";
                            } else {
                                if (!videoGroups.isEmpty()) {

                                    Iterator<p0_2> groupIterator = videoGroups.iterator();

                                    while (groupIterator.hasNext()) {
                                        p0_2 value = groupIterator.next();

                                        // A track with support level 4 can be played.
                                        for (int track = 0; track < value.d.length; ++track) {
                                            if (value.d[track] == 4) {
                                                reason = "noFrames";
                                                // The break leaves only the track loop. Later groups
                                                // are still scanned, but reason stays noFrames.
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (reason == null) {
                                    reason = "videoUnsupported";
                                }
                            }

                            PlayerSession.reportNoPicture(session, reason);
                        }
                    } else if (sourceParams.get("widevineLicenseUri") == null) {
                        // Reaching here means a frame has rendered. Black-frame sampling runs only
                        // when sourceParams has no non-null widevineLicenseUri.
                        SurfaceView sv = session.surfaceView;

                        if (sv != null) {
                            Surface surface = sv.getHolder().getSurface();

                            if (surface != null && surface.isValid()) {
                                try {
                                    Bitmap frameSample = (Bitmap) session.frameSample.getValue();
                                    // The listener keeps this exact sourceParams map and drops the
                                    // result if the session's map is a different object by then,
                                    // so a copy that finishes after a source change is ignored.
                                    BlackFrameListener listener = new BlackFrameListener(session, sourceParams);
                                    PixelCopy.request(sv, frameSample, listener, session.mainHandler);
                                } catch (IllegalArgumentException e) {
                                    // Skip this sample; the next tick tries again.
                                }
                            }
                        }
                    }
                }

                return;
            }
            default -> {
                PlayerSession session = this.session;

                if (session.released) {
                    return;
                }

                b0.C_2 player = session.exoPlayer;

                // While player.o() returns 1, no progress event is sent, but the debug tick and
                // the repost below still run.
                if (player.o() != 1) {
                    if (session.startCapped && player.o() == 3) {
                        // This is the same buffered-ahead amount sent as bufferedMs. Once it
                        // reaches config.liveStartCapLiftBufferMs the flag is cleared, so this runs at most once until
                        // startCapped is set again.
                        long bufferedAheadMs = ((long) player.k0()) - player.s0();

                        if (bufferedAheadMs >= session.config.liveStartCapLiftBufferMs) {
                            session.startCapped = false;
                            session.applyQualityState();
                        }
                    }

                    // With a null window, isLive, isDynamic and isSeekable are sent as false, and
                    // windowMs and defaultPositionMs as null.
                    i0_2 window = session.currentWindow();

                    boolean isDynamic;
                    boolean windowIsLive;
                    boolean windowIsSeekable;
                    long windowDurationMs;
                    long windowDefaultPositionMs;

                    if (window != null) {
                        windowDurationMs = V.O_2.f0(window.m);
                        windowDefaultPositionMs = V.O_2.f0(window.l);
                        windowIsLive = window.a();
                        isDynamic = window.i;

                        windowIsSeekable = window.h;
                    } else {
                        windowIsLive = false;
                        isDynamic = false;
                        windowIsSeekable = false;
                        // C.TIME_UNSET marks an unknown value. Every field
                        // holding it is sent as null.
                        windowDurationMs = C.TIME_UNSET;
                        windowDefaultPositionMs = C.TIME_UNSET;
                    }

                    long currentPosition = player.s0();
                    Pair positionMs = new Pair("positionMs", currentPosition);
                    long bufferedPositionMs = (long) player.k0() - currentPosition;
                    // A negative buffer is sent as 0. For example, player.k0() of 9000 with a
                    // position of 10000 gives -1000, which is sent as 0.
                    Pair bufferedMs = new Pair("bufferedMs", bufferedPositionMs < 0 ? 0 : bufferedPositionMs);
                    Object windowMs = windowDurationMs == C.TIME_UNSET ? null : windowDurationMs;
                    Pair windowMs2 = new Pair("windowMs", windowMs);
                    long liveStreamDurationMs = player.O();
                    Object liveOffsetMs = liveStreamDurationMs == C.TIME_UNSET ? null : liveStreamDurationMs;
                    Pair liveOffsetMs2 = new Pair("liveOffsetMs", liveOffsetMs);
                    Object defaultPositionMs = windowDefaultPositionMs == C.TIME_UNSET ? null : windowDefaultPositionMs;
                    Pair defaultPositionMs2 = new Pair("defaultPositionMs", defaultPositionMs);
                    Pair isLive = new Pair("isLive", windowIsLive);
                    Pair isDynamic2 = new Pair("isDynamic", isDynamic);
                    Pair isSeekable = new Pair("isSeekable", windowIsSeekable);
                    Pair speed = new Pair("speed", (double) player.z0().a);
                    Pair bandwidthBps = new Pair("bandwidthBps", session.bandwidthBps);
                    Pair droppedFrames = new Pair("droppedFrames", session.droppedFrames);
                    Pair httpStack = new Pair("httpStack", session.httpLibrary);
                    Pair startCapped = new Pair("startCapped", session.startCapped);
                    Pair continuity = new Pair("continuity", session.continuity);
                    long liveTargetUs = session.liveSpeedControl.h;

                    Object liveTarget = liveTargetUs == C.TIME_UNSET ? null : liveTargetUs;
                    // liveSpeedControl.h is divided by 1000 here, so 3000000 is sent as 3000 and
                    // C.TIME_UNSET as null.
                    Pair liveTargetMs = new Pair("liveTargetMs", liveTarget == null ? liveTarget : ((Long) liveTarget) / 1000L);
                    Long clockOffsetMsValue = null;
                    // clockOffsetMs stays null unless u0.b_2.d() is true. The lock on u0.b_2.b
                    // reads the flag c and the value d together so that they match.
                    if (u0.b_2.d()) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long timeOffset;

                        synchronized (u0.b_2.b) {
                            if (u0.b_2.c) {
                                timeOffset = u0.b_2.d;
                            } else {
                                timeOffset = C.TIME_UNSET;
                            }
                        }

                        long currentTimeMillis = System.currentTimeMillis();
                        // For example, a timeOffset of 500, elapsedRealtime of 10000 and
                        // currentTimeMillis of 10400 give 10400 - 10500 = -100.
                        clockOffsetMsValue = Long.valueOf(currentTimeMillis - (timeOffset + elapsedRealtime));
                    }

                    Pair clockOffsetMs = new Pair("clockOffsetMs", clockOffsetMsValue);

                    // Kotlin's mapOf with pairs keeps insertion order, so the event's keys arrive
                    // in the order listed.
                    session.sendEvent("progress", MapsKt.mapOf(
                            positionMs, bufferedMs, windowMs2,
                            liveOffsetMs2, defaultPositionMs2, isLive,
                            isDynamic2, isSeekable, speed,
                            bandwidthBps, droppedFrames, httpStack,
                            startCapped, continuity, liveTargetMs,
                            clockOffsetMs));
                }

                // Log a tick line once per 1000 ms worth of poll intervals.
                if (session.debugEnabled && ++session.errorCount * session.config.progressIntervalMs >= 1000L) {
                    // With config.progressIntervalMs at 250, the fourth tick gives 4 × 250 = 1000 and resets the
                    // count. The counter only advances while debugEnabled, because &&
                    // short-circuits.
                    session.errorCount = 0;
                    // These values repeat reads made for the progress event. They are taken again
                    // because the tick also logs when no event was built.
                    boolean isPlaying = session.exoPlayer.j();
                    int currentState = session.exoPlayer.o();
                    // Clamped to 0 the same way as bufferedMs in the progress event.
                    long bufferedAheadMs = (long) session.exoPlayer.k0() - session.exoPlayer.s0();
                    boolean lowPoint = bufferedAheadMs < 0;
                    long bufferedDurationMs = bufferedAheadMs;

                    if (lowPoint) {
                        bufferedDurationMs = 0L;
                    }

                    long liveOffsetMs = session.exoPlayer.O();
                    Object liveOffset = liveOffsetMs == C.TIME_UNSET ? null : liveOffsetMs;

                    session.logDebug("tick play=" + isPlaying +
                            " state=" + currentState +
                            " buf=" + bufferedDurationMs +
                            " est=" + session.bandwidthBps +
                            " offset=" + liveOffset);
                }

                // config.progressIntervalMs is read on each tick, so a change to it sets the next
                // delay. The repost runs whether or not an event was sent.
                session.mainHandler.postDelayed(this, session.config.progressIntervalMs);
            }
        }
    }
}
