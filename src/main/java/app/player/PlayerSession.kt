/*
 * Wraps one player instance for a view and the state around it. The constructor seeds a bandwidth
 * meter from stored per-network estimates, builds a buffer-gated load control and the player, then
 * registers listeners and posts polling tasks to the main looper. loadSource flushes pending
 * bandwidth samples, resets per-source counters, applies quality caps and a host-specific start
 * estimate, then hands off to loadMediaSource, which builds the data source chain, optional DRM
 * and an HLS or DASH source. loadControl.useCustomBuffer is shared across play, loadSource,
 * ensureSession and flushHistory. After release, release, sendEvent and ensureSession return
 * early.
 */
package app.player

import S.i0_2
import S.j0_2
import S.k0_2
import S.l0_2
import S.p0_2

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import android.view.SurfaceView

import androidx.media3.common.C
import androidx.media3.exoplayer.dash.DashMediaSource.Factory as DashMediaSourceFactory
import androidx.media3.exoplayer.hls.HlsMediaSource.Factory as HlsMediaSourceFactory

import b0.g0_2

import quality.QualityParser

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.Protocol

import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList

class PlayerSession(
    val viewId: Long,
    @JvmField
    val context: Context,
    val sessionBridge: C2.I_2,
    @JvmField
    val config: PlayerConfig,
) {
    @JvmField
    var continuity = false
    @JvmField
    var darkSamples = 0
    /**
     * Created lazily by ensureSession; closed and nulled when useCustomBuffer is set and again on
     * release.
     */
    var cacheSession: h1.y_2? = null
    var firstFrameSeen = false
    /**
     * Reset to 0 by each loadSource.
     */
    @JvmField
    var sourceStartMs = 0L
    @JvmField
    var errorCount = 0
    /**
     * Set by reportNoPicture and cleared by each loadSource.
     */
    @JvmField
    var noPicture = false
    /**
     * Receives every map built by sendEvent; nulled on release.
     */
    var eventListener: S3.g_2? = null
    /**
     * One-way flag: once true, release, sendEvent and ensureSession return at once.
     */
    @JvmField
    var released = false
    @JvmField
    var surfaceView: SurfaceView? = null
    /**
     * SystemClock.elapsedRealtime() taken when loadSource starts a new source.
     */
    @JvmField
    var startElapsedMs = 0L
    @JvmField
    var firstFrameRendered = false
    @JvmField
    var bufferCount = 0
    @JvmField
    var droppedFrames = 0L
    @JvmField
    var bandwidthBps = 0L
    /**
     * True only when config.liveStartCapBps is positive and playback is not deferred;
     * applyQualityState then caps lockedTrack at liveStartCapBps while no height lock or
     * forced-lowest is requested.
     */
    @JvmField
    var startCapped = false
    /**
     * Arguments of the latest loadSource; flushHistory reads its "uri" host to pick the per-host
     * key, and loadSource flushes before replacing it, so samples are stored under the previous
     * source's host.
     */
    @JvmField
    var sourceParams: Map<String, Any?>? = null
    @JvmField
    var httpFallback = false
    @JvmField
    var preparing = false

    /**
     * release removes every callback and message posted to this handler, including the tick and
     * publish tasks posted in init.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Persisted bandwidth samples: read here and in loadSource, written only by flushHistory.
     */
    val historyStore = BandwidthMemory(context, config)

    /**
     * Typed Any because init picks one of two meter classes depending on config.abrFastEstimator.
     */
    val bandwidthMeter: Any

    init {
        // Remembered per-network estimates seed the bandwidth meter
        val initialEstimates: Map<Int, Long> = if (!config.rememberBandwidth) {
            emptyMap()
        } else {
            val now = System.currentTimeMillis()
            val estimates = LinkedHashMap<Int, Long>()
            // A network type whose weighted median is null is left out and keeps its default
            // below.
            for (networkType in BandwidthMemory.TRACKED_NETWORK_TYPES as List<Int>) {
                val estimate = historyStore.weightedMedianBitrate(now, historyStore.loadSamples("sessions_$networkType", now))
                if (estimate != null) {
                    estimates[networkType] = estimate
                }
            }
            estimates
        }
        val meterContext = historyStore.context
        // This branch also passes a BandwidthEstimator built from the abr sample and window
        // settings.
        if (config.abrFastEstimator) {
            val applicationContext = meterContext.applicationContext
            val clock = t0.c_2()
            val initialBitrates = HashMap<Int, Long>(8)
            // Key 0 starts at 1,000,000 and the other listed keys at C.TIME_UNSET; the loop below
            // runs after these defaults.
            initialBitrates[0] = 1000000L
            initialBitrates[2] = C.TIME_UNSET
            initialBitrates[3] = C.TIME_UNSET
            initialBitrates[4] = C.TIME_UNSET
            initialBitrates[5] = C.TIME_UNSET
            initialBitrates[10] = C.TIME_UNSET
            initialBitrates[9] = C.TIME_UNSET
            initialBitrates[7] = C.TIME_UNSET
            val estimatorConfig = BandwidthEstimator(
                config.abrMinIqrSamples,
                config.abrSampleIntervalMs,
                config.abrEstimateWindowMs,
                config.abrSampleMinBytes,
            )
            // Remembered estimates are written last so they win, e.g. a stored 3,000,000 for key 2
            // replaces its C.TIME_UNSET.
            for ((networkType, estimate) in initialEstimates) {
                initialBitrates[networkType] = estimate
            }
            bandwidthMeter = t0.a_2(applicationContext, initialBitrates, clock, estimatorConfig)
        } else {
            val applicationContext = meterContext?.applicationContext
            val initialBitrates = HashMap<Int, Long>(8)
            initialBitrates[0] = 1000000L
            initialBitrates[2] = C.TIME_UNSET
            initialBitrates[3] = C.TIME_UNSET
            initialBitrates[4] = C.TIME_UNSET
            initialBitrates[5] = C.TIME_UNSET
            initialBitrates[10] = C.TIME_UNSET
            initialBitrates[9] = C.TIME_UNSET
            initialBitrates[7] = C.TIME_UNSET
            for ((networkType, estimate) in initialEstimates) {
                initialBitrates[networkType] = estimate
            }
            bandwidthMeter = r0.i_2(applicationContext, initialBitrates)
        }
    }

    /**
     * One policy instance is shared by the HLS and DASH factories in loadMediaSource, with its
     * retry count from config.liveSegmentRetries.
     */
    val loadErrorPolicy = HttpRetryPolicy(config.liveSegmentRetries, ContextProvider(0, this))

    /**
     * Starts with no limit and lockedTrack at Int.MAX_VALUE, so nothing is capped until
     * applyQualityState runs; the track selection factory holds this same object.
     */
    val qualityState = SelectionState().apply {
        qualityLimit = QualityLimit(null, null, false)
        lockedTrack = Int.MAX_VALUE
    }

    @JvmField
    val loadControl: BufferGatedLoadControl

    @JvmField
    val liveSpeedControl: b0.e_2

    @JvmField
    val exoPlayer: b0.C_2

    init {
        val trackSelector = q0.p_2(context, AdaptiveTrackSelectionFactory(config, qualityState))
        val allocatorSizes = HashMap<Any?, Any?>()
        allocatorSizes[c0.m_2.c.a] = 144179200
        val minBufferMs = config.minBufferMs
        val maxBufferMs = config.maxBufferMs
        val bufferForPlaybackMs = config.bufferForPlaybackMs
        val bufferForPlaybackAfterRebufferMs = config.bufferForPlaybackAfterRebufferMs
        b0.g_2.k(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0")
        b0.g_2.k(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")
        b0.g_2.k(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs")
        b0.g_2.k(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        b0.g_2.k(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs")
        val defaultLoadControl = b0.g_2(
            r0.g_2(),
            minBufferMs,
            minBufferMs,
            maxBufferMs,
            maxBufferMs,
            bufferForPlaybackMs,
            bufferForPlaybackMs,
            bufferForPlaybackAfterRebufferMs,
            bufferForPlaybackAfterRebufferMs,
            true,
            allocatorSizes,
        )
        // Its useCustomBuffer flag is cleared by play and set by loadSource when autoplay is
        // false.
        loadControl = BufferGatedLoadControl(defaultLoadControl, config.standbyBufferMs, config.liveStartBufferMs)
        // loadSource sets its d field to C.TIME_UNSET and calls a() for every new source.
        liveSpeedControl = b0.e_2(
            V.O_2.R(20L),
            V.O_2.R(500L),
        )
        // Each setter is preceded by checkState(!builder.B) and B is set true last, so any later
        // setter on this builder fails that check.
        val builder = b0.l(context)
        Preconditions.checkState(!builder.B)
        builder.t = liveSpeedControl
        Preconditions.checkState(!builder.B)
        builder.e = b0.k_2(2, trackSelector)
        Preconditions.checkState(!builder.B)
        Preconditions.checkArgument(bandwidthMeter !== r0.f_2.a)
        builder.g = b0.k_2(1, bandwidthMeter)
        Preconditions.checkState(!builder.B)
        builder.f = b0.k_2(0, loadControl)
        val audioAttributes = S.d_2(3, 0, 1, 1, 0, false, true)
        Preconditions.checkState(!builder.B)
        builder.j = audioAttributes
        builder.k = true
        Preconditions.checkState(!builder.B)
        builder.l = true
        Preconditions.checkState(!builder.B)
        builder.B = true
        exoPlayer = b0.C_2(builder)
    }

    /**
     * flushHistory reduces these to one median and clears them whether or not anything is stored.
     */
    @JvmField
    val pendingSamples = ArrayDeque<Long>()

    /**
     * The requested limit; setQuality and loadSource write it and applyQualityState copies it into
     * qualityState.
     */
    @JvmField
    var quality = QualityLimit(null, null, false)

    @JvmField
    var httpLibrary = "okhttp"

    /**
     * Dedup key for reportState; loadSource empties it so the first state after a new source is
     * always sent.
     */
    var lastStateKey = ""

    /**
     * Gates logDebug and is copied into SplitDataSource.debug below.
     */
    @JvmField
    val debugEnabled =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    init {
        SplitDataSource.debug = debugEnabled
    }

    /**
     * Taken from the shared counter, which starts at 1 and rises per construction; shown as
     * "p<id>" in debug logs.
     */
    val instanceId: Int = instanceCounter++

    @JvmField
    val ambientSample = lazy(ValueFactory(0))

    val updateRunnable: Runnable = PollTask(this, 0)

    @JvmField
    val frameSample = lazy(ValueFactory(1))

    init {
        val publishState = PollTask(this, 1)
        val tick = PollTask(this, 2)
        // Listeners are attached before the tick and publish tasks are posted, so the first posted
        // run finds them in place.
        sessionBridge.z(BridgeCallback(0, this))
        exoPlayer.J_2.a(PlayerListener(this))
        exoPlayer.P.f.a(PlayerEventListener(this))
        mainHandler.post(tick)
        mainHandler.post(publishState)
        // The background thread starts only for the "cronet" stack and is a daemon, so it does not
        // keep the process alive.
        if (config.httpStack == "cronet") {
            Thread(BackgroundInitTask(context, 0)).apply { isDaemon = true }.start()
        }
        Handler(Looper.getMainLooper()).post(DispatchTask(0, config))
    }

    /**
     * Example: no height lock, not forced lowest, maxBitrate 5,000,000, startCapped true,
     * liveStartCapBps 800,000 gives lockedTrack 800,000; with lockHeight set, the start cap is
     * dropped and lockedTrack is maxBitrate or Int.MAX_VALUE.
     */
    fun applyQualityState() {
        val limit = quality
        val isDefaultCap = !limit.forceLowest && limit.lockHeight == null
        val maxCount = if (startCapped && isDefaultCap) config.liveStartCapBps else null
        // The revision changes only when the locked height or the forced flag changes; a change
        // of maxBitrate alone keeps it.
        if (limit.lockHeight != qualityState.qualityLimit.lockHeight || limit.forceLowest != qualityState.qualityLimit.forceLowest) {
            qualityState.revision += 1
        }
        qualityState.qualityLimit = limit
        // The smaller limit wins; with no maxBitrate and preload off, lockedTrack stays Int.MAX_VALUE.
        qualityState.lockedTrack = minOf(limit.maxBitrate ?: Int.MAX_VALUE, maxCount ?: Int.MAX_VALUE)
    }

    /**
     * Returns the window at the current index, or null when timeline.p() is true; reportState
     * turns null into hasTimeline false.
     */
    fun currentWindow(): i0_2? {
        val player = exoPlayer
        val timeline: j0_2 = player.u0()
        if (timeline.p()) {
            return null
        }
        return timeline.m(player.q0(), i0_2(), 0L)
    }

    /**
     * Flushes pending samples first so they are stored before teardown, then detaches callbacks,
     * the bridge, listener and view before releasing the player itself.
     */
    fun release() {
        if (released) return
        released = true

        flushHistory()

        mainHandler.removeCallbacksAndMessages(null)

        cacheSession?.a()
        cacheSession = null

        sessionBridge.z(null)

        eventListener = null
        surfaceView = null

        val player = exoPlayer
        val builder = StringBuilder("Release ")
            .append(Integer.toHexString(System.identityHashCode(player))).append(" [AndroidXMedia3/1.11.1] [")
            .append(V.O_2.a).append("] [")
        val registeredModules = synchronized(S.K_2::class.java) {
            S.K_2.b
        }
        V.a_2.g("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
        player.Z0()
        player.V_3.i(false)
        player.W.c(false)
        player.X.c(false)
        val deviceIdListener = player.b0_3
        // The device-id listener is unregistered only on API 34 or higher and only while its
        // weakly held context is still reachable.
        if (deviceIdListener != null && Build.VERSION.SDK_INT >= 34) {
            val listenerContext = (deviceIdListener.y as WeakReference<*>).get() as Context?
            if (listenerContext != null) {
                listenerContext.unregisterDeviceIdChangeListener(deviceIdListener.z as b0.A_2)
            }
        }
        val playerListeners = player.a0
        (playerListeners.f as V.J).f()
        val playerListener = playerListeners.b as V.B_2
        (playerListeners.a as b0.C_2).K0(playerListener)
        val internalPlayer: b0.L_2 = player.I
        val releasedCleanly: Boolean
        // The release message is sent only if the internal player was not already marked and its
        // thread is alive; when condition.d returns false, listeners receive an event with code
        // 10.
        if (!internalPlayer.h0 && internalPlayer.F.thread.isAlive) {
            internalPlayer.h0 = true
            val condition = V.i_2(internalPlayer.M)
            internalPlayer.D.c(7, condition).b()
            releasedCleanly = condition.d(internalPlayer.R)
        } else {
            releasedCleanly = true
        }
        if (!releasedCleanly) {
            player.J_2.e(10, Y2.a_2(1))
        }
        player.J_2.d()
        player.G.f()
        player.R.a(player.P)
        val playbackInfo: g0_2 = player.J0
        if (playbackInfo.p) {
            player.J0 = playbackInfo.a()
        }
        val maskedInfo: g0_2 = b0.C_2.F0(player.J0, 1)
        player.J0 = maskedInfo
        val resetInfo: g0_2 = maskedInfo.c(maskedInfo.b)
        player.J0 = resetInfo
        resetInfo.q = resetInfo.s
        player.J0.r = 0L
        val analytics = player.P
        val analyticsHandler = analytics.h
        analyticsHandler.e(DispatchTask(12, analytics))
        player.N0()
        // The output surface is released and cleared, and C0 is set true after y0 is reset.
        val surface: Surface? = player.p0
        if (surface != null) {
            surface.release()
            player.p0 = null
        }
        player.y0 = U.c_2.d
        player.C0 = true
        // For a non-empty timeline, checks that the current period uid is still found in it; the
        // message carries the uid, the timeline class name and its o() count.
        if (!player.J0.a.p()) {
            val info: g0_2 = player.J0
            val periodFound = info.a.b(info.b.a) != -1
            val current: g0_2 = player.J0
            val formatArgs = arrayOf<Any?>(
                current.b.a,
                current.a.javaClass.name,
                player.J0.a.o(),
            )
            Preconditions.checkState(
                periodFound,
                String.format(Locale.US, "periodUid %s not found in timeline %s with size %d", *formatArgs),
            )
        }
    }

    /**
     * Clears useCustomBuffer before ensureSession so a session gets created; state 1, which
     * reportState names idle, is prepared with a() before q() is called.
     */
    fun play() {
        loadControl.useCustomBuffer = false
        ensureSession()
        if (exoPlayer.o() == 1) {
            exoPlayer.a()
        }
        exoPlayer.q()
    }

    /**
     * "uri" must be a String or the cast throws; "type" equal to "hls" selects HLS and anything
     * else DASH; "headers" may be absent.
     */
    fun loadMediaSource(transportType: String, args: Map<String, Any?>) {
        val uriString = args["uri"] as String
        val isHls = args["type"] == "hls"
        val headers: Map<*, *> = (args["headers"] as? Map<*, *>) ?: emptyMap<Any?, Any?>()
        httpLibrary = transportType
        val holder = CronetEngineHolder.INSTANCE
        val upstreamFactory: datasource.HttpFactory = holder.createDataSourceFactory(context, config, transportType, headers)
        val dataSourceFactory: X.g_2
        // A missing "splitSegments" counts as true; only an explicit false uses the upstream
        // factory directly.
        if (args["splitSegments"] != false) {
            val userAgentEntry = headers.entries.firstOrNull {
                (it.key as String).equals("User-Agent", ignoreCase = true)
            }
            // User-Agent is matched case-insensitively in headers, else taken from the http.agent
            // system property.
            val userAgent = (userAgentEntry?.value as String?) ?: System.getProperty("http.agent")
            // Shared HTTP/1.1 client for split segment requests
            val client = CronetEngineHolder.okHttpClient ?: synchronized(holder) {
                CronetEngineHolder.okHttpClient ?: run {
                    val clientBuilder = holder.getOkHttpClient(config).a()
                    clientBuilder.setProtocols(listOf(Protocol.HTTP_1_1))
                    clientBuilder.connectionPool = q3.c_2(8, 30L, TimeUnit.SECONDS)
                    httpclient.HttpClient(clientBuilder).also { CronetEngineHolder.okHttpClient = it }
                }
            }
            val httpFactory = okhttpsource.OkHttpFactory(client)
            httpFactory.userAgent = userAgent
            val requestHeaders = LinkedHashMap<Any?, Any?>()
            // User-Agent is left out of the request properties because it is set separately on the
            // factory.
            for ((key, value) in headers) {
                if (!(key as String).equals("User-Agent", ignoreCase = true)) {
                    requestHeaders[key] = value
                }
            }
            httpFactory.requestProperties.set(requestHeaders)
            // Whole-range requests are split by rangeParts and rangePartBytes, with
            // upstreamFactory and the header-aware ClientFactory passed alongside.
            dataSourceFactory = RangeDataSourceFactory(
                upstreamFactory,
                httpFactory,
                ClientFactory(0, this, headers),
                config.rangeParts,
                config.rangePartBytes,
            )
        } else {
            dataSourceFactory = upstreamFactory
        }

        val clippingBuilder = S.y_2()
        val drmBuilder = S.B_2()
        val streamKeys = Collections.EMPTY_LIST
        val subtitleConfigs: ImmutableList<Any> = ImmutableList.of()
        val requestMetadata = S.G_2.d
        val uri = Uri.parse(uriString)
        val mimeType = if (isHls) "application/x-mpegURL" else "application/dash+xml"
        val liveBuilder = S.D_2()
        // Live offset target, minimum offset and playback speed bounds come straight from config.
        liveBuilder.a = config.liveTargetOffsetMs
        liveBuilder.b = config.liveMinOffsetMs
        liveBuilder.d = config.liveMinSpeed
        liveBuilder.e = config.liveMaxSpeed
        val liveConfiguration = S.E_2(liveBuilder).a()
        Preconditions.checkState(drmBuilder.b == null || drmBuilder.a != null)
        val localConfiguration = if (uri != null) {
            S.F_2(
                uri,
                mimeType,
                if (drmBuilder.a != null) S.C_2(drmBuilder) else null,
                null,
                streamKeys,
                null,
                subtitleConfigs,
                C.TIME_UNSET,
            )
        } else {
            null
        }
        val mediaItem = S.J(
            "",
            S.A_2(clippingBuilder),
            localConfiguration,
            S.E_2(liveConfiguration),
            S.M_2.M,
            requestMetadata,
        )

        val clearKeyJson = args["clearKeyJson"] as? String
        val widevineLicenseUri = args["widevineLicenseUri"] as? String
        // clearKeyJson wins over widevineLicenseUri; with neither, no DRM session manager is
        // attached.
        val drmSessionManager: g0.g_2? = if (clearKeyJson != null) {
            val keyRequestParameters = HashMap<String, String>()
            val clearContentTrackTypes = IntArray(0)
            val drmErrorPolicy = I3.u_2(-1)
            val clearKeyUuid: UUID = S.k_2.d
            // The ClearKey JSON is passed to the callback as its UTF-8 bytes.
            val keyBytes = clearKeyJson.toByteArray(Charsets.UTF_8)
            val drmCallback = Z.a_2()
            drmCallback.x = g0.A_2(keyBytes)
            g0.g_2(clearKeyUuid, drmCallback, keyRequestParameters, false, clearContentTrackTypes, true, drmErrorPolicy)
        } else if (widevineLicenseUri != null) {
            val keyRequestParameters = HashMap<String, String>()
            val clearContentTrackTypes = IntArray(0)
            val drmErrorPolicy = I3.u_2(-1)
            val widevineUuid: UUID = S.k_2.e
            // License requests for Widevine go through PlaybackController with the license URI and
            // the upstream factory.
            val drmCallback = PlaybackController(widevineLicenseUri, false, upstreamFactory)
            g0.g_2(widevineUuid, drmCallback, keyRequestParameters, false, clearContentTrackTypes, true, drmErrorPolicy)
        } else {
            null
        }

        val mediaSource: n0.a_2
        if (isHls) {
            val factory = HlsMediaSourceFactory(A3.a_2(1, dataSourceFactory, upstreamFactory))
            val errorPolicy = loadErrorPolicy
            // The shared loadErrorPolicy is set on whichever factory is built, and DRM is attached
            // only when a manager exists.
            Preconditions.checkNotNull(
                errorPolicy,
                "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.",
            )
            factory.j = errorPolicy
            if (drmSessionManager != null) {
                factory.i = SourceSelector(drmSessionManager, 0)
            }
            mediaSource = factory.b(mediaItem)
        } else {
            val factory = DashMediaSourceFactory(P4.j_2(dataSourceFactory), upstreamFactory)
            val errorPolicy = loadErrorPolicy
            Preconditions.checkNotNull(
                errorPolicy,
                "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.",
            )
            factory.e = errorPolicy
            if (drmSessionManager != null) {
                factory.c = SourceSelector(drmSessionManager, 1)
            }
            mediaSource = factory.b(mediaItem)
        }

        val player = exoPlayer
        player.Z0()
        val mediaSources = Collections.singletonList(mediaSource)
        player.Z0()
        player.Z0()
        // The single source replaces any previous one, starting at C.TIME_UNSET with the reset
        // flag true.
        player.Q0(mediaSources, -1, C.TIME_UNSET, true)
        exoPlayer.a()
        // playWhenReady is true unless "autoplay" is explicitly false; a missing key starts
        // playback.
        exoPlayer.e(args["autoplay"] != false)
    }

    // Stores the median of the collected samples per network type and host
    fun flushHistory() {
        // Nothing is stored while useCustomBuffer is set, but pendingSamples is still cleared at
        // the end.
        if (pendingSamples.isNotEmpty() && !loadControl.useCustomBuffer) {
            val store = historyStore
            val sortedSamples = pendingSamples.sorted()
            // Index size/2 of the sorted list picks the upper median, e.g. [2, 5, 7, 9] gives
            // index 2, value 7.
            val median = sortedSamples[pendingSamples.size / 2]
            val uriString = sourceParams?.get("uri") as? String
            val host = if (uriString != null) Uri.parse(uriString).host else null
            // Storing also requires rememberBandwidth, a positive median and a tracked current
            // network type.
            if (store.config.rememberBandwidth && median > 0L) {
                val networkType = V.w.a(store.context).b()
                if (BandwidthMemory.TRACKED_NETWORK_TYPES.contains(networkType)) {
                    val now = System.currentTimeMillis()
                    val prefs: SharedPreferences = store.prefs
                    val editor = prefs.edit()
                    // Writes to the network-wide key and, when the source URI has a host, the
                    // per-host key.
                    val keys = listOfNotNull(
                        "sessions_$networkType",
                        if (host != null) BandwidthMemory.hostKey(networkType, host) else null,
                    )
                    for (key in keys) {
                        val samples = store.loadSamples(key, now)
                        val updated = samples + Pair(now, median)
                        val size = updated.size
                        // Only the latest 20 samples are kept
                        val kept: List<Any?> = if (20 >= size) {
                            updated.toList()
                        } else {
                            val tail = ArrayList<Any?>(20)
                            // Example: 25 samples keep indices 5 to 24.
                            for (index in size - 20 until size) {
                                tail.add(updated[index])
                            }
                            tail
                        }
                        editor.putString(key, kept.joinToString(";", transform = SessionFunction2(0) as (Any?) -> CharSequence))
                    }
                    // Other "host_" keys whose samples load empty at this time are removed; all
                    // edits go out in one apply.
                    for (key in prefs.all.keys) {
                        if (key.startsWith("host_") && !keys.contains(key) && store.loadSamples(key, now).isEmpty()) {
                            editor.remove(key)
                        }
                    }
                    editor.apply()
                }
            }
        }
        pendingSamples.clear()
    }

    fun seekTo(position: Long) {
        // Negative positions clamp to 0, and the seek stays in the current window index q0().
        exoPlayer.c0(position.coerceAtLeast(0L), exoPlayer.q0(), false)
    }

    fun pause() {
        val player = exoPlayer
        player.s()
        // A player in state 1 is prepared again after s(), so it is ready when play is called.
        if (player.o() == 1) {
            player.a()
        }
    }

    fun selectTextTrack(index: String?) {
        // Track type 3 is used for text; null clears the selection.
        setTrackOverride(3, index)
    }

    /**
     * index has the form "group:track"; with null, the override is cleared and the flag passed to
     * g is true only for type 3.
     */
    fun setTrackOverride(trackType: Int, index: String?) {
        val player = exoPlayer
        val current = player.D0() as q0.k_2
        val builder = q0.j_2(current)
        builder.d(trackType)
        if (index == null) {
            builder.g(trackType, trackType == 3)
        } else {
            val pair = index.split(":")
            val groups = player.v0().a
            // An out-of-range group index returns without changing parameters; non-numeric parts
            // throw NumberFormatException, and a missing ':' throws on pair[1].
            val group = (groups.getOrNull(pair[0].toInt()) as p0_2?) ?: return
            builder.g(trackType, false)
            val trackIndices: ImmutableList<Int> = ImmutableList.of(pair[1].toInt())
            val groupInfo: k0_2 = group.b
            val override = l0_2(groupInfo, trackIndices)
            val overrideGroup: k0_2 = override.a
            builder.d(overrideGroup.c)
            builder.H.put(overrideGroup, override)
        }
        // The rebuilt parameters replace the current ones in one call.
        player.x(q0.k_2(builder))
    }

    /**
     * Empty data yields a one-entry map; otherwise a copy gets "event", overwriting any "event"
     * key in data without touching the caller's map.
     */
    fun sendEvent(event: String, data: Map<String, Any?>) {
        if (released) return

        eventListener?.a(
            if (data.isEmpty()) {
                mapOf("event" to event)
            } else {
                LinkedHashMap(data).apply {
                    put("event", event)
                }
            },
        )
    }

    /**
     * The new limit takes effect at once through applyQualityState.
     */
    fun setQuality(limit: QualityLimit) {
        quality = limit
        applyQualityState()
    }

    fun loadSource(args: Map<String, Any?>) {
        // Flushes before sourceParams changes, so pending samples belong to the previous source.
        flushHistory()
        sourceParams = args
        httpFallback = false
        quality = QualityParser.parse(args["quality"] as? Map<*, *>)
        // deferred must be set before ensureSession and startCapped, both of which read it.
        loadControl.useCustomBuffer = args["autoplay"] == false
        ensureSession()
        startCapped = config.liveStartCapBps > 0 && !loadControl.useCustomBuffer
        applyQualityState()
        val store = historyStore
        val uriString = args["uri"] as? String
        val host = if (uriString != null) Uri.parse(uriString).host else null
        // The start estimate is the weighted median from the per-host key for the current tracked
        // network type, or null when unknown.
        val startEstimate: Long? = if (store.config.rememberBandwidth && host != null) {
            val networkType = V.w.a(store.context).b()
            if (BandwidthMemory.TRACKED_NETWORK_TYPES.contains(networkType)) {
                val now = System.currentTimeMillis()
                store.weightedMedianBitrate(now, store.loadSamples(BandwidthMemory.hostKey(networkType, host), now))
            } else {
                null
            }
        } else {
            null
        }
        qualityState.lastChangeMs = startEstimate
        val estimate = qualityState.lastChangeMs
        // Logs "network" when no stored estimate applies.
        logDebug("source startEstimate=${estimate ?: "network"}")
        startElapsedMs = SystemClock.elapsedRealtime()
        firstFrameRendered = false
        sourceStartMs = 0L
        errorCount = 0
        noPicture = false
        bufferCount = 0
        droppedFrames = 0L
        lastStateKey = ""
        continuity = false
        liveSpeedControl.d = C.TIME_UNSET
        liveSpeedControl.a()
        // preferOkHttp true forces "okhttp"; otherwise CronetEngineHolder picks from config and
        // the URI.
        val transportType = if (args["preferOkHttp"] == true) {
            "okhttp"
        } else CronetEngineHolder.INSTANCE.selectNetworkStack(context, config, args["uri"] as? String)
        loadMediaSource(transportType, args)
    }

    /**
     * Output goes to tag "StreamAbr" as "p<instanceId> t=<elapsedRealtime> <message>", only for
     * debuggable builds.
     */
    fun logDebug(message: String) {
        if (debugEnabled) {
            val t = SystemClock.elapsedRealtime()
            Log.i("StreamAbr", "p$instanceId t=$t $message")
        }
    }

    /**
     * A deferred start closes any session; otherwise one is built once, and a failure caught by
     * runCatching leaves null so the next call tries again.
     */
    fun ensureSession() {
        if (released) return
        if (loadControl.useCustomBuffer) {
            cacheSession?.a()
            cacheSession = null
            return
        }
        if (cacheSession == null) {
            cacheSession = runCatching {
                val sessionBuilder = h1.s(context, exoPlayer)
                sessionBuilder.c = "stream_player_$viewId"
                sessionBuilder.a()
            }.getOrNull()
        }
    }

    companion object {
        /**
         * Shared by all sessions and read once per construction for instanceId.
         */
        @JvmField
        var instanceCounter = 1

        @JvmStatic
        fun reportNoPicture(session: PlayerSession, reason: String) {
            session.noPicture = true
            session.logDebug("noPicture reason=$reason")
            session.sendEvent("noPicture", mapOf("reason" to reason))
        }

        @JvmStatic
        fun reportState(session: PlayerSession) {
            val currentPlayerState = session.exoPlayer
            val stateCode = currentPlayerState.o()
            val stateName = when (stateCode) {
                2 -> "buffering"
                3 -> "ready"
                4 -> "ended"
                else -> "idle"
            }

            val key = "$stateName/${currentPlayerState.j()}/${currentPlayerState.a0()}"
            if (key == session.lastStateKey) return

            session.lastStateKey = key
            val window = session.currentWindow()

            session.sendEvent(
                "state",
                mapOf(
                    "state" to stateName,
                    "playWhenReady" to currentPlayerState.j(),
                    "isPlaying" to currentPlayerState.a0(),
                    "hasTimeline" to (window != null),
                    "isDynamic" to (window != null && window.i),
                    "isLive" to (window != null && window.a())
                )
            )
        }
    }
}
