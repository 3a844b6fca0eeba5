// Stand-in for Media3's ExoPlayer (ExoPlayerImpl), a plain engine that decodes and renders
// nothing. It holds play-when-ready, the state (1 idle, 2 buffering, 3 ready, 4 ended), the volume
// and a position that moves with the clock while playing. prepare() loads, on its playback thread,
// the manifest through the media source's manifest factory, makes one video group of its
// variants, then an audio and a text group of its renditions (chosen by the track-selection
// parameters' overrides, else by default; never loaded), builds the video selection through the
// app's track selector, then loads segment after segment through the segment factory while the
// load control asks for more, the selection choosing each one (each data source reports to the
// bandwidth meter). A live HLS media playlist is read again (at most once a target duration) when
// the next segment's number is past its end; a number below its first fails with 1002 (behind
// the live window). Before protected media first loads, the app's DRM session manager for one of
// its schemes runs one key request (6004 when it fails). It reports on the main looper: tracks,
// the format shown (again when another variant loads), the video size, ready after the first
// segment, and, with a surface (or surface holder) set while playing, the first frame. Preparing
// again after a seek keeps a live item's position, as Media3 does; a new source or a seek to the
// default position starts it at its live offset. A failed load is retried as the media source's
// load-error policy says, and becomes a player error once it gives up.
package b0;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.PlayerEventListener;

public final class C_2 implements engine.PlayerEngine {
    private static final long UNSET = -9223372036854775807L;

    // Player listeners, analytics collector, parts release() switches off, the internal player.
    public final media.ListenerGroup J_2 = new media.ListenerGroup();
    public final analytics.EventCollector P;
    public final ComponentSwitch V_3 = new ComponentSwitch();
    public final ComponentSwitch W = new ComponentSwitch();
    public final ComponentSwitch X = new ComponentSwitch();
    public A_2 b0_3;
    public final ListenerRegistration a0;
    public final L_2 I;
    public final V.J G;
    public final r0.f_2 R;
    // Playback info, output surface and holder, cues, released, skip silence, audio attributes.
    public g0_2 J0 = new g0_2(new S.j0_2(null), new n0.D_2(null), 1);
    public Surface p0;
    public SurfaceHolder q0;
    public U.c_2 y0 = U.c_2.d;
    public boolean C0;
    public boolean x0;
    public S.d_2 u0;

    private final q0.p_2 trackSelector;
    private final e_2 liveControl;
    private n0.a_2 source;
    private volatile boolean playWhenReady;
    private float volume = 1f;
    private volatile long positionMs;
    private volatile long anchorMs;
    private long durationMs = UNSET;
    private long bufferedMs;
    private final N_2 loadControl;
    private boolean live;
    private volatile int generation;
    // The position (us) a seek asked for; unset for the default position.
    private volatile long requestedUs = UNSET;
    private media.TrackSet tracks = new media.TrackSet(Collections.emptyList());
    private Object parameters = new q0.k_2(new q0.j_2(null));
    private S.t_2 shownFormat;
    private volatile Load shown;
    private boolean firstFrame;
    private final Runnable endCheck = this::checkEnded;

    public C_2(l builder) {
        trackSelector = (q0.p_2) builder.e.b;
        R = (r0.f_2) builder.g.b;
        loadControl = (N_2) builder.f.b;
        liveControl = builder.t;
        u0 = builder.j;
        G = new V.J(new Handler(Looper.getMainLooper()));
        P = new analytics.EventCollector(G);
        a0 = new ListenerRegistration(this, new V.B_2(), G);
        I = new L_2();
        R.addEventListener(G.a, P);
    }

    /** Copy of the playback info in another state. */
    public static g0_2 F0(g0_2 info, int state) {
        g0_2 copy = info.copy();
        copy.e = state;
        return copy;
    }

    // ---- state, position, listeners (main thread)

    private boolean playing() {
        return playWhenReady && J0.e == 3;
    }

