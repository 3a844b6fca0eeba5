/*
 * Packs many unrelated small jobs into one Runnable. The kind number chosen at construction picks
 * a branch in run, and p is the object that branch casts and works on. Longer jobs sit in helper
 * methods: readRange downloads one ChunkTask, applyNetworkState resets a bandwidth meter after a
 * network type change, drainTaskQueue runs one queued runnable inside a trace event, and
 * releaseCountdown counts down pending codec flushes. Other kinds push the user agent to the
 * request seeder, write pending session metadata, refresh the audio session id, send analytics
 * events or forward a single call. A p of the wrong type for its kind fails with a
 * ClassCastException.
 */
package app.player;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.google.common.base.Preconditions;
import com.melsano.sports.MainActivity;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;

import org.chromium.base.TraceEvent;
import org.chromium.base.task.TaskRunnerImpl;
import org.chromium.net.impl.CronetUrlRequest;

import actions.IndexedAction;
import analytics.CollectorAction;
import analytics.EventCollector;
import audio.AudioOutput;
import audio.AudioPositionTracker;
import audio.AudioSinkImpl;
import bandwidth.BitrateMeter;
import bandwidth.NetworkTypeListener;
import bandwidth.PercentileWindow;
import bandwidthestimate.AdaptiveBitrateMeter;
import bandwidthestimate.PercentileEstimate;
import callbacks.SeedCallback;
import codec.CodecCallbackHandler;
import common.Support;
import common.ToggleAction;
import datasource.DataSource;
import datasource.SourceFactory;
import deferred.DeferredTask;
import embedding.EngineBinding;
import embedding.FlutterHost;
import jobexec.JobExecutor;
import jobs.ScheduledJob;
import media.ListenerGroup;
import media.LooperHandler;
import media.MediaUtil;
import media.NetworkTypeUpdate;
import media.PendingMessage;
import media.ValueChangeTask;
import metadata.SessionMetadata;
import metadatastore.KeyValueMap;
import metadatastore.MetadataStore;
import okhttpsource.RequestHandle;
import player.PlaybackEngine;
import player.PlayerCore;
import seeding.RequestSeeder;
import selection.OutputSelector;
import sessions.ReleaseCallback;
import sessions.SessionHandle;
import sessions.SessionTask;
import app.startup.ExitInfoUtils;
import threading.MirroredValue;
import video.FrameCounter;
import video.VideoFrameHandler;
import video.VsyncListener;

/** Runs one of several small tasks, selected by {@code kind}, on the object {@code p}. */
public final class DispatchTask implements Runnable {
    /**
     * Fixed at construction. Values 0 to 26 each have their own branch in run, and any other value
     * is handled as a vsync listener.
     */
    public final int kind;
    public final Object p;

    public DispatchTask(int kind, Object p) {
        this.kind = kind;
        this.p = p;
    }