    private void anchor() {
        positionMs = s0();
        anchorMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (J0.e == state) return;
        anchor();
        J0.e = state;
        J_2.c(4, l -> ((PlayerEventListener) l).onPlaybackStateChanged(state));
    }

    /** Flushes the events, reports the first frame when due, schedules the end of a finite item. */
    private void changed() {
        J_2.b();
        Object output = p0 != null ? p0 : q0;
        if (!firstFrame && playing() && output != null && shownFormat != null) {
            firstFrame = true;
            c0.a_2 time = P.eventTime();
            P.f.e(26, l -> ((c0.b_2) l).k(time, output));
        }
        G.a.removeCallbacks(endCheck);
        if (playing() && !live && durationMs != UNSET) G.a.postDelayed(endCheck, Math.max(0, durationMs - s0()));
    }

    private void checkEnded() {
        if (playing() && s0() >= durationMs) setState(4);
        changed();
    }

    public void Z0() {
    }

    public int o() {
        return J0.e;
    }

    @Override
    public int getPlaybackState() {
        return o();
    }

    public boolean j() {
        return playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean a0() {
        return playing();
    }

    public long s0() {
        long p = positionMs + (playing() ? SystemClock.elapsedRealtime() - anchorMs : 0);
        return !live && durationMs != UNSET ? Math.min(p, durationMs) : p;
    }

    @Override
    public long getCurrentPosition() {
        return s0();
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return 0;
    }

    public int q0() {
        return 0;
    }

    /** Buffered position in ms. */
    public long k0() {
        return Math.max(bufferedMs, s0());
    }

    /** Live offset in ms: the live window's length past the position, else unset. */
    public long O() {
        return live && durationMs != UNSET ? Math.max(0, durationMs - s0()) : UNSET;
    }

    public S.PlaybackParameters z0() {
        return S.PlaybackParameters.DEFAULT;
    }

    public S.j0_2 u0() {
        return J0.a;
    }

    public media.TrackSet v0() {
        return tracks;
    }

    public Object D0() {
        return parameters;
    }

    /** Track selection parameters: they choose the audio and text tracks (the video stays with the selection). */
    public void x(Object trackSelectionParameters) {
        parameters = trackSelectionParameters;
        if (shown == null) return;
        media.TrackSet next = trackSet((S.p0_2) tracks.groups.get(0), shown);
        for (int g = 1; g < next.groups.size(); g++) {
            if (!java.util.Arrays.equals(((S.p0_2) next.groups.get(g)).selectedFlags, ((S.p0_2) tracks.groups.get(g)).selectedFlags)) {
                tracks = next;
                J_2.e(2, l -> ((PlayerEventListener) l).onTracksChanged(next));
                return;
            }
        }
    }

    /** The video group with the variant shown, then the rendition groups with the tracks the parameters choose. */
    private media.TrackSet trackSet(S.p0_2 video, Load load) {
        List<Object> groups = new ArrayList<>(List.of(video));
        q0.k_2 current = (q0.k_2) parameters;
        for (int g = 0; g < load.renditionGroups.size(); g++) {
            S.k0_2 group = load.renditionGroups.get(g);
            S.l0_2 override = (S.l0_2) current.overrides.get(group);
            int chosen = current.disabledTrackTypes.contains(group.c) ? -1
                    : override == null ? load.defaultTracks.get(g) : override.b.isEmpty() ? -1 : ((Number) override.b.get(0)).intValue();
            groups.add(entry(group, chosen));
        }
        return new media.TrackSet(groups);
    }

    /** A group whose tracks are all supported (4), with the one chosen (none when -1). */
    private static S.p0_2 entry(S.k0_2 group, int chosen) {
        int[] support = new int[group.formats.length];
        boolean[] selected = new boolean[support.length];
        java.util.Arrays.fill(support, 4);
        if (chosen >= 0) selected[chosen] = true;
        return new S.p0_2(group, support, selected);
    }

    public void e(boolean play) {
        if (play == playWhenReady) return;
        anchor();
        playWhenReady = play;
        J_2.c(5, l -> ((PlayerEventListener) l).onPlayWhenReadyChanged(1, play));
        changed();
    }

    public void q() {
        e(true);
    }

    @Override
    public void play() {
        e(true);
    }

    @Override
    public void pause() {
        e(false);
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public void c0(long positionMs, int windowIndex, boolean repeat) {
        this.positionMs = positionMs;
        requestedUs = V.O_2.R(positionMs);
        anchorMs = SystemClock.elapsedRealtime();
        changed();
    }

    @Override
    public void seekToDefaultPosition() {
        c0(J0.a.p() ? 0 : V.O_2.f0(J0.a.window.l), 0, false);
        requestedUs = UNSET;
    }

    @Override
    public void seekToLiveEdge() {
        seekToDefaultPosition();
    }

    public void a() {
        if (J0.e != 1 || source == null) return;
        setState(2);
        startLoad();
        changed();
    }

    @Override
    public void prepare() {
        a();
    }

    /** Stops loading; the item and position stay. */
    public void s() {
        generation++;
        setState(1);
        changed();
    }

    /** Replaces the playlist with the first source; a prepared player loads it at once. */
    public void Q0(List mediaSources, int startIndex, long startPositionMs, boolean resetPosition) {
        generation++;
        source = (n0.a_2) mediaSources.get(0);
        positionMs = startPositionMs == UNSET ? 0 : startPositionMs;
        requestedUs = UNSET;
        anchorMs = SystemClock.elapsedRealtime();
        reset();
        if (J0.e != 1) {
            setState(2);
            startLoad();
        }
        changed();
    }

    /** Removes items; removing the only one ends playback. */
    public void L0(int fromIndex, int toIndex) {
        if (fromIndex > 0 || toIndex <= 0 || source == null) return;
        generation++;
        source = null;
        reset();
        if (J0.e != 1) setState(4);
        changed();
    }

    private void reset() {
        J0.a = new S.j0_2(null);
        durationMs = UNSET;
        bufferedMs = 0;
        live = false;
        shownFormat = null;
        shown = null;
        firstFrame = false;
        if (!tracks.groups.isEmpty()) {
            tracks = new media.TrackSet(Collections.emptyList());
            media.TrackSet empty = tracks;
            J_2.c(2, l -> ((PlayerEventListener) l).onTracksChanged(empty));
        }
    }

    public void K0(V.B_2 listener) {
        J_2.remove(listener);
    }

    // ---- video output

    public void N0() {
        q0 = null;
    }

    public void S0(Object surface) {
        p0 = (Surface) surface;
        changed();
    }

    public void T0(SurfaceHolder holder) {
        N0();
        q0 = holder;
        S0(holder == null ? null : holder.getSurface());
    }

    /** Surface size report; no listener of the app hears it. */
    public void I0(int width, int height) {
    }

    /** Renderer message; the stand-in has no renderers. */
    public void P0(int trackType, int messageType, Object payload) {
    }

    /** Moves playlist items; the playlist holds one item. */
    public void J0(int fromIndex, int toIndex, int newIndex) {
    }

    // ---- loading (playback thread)

    private void startLoad() {
        Load load = new Load(++generation, source);
        I.D.e(() -> load.fetch(load.src.manifestFactory, load.src.mediaItem.b.a, 4, null, null, 0, load::onManifest));
    }

    private interface Step {
        void run(String data) throws IOException;
    }

    /** Thrown by a segment read the track selection asked to cancel. */
    private static final class Abandoned extends IOException {
    }

    /** The segment to load next has left the live window (Media3's BehindLiveWindowException). */
    private static final class BehindLiveWindow extends IOException {
    }

    /** One prepare's loads: manifest, variant playlists, then segment after segment; stale once gen is passed. */
    private final class Load {
        final int gen;
        final n0.a_2 src;
        List<Manifests.Variant> variants;
        S.k0_2 group;
        q0.c_2 selection;
        // The audio and text groups and the track each plays by default (-1 none).
        final List<S.k0_2> renditionGroups = new ArrayList<>();
        final List<Integer> defaultTracks = new ArrayList<>();
        // Loaded chunks not yet played, the newest playlist read (the time line's), the next
        // segment's number, the start position, the live target offset, the loaded end and the
        // position a seek asked for (us).
        final List<o0.MediaChunk> queue = new ArrayList<>();
        Manifests.Media media;
        long next;
        long baseUs;
        long targetUs;
        long loadedUs;
        boolean keysRequested;
        final long keptUs = requestedUs;

        Load(int gen, n0.a_2 src) {
            this.gen = gen;
            this.src = src;
        }

        /** Reads uri fully; a failure is retried as the policy says, else becomes the player error. */
        void fetch(X.g_2 factory, Uri uri, int dataType, S.t_2 format, o0.Chunk chunk, int errorCount, Step next) {
            if (gen != generation) return;
            long start = SystemClock.elapsedRealtime();
            n0.z_2 loadData = new n0.z_2(dataType, format == null ? 0 : 2, format);
            String data;
            try {
                data = read(factory, uri, chunk);
            } catch (IOException e) {
                if (gen != generation) return;
                n0.u_2 info = new n0.u_2(uri, SystemClock.elapsedRealtime() - start, chunk == null ? 0 : chunk.F.y);
                if (e instanceof Abandoned) {
                    G.e(() -> P.f.e(1002, l -> ((c0.b_2) l).m(P.eventTime(), info, loadData)));
                    loadNext();
                    return;
                }
                int count = errorCount + 1;
                I3.u_2 policy = src.loadErrorPolicy;
                long delay = policy == null ? UNSET : policy.d(new P4.j_2(info, loadData, e, count));
                if (delay == UNSET || count > policy.c(dataType)) {
                    fail(gen, e);
                } else {
                    I.D.a.postDelayed(() -> fetch(factory, uri, dataType, format, chunk, count, next), delay);
                }
                return;
            }
            n0.u_2 info = new n0.u_2(uri, SystemClock.elapsedRealtime() - start, data.length());
            G.e(() -> {
                if (gen == generation) P.f.e(1001, l -> ((c0.b_2) l).c(P.eventTime(), info, loadData));
            });
            try {
                next.run(data);
            } catch (IOException e) {
                fail(gen, e);
            }
        }

        String read(X.g_2 factory, Uri uri, o0.Chunk chunk) throws IOException {
            X.h_2 dataSource = factory.a();
            X.TransferListener meterListener = R.getTransferListener();
            if (meterListener != null) dataSource.addTransferListener(meterListener);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                dataSource.t(new X.o_2(uri, 1, null, Collections.emptyMap(), 0L, -1L, null, 0));
                byte[] buffer = new byte[16384];
                for (int n; (n = dataSource.read(buffer, 0, buffer.length)) != -1; ) {
                    out.write(buffer, 0, n);
                    if (chunk == null) continue;
                    chunk.F.y += n;
                    if (selection.shouldCancelChunkLoad(s0() * 1000, chunk, queue)) throw new Abandoned();
                }
            } finally {
                dataSource.close();
            }
            return out.toString("ISO-8859-1");
        }

        void onManifest(String text) throws IOException {
            Uri uri = src.mediaItem.b.a;
            List<Manifests.Rendition> renditions = new ArrayList<>();
            variants = src.hls ? Manifests.hls(text, uri, renditions) : Manifests.dash(text, uri, renditions);
            S.t_2[] formats = new S.t_2[variants.size()];
            for (int i = 0; i < formats.length; i++) formats[i] = variants.get(i).format;
            group = new S.k0_2(2, formats);
            // By default audio plays the first DEFAULT rendition, else the first; text the first DEFAULT one, else none.
            for (int type : new int[] {1, 3}) {
                List<S.Format> typeFormats = new ArrayList<>();
                int byDefault = -1;
                for (Manifests.Rendition rendition : renditions) {
                    if (rendition.type != type) continue;
                    if (rendition.byDefault && byDefault < 0) byDefault = typeFormats.size();
                    typeFormats.add(rendition.format);
                }
                if (typeFormats.isEmpty()) continue;
                renditionGroups.add(new S.k0_2(type, typeFormats.toArray(new S.Format[0])));
                defaultTracks.add(byDefault < 0 && type == 1 ? 0 : byDefault);
            }
            selection = trackSelector.selectVideo(group, R);
            loadNext();
        }

        /**
         * Makes the segment of the newest playlist that holds positionUs (else its first, or the
         * one after its last) the next to load.
         */
        void startAt(long positionUs) {
            loadedUs = media.startUs;
            for (next = media.firstNumber; next < media.firstNumber + media.segments.size(); next++) {
                long endUs = loadedUs + Math.max(0, media.segmentsUs.get((int) (next - media.firstNumber)));
                if (endUs > positionUs) break;
                loadedUs = endUs;
            }
        }

        /**
         * After the first segment: follows a seek, lets the selection shorten the queue and asks
         * the load control whether to load more (else looks again in 200 ms). Then the selection
         * chooses and the next segment of that variant loads.
         */
        void loadNext() {
            if (gen != generation) return;
            // Until its first segment shows, the item plays from its start position.
            long positionUs = shown == this ? s0() * 1000 : baseUs;
            if (media != null) {
                queue.removeIf(chunk -> chunk.E <= positionUs);
                if (positionUs < (queue.isEmpty() ? loadedUs : queue.get(0).D) || positionUs > loadedUs) {
                    // Loading starts again at the segment that holds the position.
                    queue.clear();
                    startAt(positionUs);
                }
                int keep = selection.evaluateQueueSize(positionUs, queue);
                if (keep < queue.size()) {
                    loadedUs = queue.get(keep).D;
                    next -= queue.size() - keep;
                    queue.subList(keep, queue.size()).clear();
                }
                boolean ended = !media.live && next >= media.firstNumber + media.segments.size();
                if (ended || !loadControl.i(new M_2(Math.max(0, loadedUs - positionUs), false, media.durationUs))) {
                    I.D.a.postDelayed(this::loadNext, 200);
                    return;
                }
            }
            selection.updateSelectedTrack(positionUs, Math.max(0, loadedUs - positionUs), UNSET, queue, new o0.MediaChunkIterator[0]);
            load(selection.tracks[selection.getSelectedIndex()]);
        }

        /**
         * Loads the variant's next segment, found by its number. Its media playlist is read first
         * when not yet known, and read again (at most once a target duration) when a live HLS
         * playlist has no segment of that number yet.
         */
        void load(int selected) {
            Manifests.Variant variant = variants.get(selected);
            Manifests.Media known = variant.media;
            if (known == null || src.hls && known.live && next >= known.firstNumber + known.segments.size()) {
                if (known != null && SystemClock.elapsedRealtime() - variant.readAtMs < known.targetDurationUs / 1000) {
                    I.D.a.postDelayed(this::loadNext, 200);
                    return;
                }
                fetch(src.manifestFactory, variant.uri, 4, variant.format, null, 0, playlist -> {
                    Manifests.Media fresh = Manifests.hlsMedia(playlist, variant.uri);
                    variant.readAtMs = SystemClock.elapsedRealtime();
                    if (media != null) {
                        fresh.placeAfter(media);
                        media = fresh;
                    }
                    variant.media = fresh;
                    load(selected);
                });
                return;
            }
            if (media == null) {
                // A live item starts its target offset (else three segments) before the end, on a
                // time line that starts with its first playlist.
                media = known;
                targetUs = src.mediaItem.d != null && src.mediaItem.d.a != UNSET ? V.O_2.R(src.mediaItem.d.a) : 3 * Math.max(0, media.segmentsUs.get(0));
                baseUs = media.live && media.durationUs != UNSET ? Math.max(0, media.durationUs - targetUs) : 0;
                startAt(media.live && keptUs != UNSET ? keptUs : baseUs);
            }
            if (!keysRequested && !known.schemes.isEmpty() && src.drmProvider != null) {
                // Before protected media first loads, one key request through the app's session
                // manager for its scheme; the init data stands for the request MediaDrm would make.
                keysRequested = true;
                g0.g_2 manager = (g0.g_2) src.drmProvider.select(src.mediaItem);
                byte[] initData = known.schemes.get(manager.uuid);
                if (initData != null) {
                    try {
                        manager.callback.p(manager.uuid, new g0.s(initData, ""));
                    } catch (g0.C_2 e) {
                        fail(gen, e);
                        return;
                    }
                }
            }
            int k = (int) (next - known.firstNumber);
            if (k < 0) {
                fail(gen, new BehindLiveWindow());
                return;
            }
            if (k >= known.segments.size()) {
                I.D.a.postDelayed(this::loadNext, 200);
                return;
            }
            o0.MediaChunk chunk = new o0.MediaChunk(variant.format, loadedUs, loadedUs + Math.max(0, known.segmentsUs.get(k)));
            long windowEndUs = media.durationUs == UNSET ? UNSET : media.startUs + media.durationUs;
            fetch(src.segmentFactory, known.segments.get(k), 1, variant.format, chunk, 0, data -> {
                queue.add(chunk);
                next++;
                loadedUs = chunk.E;
                G.e(() -> onLoaded(this, selected, chunk.E, windowEndUs));
                I.D.e(this::loadNext);
            });
        }
    }

    // ---- results (main thread)

    /**
     * A segment has loaded: the first of a prepare gives the timeline (a live item starts at its
     * start position) and readiness, another variant its format; a live window's end moves on.
     */
    private void onLoaded(Load load, int selected, long loadedUs, long windowEndUs) {
        if (load.gen != generation) return;
        bufferedMs = V.O_2.f0(loadedUs);
        if (shown != load) {
            live = load.media.live;
            S.i0_2 window = new S.i0_2();
            window.i = live;
            window.live = live;
            window.h = true;
            window.l = load.baseUs;
            if (live) {
                liveControl.b(load.targetUs);
                positionMs = V.O_2.f0(load.keptUs != UNSET ? load.keptUs : load.baseUs);
                anchorMs = SystemClock.elapsedRealtime();
            }
            J0.a = new S.j0_2(window);
            J0.b = new n0.D_2(J0.a.uid);
            shown = load;
        } else if (live && windowEndUs != UNSET) {
            J0.a.window.l = Math.max(0, windowEndUs - load.targetUs);
        }
        J0.a.window.m = windowEndUs;
        durationMs = V.O_2.f0(windowEndUs);
        S.k0_2 group = load.group;
        S.t_2 format = load.variants.get(selected).format;
        if (format != shownFormat) {
            tracks = trackSet(entry(group, selected), load);
            media.TrackSet current = tracks;
            J_2.e(2, l -> ((PlayerEventListener) l).onTracksChanged(current));
            shownFormat = format;
            c0.a_2 time = P.eventTime();
            P.f.e(1017, l -> ((c0.b_2) l).d(time, format));
            media.VideoDimensions size = new media.VideoDimensions(format.width, format.height, 1f);
            J_2.c(25, l -> ((PlayerEventListener) l).onVideoSizeChanged(size));
        }
        if (J0.e == 2) setState(3);
        changed();
    }

    private void fail(int gen, IOException error) {
        G.e(() -> {
            if (gen != generation) return;
            generation++;
            // Media3's codes: a data source's own reason (2001 no connection, 2004 bad status),
            // 3002 a malformed manifest, 1002 behind the live window, 6004 a failed key request,
            // else 2000.
            int code = error instanceof X.l ? ((X.l) error).reason : error instanceof S.Q_2 ? 3002
                    : error instanceof BehindLiveWindow ? 1002 : error instanceof g0.C_2 ? 6004 : 2000;
            media.PlaybackError playbackError = new media.PlaybackError("Source error", error, code);
            J_2.c(10, l -> ((PlayerEventListener) l).onPlayerError(playbackError));
            setState(1);
            changed();
        });
    }
}