    /**
     * Downloads the chunk into its buffer. A failure on the chunk's own source switches to the
     * owner's fallback factory; any other I/O failure is retried once before it is reported.
     */
    private final void readRange() {
        ChunkTask chunk = (ChunkTask) p;
        // Counts failures that happen on the fallback factory or after cancellation; the second
        // such failure is stored as the chunk's error and ends the download.
        int retries = 0;

loop:
        while (!chunk.cancelled) {
            SourceFactory factory = chunk.sourceFactory;
            // True only for attempts made with the chunk's own factory. Only those bytes are added
            // to the mobile byte counter, and only their failures switch to the fallback.
            boolean mobile = factory != null;
            if (factory == null) {
                factory = chunk.owner.fallbackFactory;
            }
            DataSource dataSource = factory.createDataSource();
            try {
                int done;
                // Resumes from the bytes already loaded, so a retry or fallback asks only for the
                // rest. With start 1000, length 5000 and 2000 bytes done, it opens position 3000
                // for 3000 bytes.
                synchronized (chunk.lock) {
                    done = chunk.bytesLoaded;
                }
                dataSource.open(chunk.dataSpec.subrange(chunk.start + done, chunk.length - done));
                while (!chunk.cancelled) {
                    int pos;
                    synchronized (chunk.lock) {
                        pos = chunk.bytesLoaded;
                    }
                    // The buffer is full, so both loops are left and the range counts as done.
                    if (pos >= chunk.length) {
                        break loop;
                    }
                    // Reads at most 32768 bytes per call, straight into the buffer at the current
                    // fill position; it never asks for more than the bytes still missing.
                    int read = dataSource.read(chunk.buffer, pos, Math.min(32768, (int) (chunk.length - pos)));
                    // End of stream leaves only the inner loop; the check below turns a short
                    // range into an error.
                    if (read == -1) {
                        break;
                    }
                    // Progress is published under the lock and waiting threads are woken after
                    // every read, so they can use bytes as they arrive rather than only at the
                    // end.
                    synchronized (chunk.lock) {
                        chunk.bytesLoaded += read;
                        if (mobile) {
                            NetworkMonitor.mobileBytes.addAndGet(read);
                        }
                        chunk.lock.notifyAll();
                    }
                }
                synchronized (chunk.lock) {
                    done = chunk.bytesLoaded;
                }
                // A cancelled chunk that stopped early is not reported as an error here.
                if (done < chunk.length && !chunk.cancelled) {
                    throw new IOException("range ended early");
                }
                break;
            } catch (IOException e) {
                // The first failure on the chunk's own source clears its factory, so the next pass
                // uses the owner's fallback; this does not count as a retry.
                if (mobile && !chunk.cancelled) {
                    chunk.sourceFactory = null;
                } else {
                    // On the fallback one retry is allowed: the first failure loops again, and the
                    // second is stored as the chunk's error with waiters woken. A failure after
                    // cancellation is stored at once.
                    retries++;
                    if (retries > 1 || chunk.cancelled) {
                        synchronized (chunk.lock) {
                            chunk.error = e;
                            chunk.lock.notifyAll();
                        }
                        break;
                    }
                }
            } catch (Exception e2) {
                synchronized (chunk.lock) {
                    chunk.error = new IOException(e2.getClass().getSimpleName());
                    chunk.lock.notifyAll();
                }
                break;
            } finally {
                // A failure while closing is swallowed, so it cannot replace the read's result or
                // an exception that is already in flight.
                try {
                    dataSource.close();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
        }
    }

    /**
     * Applies the network type value to the meter behind a listener that is still reachable. A
     * meter is changed only if it has no type yet or resets on every change, and only if the type
     * differs or its region is still unknown. Types 0, 1 and 8 then just record the type; any
     * other type sets a fresh initial estimate and clears the collected samples.
     */
    private final void applyNetworkState() {
        NetworkTypeUpdate update = (NetworkTypeUpdate) p;
        // When the reference yields null, the update is dropped.
        NetworkTypeListener listener = (NetworkTypeListener) update.listenerRef.get();
        if (listener == null) {
            return;
        }
        int networkType = update.observer.b();
        int listenerKind = listener.kind;
        Object target = listener.target;
        // Kind 0 listeners carry a BitrateMeter and any other kind an AdaptiveBitrateMeter; both
        // follow the same entry rules.
        switch (listenerKind) {
            case 0:
                BitrateMeter meter = (BitrateMeter) target;
                synchronized (meter) {
                    int previousType = meter.networkType;
                    // Example: a meter with type 0 and no region that receives type 2 passes this
                    // check, takes type 2 and looks up its region. Receiving 2 again without the
                    // reset flag, its type is no longer 0, so it is skipped.
                    if ((previousType == 0 || meter.resetOnNetworkChange) && (previousType != networkType || meter.region == null)) {
                        meter.networkType = networkType;
                        if (networkType != 1 && networkType != 0 && networkType != 8) {
                            if (meter.region == null) {
                                // The region is looked up once and then kept for later type
                                // changes.
                                meter.region = MediaUtil.lookupRegion(meter.context);
                            }
                            meter.bitrateEstimate = meter.initialBitrateFor(networkType);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Elapsed time counts only while a transfer is active. The current
                            // sample's bytes, its elapsed time and the new estimate are passed on
                            // only if one of them shows something new.
                            int sampleElapsedMs = meter.activeTransfers > 0 ? (int) (elapsedRealtime - meter.sampleStartMs) : 0;
                            long sampleBytes = meter.sampleBytes;
                            long estimate = meter.bitrateEstimate;
                            if (sampleElapsedMs != 0 || sampleBytes != 0 || estimate != meter.lastReportedBitrate) {
                                meter.lastReportedBitrate = estimate;
                                meter.eventDispatcher.d(sampleBytes, sampleElapsedMs, estimate);
                            }
                            // A new sample starts now and all totals and the percentile window are
                            // cleared, so samples from the old network do not affect estimates on
                            // the new one.
                            meter.sampleStartMs = elapsedRealtime;
                            meter.sampleBytes = 0L;
                            meter.totalBytes = 0L;
                            meter.totalElapsedMs = 0L;
                            PercentileWindow meterWindow = meter.percentileWindow;
                            meterWindow.samples.clear();
                            meterWindow.sortOrder = -1;
                            meterWindow.nextIndex = 0;
                            meterWindow.totalWeight = 0;
                            return;
                        }
                        return;
                    }
                    return;
                }
            default:
                AdaptiveBitrateMeter adaptiveMeter = (AdaptiveBitrateMeter) target;
                synchronized (adaptiveMeter) {
                    int lastType = adaptiveMeter.networkType;
                    if ((lastType == 0 || adaptiveMeter.resetOnNetworkChange) && (lastType != networkType || adaptiveMeter.region == null)) {
                        adaptiveMeter.networkType = networkType;
                        if (networkType != 1 && networkType != 0 && networkType != 8) {
                            if (adaptiveMeter.region == null) {
                                adaptiveMeter.region = MediaUtil.lookupRegion(adaptiveMeter.context);
                            }
                            adaptiveMeter.bitrateEstimate = adaptiveMeter.initialBitrateFor(networkType);
                            BandwidthEstimator bandwidthEstimator = adaptiveMeter.bandwidthEstimator;
                            // The estimator's own monitor is taken while the meter's monitor is
                            // held.
                            synchronized (bandwidthEstimator) {
                                bandwidthEstimator.samples.clear();
                                bandwidthEstimator.accumulatedMs = 0L;
                                bandwidthEstimator.accumulatedBytes = 0L;
                                bandwidthEstimator.stateSince = SystemClock.elapsedRealtime();
                            }
                            PercentileEstimate percentileEstimate = adaptiveMeter.percentileEstimate;
                            PercentileWindow estimateWindow = percentileEstimate.percentileWindow;
                            estimateWindow.samples.clear();
                            estimateWindow.sortOrder = -1;
                            estimateWindow.nextIndex = 0;
                            estimateWindow.totalWeight = 0;
                            // Unlike the BitrateMeter branch, nothing is passed on here; the
                            // percentile estimate is instead flagged so its reset is pending.
                            percentileEstimate.resetPending = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Takes one runnable while holding the runner's lock and runs it after the lock is released.
     * The object returned by the trace call is closed whether the run ends normally or throws; on
     * the throwing path, a failure to close is attached to the original error as suppressed.
     */
    private final void drainTaskQueue() {
        TaskRunnerImpl taskRunnerImpl = (TaskRunnerImpl) this.p;
        TraceEvent traceEvent = TraceEvent.a(taskRunnerImpl.y);
        try {
            ArrayDeque queue;
            Runnable runnable = null;
            synchronized (taskRunnerImpl.C) {
                queue = taskRunnerImpl.E;
                if (queue != null) {
                    runnable = (Runnable) queue.poll();
                }
            }
            if (queue != null) {
                runnable.run();
            }
        } catch (Throwable th) {
            if (traceEvent != null) {
                try {
                    traceEvent.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        if (traceEvent != null) {
            traceEvent.close();
        }
    }

    /**
     * Under the handler's lock, and only if it is not shut down, decrements the pending flush
     * count. Above zero nothing more happens, exactly zero completes the flush, and below zero
     * stores an IllegalStateException as the pending exception. Example: 2 becomes 1 and returns;
     * 1 becomes 0 and completes.
     */
    private final void releaseCountdown() {
        CodecCallbackHandler callbackHandler = (CodecCallbackHandler) p;
        synchronized (callbackHandler.lock) {
            if (!callbackHandler.shutDown) {
                long remaining = callbackHandler.pendingFlushes - 1;
                callbackHandler.pendingFlushes = remaining;
                if (remaining > 0) {
                    return;
                }
                if (remaining < 0) {
                    IllegalStateException illegalStateException = new IllegalStateException();
                    synchronized (callbackHandler.lock) {
                        callbackHandler.pendingException = illegalStateException;
                    }
                } else {
                    callbackHandler.completeFlush();
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every branch returns right after its work, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                PlayerConfig playerConfig = (PlayerConfig) this.p;
                // A changed user agent is copied into the static field and into the seeder. The
                // seeder is marked not ready only if its own value differs, and a seeder that is
                // not ready is prepared again.
                if (!Objects.equals(CronetEngineHolder.userAgent, playerConfig.userAgent)) {
                    String newUserAgent = playerConfig.userAgent;
                    CronetEngineHolder.userAgent = newUserAgent;
                    Object seederLock = RequestSeeder.LOCK;
                    synchronized (seederLock) {
                        if (!RequestSeeder.userAgent.equals(newUserAgent)) {
                            RequestSeeder.userAgent = newUserAgent;
                            RequestSeeder.ready = false;
                        }
                    }
                }
                if (!RequestSeeder.isReady()) {
                    RequestSeeder.prepare(null, new SeedCallback());
                    return;
                }
                return;
            case 1:
                readRange();
                return;
            case 2:
                int none = MainActivity.DEFAULT_VALUE;
                boolean exitReported = ExitInfoUtils.exitReported;
                ExitInfoUtils.resetStartupGuard((MainActivity) this.p);
                return;
            case 3:
                ((EngineBinding) ((FlutterHost) this.p).engine).flutterJni.prefetchDefaultFontManager();
                return;
            case 4:
                // The job is wrapped in a kind-10 DeferredTask and submitted to the job's own
                // executor, not run on this thread.
                ScheduledJob scheduledJob = (ScheduledJob) this.p;
                DeferredTask deferredTask = new DeferredTask(10, scheduledJob);
                ((JobExecutor) scheduledJob.executor).submit(deferredTask);
                return;
            case 5:
                ToggleAction toggleAction = (ToggleAction) this.p;
                if (toggleAction.flag.enabled) {
                    toggleAction.host.view.setMode(3, false);
                    return;
                }
                return;
            case 6:
                // If the reference is marked, takes its value and clears the mark while keeping
                // the value, under the reference's monitor, and writes the value after the lock is
                // released. An unmarked reference means nothing has changed since the last write,
                // so nothing is written; a marked null value is still written.
                SessionMetadata metadata = (SessionMetadata) this.p;
                String value = null;
                boolean changed = true;
                synchronized ((AtomicMarkableReference) metadata.pendingValue) {
                    if (((AtomicMarkableReference) metadata.pendingValue).isMarked()) {
                        value = (String) ((AtomicMarkableReference) metadata.pendingValue).getReference();
                        ((AtomicMarkableReference) metadata.pendingValue).set(value, false);
                    } else {
                        changed = false;
                    }
                }
                if (changed) {
                    ((MetadataStore) metadata.store).writeValue((String) metadata.sessionId, value);
                    return;
                }
                return;
            case 7:
                // The stash is cleared first. If the target is marked, its entries are copied into
                // an unmodifiable map under the map's own lock and the mark is cleared, all while
                // the controller's monitor is held. The store write happens after every lock is
                // released, with the controller's flag passed along.
                PlaybackController markedState = (PlaybackController) this.p;
                Map keys = null;
                ((AtomicReference) markedState.stash).set(null);
                synchronized (markedState) {
                    if (((AtomicMarkableReference) markedState.target).isMarked()) {
                        KeyValueMap keyValueMap = (KeyValueMap) ((AtomicMarkableReference) markedState.target).getReference();
                        synchronized (keyValueMap) {
                            keys = Collections.unmodifiableMap(new HashMap<>(keyValueMap.entries));
                        }
                        AtomicMarkableReference keysRef = (AtomicMarkableReference) markedState.target;
                        keysRef.set((KeyValueMap) keysRef.getReference(), false);
                    }
                }
                if (keys != null) {
                    SessionMetadata owner = (SessionMetadata) markedState.shared;
                    ((MetadataStore) owner.store).writeKeys((String) owner.sessionId, keys, markedState.flag);
                    return;
                }
                return;
            case 8:
                applyNetworkState();
                return;
            case 9:
                androidx.lifecycle.y_2 lifecycleOwner = (androidx.lifecycle.y_2) this.p;
                int count = lifecycleOwner.y;
                androidx.lifecycle.s registry = lifecycleOwner.C;
                if (count == 0) {
                    lifecycleOwner.z = true;
                    registry.d(androidx.lifecycle.j_2.ON_PAUSE);
                }
                if (lifecycleOwner.x == 0 && lifecycleOwner.z) {
                    registry.d(androidx.lifecycle.j_2.ON_STOP);
                    lifecycleOwner.A = true;
                    return;
                }
                return;
            case 10:
                PlayerCore playerCore = (PlayerCore) this.p;
                String deviceInfo = MediaUtil.DEVICE_INFO;
                // Asks the audio manager for a new session id; -1 is stored as 0.
                int audioSessionId = Support.audioManager(playerCore.context).generateAudioSessionId();
                if (audioSessionId == -1) {
                    audioSessionId = 0;
                }
                MirroredValue sessionState = playerCore.audioSessionState;
                Looper myLooper = Looper.myLooper();
                Object current;
                // Reads the mirrored copy that belongs to whichever of its two loopers is running
                // this task; on any other thread checkState throws.
                if (myLooper == ((LooperHandler) sessionState.mainHandler).handler.getLooper()) {
                    current = sessionState.mainValue;
                } else {
                    Preconditions.checkState(myLooper == ((LooperHandler) sessionState.workerHandler).handler.getLooper());
                    current = sessionState.workerValue;
                }
                // When the id changed, the worker copy is set at once and the main copy by a task
                // posted to the main looper, skipped if that looper's thread is no longer alive.
                // The internal handler gets message 40 carrying the id at the front of its queue.
                if (((Integer) current).intValue() != audioSessionId) {
                    Integer sessionId = Integer.valueOf(audioSessionId);
                    sessionState.workerValue = sessionId;
                    ValueChangeTask changeTask = new ValueChangeTask(sessionState, sessionId, 0);
                    LooperHandler mainHandler = (LooperHandler) sessionState.mainHandler;
                    if (mainHandler.handler.getLooper().getThread().isAlive()) {
                        mainHandler.post(changeTask);
                    }
                    LooperHandler internalHandler = playerCore.internal.handler;
                    PendingMessage pendingMessage = internalHandler.obtain(40, audioSessionId, 0);
                    Message message = pendingMessage.message;
                    internalHandler.handler.sendMessageAtFrontOfQueue(message);
                    pendingMessage.recycle();
                    return;
                }
                return;
            case 11:
                // The kind built by the (PlaybackEngine, int) constructor: sends event 1034
                // through the engine's analytics collector.
                EventCollector collector = ((PlaybackEngine) this.p).analytics;
                collector.sendEvent(collector.eventTime(), 1034, new IndexedAction(24));
                return;
            case 12:
                EventCollector eventCollector = (EventCollector) this.p;
                // Sends event 1028, then flushes the collector's listener set.
                eventCollector.sendEvent(eventCollector.eventTime(), 1028, new CollectorAction(0));
                eventCollector.listeners.flush();
                return;
            case 13:
                ((AudioOutput) this.p).onReleased();
                return;
            case 14:
                ListenerGroup listenerGroup = (ListenerGroup) this.p;
                // Does nothing unless it runs on the group's own thread.
                if (Thread.currentThread() == listenerGroup.thread) {
                    listenerGroup.sendEvent(-1, new CollectorAction(28));
                    return;
                }
                return;
            case 15:
                AudioPositionTracker tracker = (AudioPositionTracker) this.p;
                // At 300000 ms (5 minutes) or more since the last check, the sink is marked as
                // needing a reset and the count restarts; at 299999 nothing happens.
                if (tracker.elapsedSinceCheckMs >= 300000L) {
                    ((AudioSinkImpl) tracker.listener.sink).needsReset = true;
                    tracker.elapsedSinceCheckMs = 0L;
                    return;
                }
                return;
            case 16:
                SessionHandle sessionHandle = (SessionHandle) this.p;
                // A second run finds released already set and does nothing. A null callback is
                // skipped, but the handle is still removed from the manager's list.
                if (!sessionHandle.released) {
                    ReleaseCallback callback = sessionHandle.callback;
                    if (callback != null) {
                        callback.onReleased(sessionHandle.session);
                    }
                    sessionHandle.manager.handles.remove(sessionHandle);
                    sessionHandle.released = true;
                    return;
                }
                return;
            case 17:
                ((SessionTask) this.p).complete(null);
                return;
            case 18:
                ((RequestHandle) this.p).finish();
                return;
            case 19:
                drainTaskQueue();
                return;
            case 20:
                ((io.flutter.plugin.platform.o_2) this.p).f(false);
                return;
            case 21:
                releaseCountdown();
                return;
            case 22:
                ((CronetUrlRequest) this.p).g.d.decrementAndGet();
                return;
            case 23:
                OutputSelector selector = (OutputSelector) this.p;
                // Needs the feature setting, Android API 32 or newer, a state whose flag is set
                // and an attached engine; only then is message 10 with a null object sent to the
                // engine's handler. If any condition is missing, nothing happens.
                if (selector.settings.featureEnabled && Build.VERSION.SDK_INT >= 32) {
                    PlaybackController state = selector.state;
                    if (state != null && state.flag) {
                        PlaybackEngine engine = selector.engine;
                        if (engine != null) {
                            engine.handler.obtainWithObject(10, null).sendToTarget();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 24:
                // Nothing to do for this kind.
                return;
            case 25:
                ((VideoFrameHandler) this.p).listener.notifyFrame();
                return;
            case 26:
                ((FrameCounter) this.p).pendingFrames--;
                return;
            default:
                // Every kind outside 0 to 26 lands here and posts the listener itself as the
                // choreographer's vsync callback.
                VsyncListener vsyncListener = (VsyncListener) this.p;
                vsyncListener.choreographer.postVsyncCallback(vsyncListener);
                return;
        }
    }

    /**
     * Always gives kind 11, the analytics branch of run, for the given engine.
     */
    public DispatchTask(PlaybackEngine engine, int marker) {
        this.kind = 11;
        this.p = engine;
    }
}
