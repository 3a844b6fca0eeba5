/*
 * Bridges Flutter method calls on the "ethio_player" channel to native playback sessions and to
 * device controls such as brightness, volume, picture-in-picture and network monitoring. Attaching
 * to the engine registers the method channel, the connectivity and PiP event channels and a
 * platform view factory. Detaching clears them, releases every session and stops the network
 * monitor. Sessions live in players under increasing ids, and calls not handled at the top level
 * find their session through the "playerId" argument. Activity attach and detach hand the current
 * activity to the PiP and screen controllers, and configuration changes go through the same path.
 */
package app.player

import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.session.b_2
import android.util.Rational
import androidx.media3.common.C
import androidx.media3.common.Player
import config.ConfigParser
import display.ScreenController
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import quality.QualityParser
import kotlin.math.max

class EthioPlayerPlugin : FlutterPlugin, ActivityAware, MethodCallHandler {
    @JvmField
    val players = LinkedHashMap<Long, PlayerSession>()
    /**
     * Starts at 1 and is only ever incremented, so an id is never handed out twice by this
     * instance, even after dispose.
     */
    private var nextPlayerId = 1L
    /**
     * Reading this before onAttachedToEngine throws UninitializedPropertyAccessException.
     */
    lateinit var flutterBinding: FlutterPlugin.FlutterPluginBinding
    @JvmField
    var activityBinding: ActivityPluginBinding? = null
    private lateinit var methodChannel: MethodChannel
    private var connectivityChannel: EventChannel? = null
    private var pipChannel: EventChannel? = null
    /**
     * Starts at 16:9, the same ratio pipArm falls back to when width or height is missing or not
     * positive.
     */
    private val pip = PlaybackController().also { it.shared = Rational(16, 9) }
    /**
     * The lambda reads flutterBinding only when the sniffer asks for a context, so building this
     * field before the engine attaches does not touch the lateinit property.
     */
    private val embedResolver = MediaSniffer { flutterBinding.applicationContext }
    private val activityListener = StoreHolder(this)
    private lateinit var screen: ScreenController

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        flutterBinding = binding
        val context: Context = binding.applicationContext
        screen = ScreenController(context)
        methodChannel = MethodChannel(binding.binaryMessenger, "ethio_player")
        methodChannel.setMethodCallHandler(this)

        val connectivity = EventChannel(binding.binaryMessenger, "ethio_player/connectivity")
        connectivity.setStreamHandler(ConnectivityStreamHandler(context))
        connectivityChannel = connectivity
        val pipEvents = EventChannel(binding.binaryMessenger, "ethio_player/pip")
        pipEvents.setStreamHandler(pip)
        pipChannel = pipEvents
        // The companion field points at this instance's controller; onDetachedFromEngine clears it
        // only if it still does, so a plugin instance attached later keeps its own controller.
        currentPip = pip
        binding.platformViewRegistry.registerViewFactory("ethio_player/view", PlayerViewFactory(SessionFunction(0, this)))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is removed first so no further call can reach a session that the lines below
        // release.
        methodChannel.setMethodCallHandler(null)
        connectivityChannel?.setStreamHandler(null)
        connectivityChannel = null
        pipChannel?.setStreamHandler(null)
        pipChannel = null
        if (currentPip === pip) currentPip = null
        players.values.forEach { it.release() }
        players.clear()
        // Also stops the monitor that mobileBoost may have started.
        NetworkMonitor.INSTANCE.stop()
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        binding.addActivityResultListener(activityListener)
        val activity = binding.activity
        pip.target = activity
        // Pushes the current flag and ratio to the new activity, since pipArm may have set them
        // while no activity was attached.
        pip.updatePictureInPictureParams()
        screen.activity = activity
    }

    /**
     * A configuration change is handled as a full detach, so until reattachment the result
     * listener is gone and the PiP and screen controllers have no activity.
     */
    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) =
        onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activityBinding?.removeActivityResultListener(activityListener)
        activityBinding = null
        pip.target = null
        screen.activity = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        try {
            when (call.method) {
                "create" -> {
                    // The id is taken before the config is parsed, so if ConfigParser throws, the
                    // id is used up without a session: a failed create that took id 3 means the
                    // next create gets 4.
                    val playerId = nextPlayerId
                    nextPlayerId += 1
                    // Each player gets its own stream, e.g. id 2 listens on
                    // "ethio_player/events/2".
                    val eventChannel = EventChannel(
                        flutterBinding.binaryMessenger,
                        "ethio_player/events/$playerId",
                    )
                    val config = ConfigParser.parse(call.argument("config"))
                    players[playerId] = PlayerSession(
                        playerId,
                        flutterBinding.applicationContext,
                        eventChannel,
                        config,
                    )
                    result.success(playerId)
                }
                "warm" -> {
                    val context = flutterBinding.applicationContext
                    val config = ConfigParser.parse(call.argument("config"))
                    // Nothing here answers the call; result goes into ConsumerFunction and is
                    // answered from there.
                    CronetEngineHolder.fetchAsync(
                        context,
                        config,
                        requireNotNull(call.argument<Map<String, Any?>>("source")),
                        ConsumerFunction(result, 0),
                    )
                }
                "warmUp" -> {
                    val context = flutterBinding.applicationContext
                    val config = ConfigParser.parse(call.argument("config"))
                    // Build the Cronet engine on a daemon thread.
                    if (config.httpStack == "cronet") {
                        // Daemon, so the thread does not keep the process alive; the engine is
                        // built off the calling thread.
                        Thread { CronetEngineHolder.INSTANCE.getCronetEngine(context) }
                            .apply { isDaemon = true }
                            .start()
                    }
                    // Posted to the main looper, so the task runs after result.success below has
                    // already answered.
                    Handler(Looper.getMainLooper()).post {
                        DispatchTask(0, config).run()
                    }
                    result.success(null)
                }
                "resolveEmbed" -> embedResolver.startSniffing(
                    requireNotNull(call.argument<String>("page")),
                    call.argument<Map<String, String>?>("headers").orEmpty(),
                    call.argument<String?>("host"),
                    call.argument<Number?>("timeoutMs")?.toLong() ?: 20_000L,
                ) { result.success(it) }
                "deviceInfo" -> {
                    // Low RAM: the platform flag, or a per-app heap class under 128 MB.
                    val am = flutterBinding.applicationContext
                        .getSystemService(ActivityManager::class.java)!!
                    // memoryClass is in megabytes, so a device reporting 96 counts as low RAM even
                    // when isLowRamDevice is false.
                    val lowRam = am.isLowRamDevice || am.memoryClass < 128
                    result.success(mapOf("lowRam" to lowRam))
                }
                "mobileBoost" -> {
                    if (call.argument<Boolean>("enabled") == true) {
                        // The counter is zeroed on each enable, so mobileBoostStats counts from
                        // the latest enable; disabling leaves the count in place.
                        NetworkMonitor.mobileBytes.set(0L)
                        NetworkMonitor.INSTANCE.start(flutterBinding.applicationContext)
                    } else {
                        NetworkMonitor.INSTANCE.stop()
                    }
                    result.success(null)
                }
                "mobileBoostStats" -> result.success(NetworkMonitor.getStatus())
                "phoneState" -> result.success(
                    b_2.u(flutterBinding.applicationContext),
                )
                "phoneCountry" -> result.success(
                    b_2.e(flutterBinding.applicationContext),
                )
                "openPhoneSettings" -> result.success(
                    b_2.r(
                        flutterBinding.applicationContext,
                        call.argument<String>("page").orEmpty(),
                    ),
                )
                "pipArm" -> {
                    val enabled = call.argument<Boolean>("armed") == true
                    val videoWidth = call.argument<Number?>("width")?.toInt() ?: 16
                    val videoHeight = call.argument<Number?>("height")?.toInt() ?: 9
                    pip.flag = enabled
                    // Ratios are clamped to the 2.39 range: 3840x1080 (3.56) becomes 239/100,
                    // 500x1500 (0.33) becomes 100/239, 1080x1920 (0.56) is kept, and 0 or negative
                    // sizes give 16:9.
                    pip.shared = when {
                        videoWidth <= 0 || videoHeight <= 0 -> Rational(16, 9)
                        videoWidth.toDouble() / videoHeight > 2.39 -> Rational(239, 100)
                        videoWidth.toDouble() / videoHeight < 1 / 2.39 -> Rational(100, 239)
                        else -> Rational(videoWidth, videoHeight)
                    }
                    // Re-sent after every change so the activity uses the new flag and ratio.
                    pip.updatePictureInPictureParams()
                    result.success(null)
                }
                "pipSupported" -> result.success(pip.isPictureInPictureSupported())
                "pipEnter" -> result.success(
                    pip.enterPictureInPictureMode(
                        call.argument<Number?>("width")?.toInt() ?: 16,
                        call.argument<Number?>("height")?.toInt() ?: 9,
                    ),
                )
                "pipActive" -> result.success(
                    (pip.target as? android.app.Activity)?.isInPictureInPictureMode == true,
                )
                "brightness" -> {
                    val window = screen.activity?.window
                    // With no activity window the answer is a fixed 0.5.
                    val level = if (window != null) {
                        val screenBrightness = window.attributes.screenBrightness
                        // A negative value, the window default, means the window has no brightness
                        // override of its own.
                        if (screenBrightness >= 0f) {
                            screenBrightness.toDouble()
                        } else {
                            // No window override: use the system setting (0..255).
                            (Settings.System.getInt(
                                screen.context.contentResolver,
                                "screen_brightness",
                                128,
                            ) / 255.0).coerceIn(0.0, 1.0)
                        }
                    } else {
                        0.5
                    }
                    result.success(level)
                }
                "setBrightness" -> {
                    val level = call.argument<Number?>("level")?.toDouble()
                    val window = screen.activity?.window
                    if (window != null) {
                        val attributes = window.attributes
                        // -1 hands brightness back to the system.
                        attributes.screenBrightness = level?.toFloat()?.coerceIn(0.01f, 1f) ?: -1f
                        // Assigning the attributes back is what makes the window apply the change.
                        window.attributes = attributes
                    }
                    result.success(null)
                }
                "mediaVolume" -> result.success(screen.getMediaVolume())
                "setMediaVolume" -> {
                    // A missing level fails requireNotNull and is reported as
                    // "player_call_failed".
                    val level = requireNotNull(call.argument<Number>("level")).toInt()
                    val manager =
                        screen.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Skip devices whose volume can't be changed.
                    if (!manager.isVolumeFixed) {
                        manager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            level.coerceIn(0, manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),
                            0,
                        )
                    }
                    result.success(null)
                }
                else -> {
                    val playerId = call.argument<Number>("playerId")?.toLong()
                    // A missing or unknown id answers "no_player" and returns from onMethodCall,
                    // so the inner when never runs.
                    val player = playerId?.let { players[it] } ?: return result.error(
                        "no_player",
                        "Unknown player",
                        null,
                    )
                    // Some commands call the engine directly and others go through the session's
                    // own methods.
                    val engine = player.exoPlayer
                    when (call.method) {
                        "setSource" -> {
                            player.loadSource(requireNotNull(call.argument<Map<String, Any?>>("source")))
                            result.success(null)
                        }
                        "play" -> {
                            player.play()
                            result.success(null)
                        }
                        "pause" -> {
                            engine.pause()
                            result.success(null)
                        }
                        "seekTo" -> {
                            player.seekTo(requireNotNull(call.argument<Number>("positionMs")).toLong())
                            result.success(null)
                        }
                        "setVolume" -> {
                            engine.setVolume(
                                requireNotNull(call.argument<Number>("volume")).toFloat().coerceIn(0f, 1f),
                            )
                            result.success(null)
                        }
                        "selectAudio" -> {
                            player.setTrackOverride(C.TRACK_TYPE_AUDIO, call.argument("trackId"))
                            result.success(null)
                        }
                        "selectText" -> {
                            player.selectTextTrack(call.argument("trackId"))
                            result.success(null)
                        }
                        "setContinuity" -> {
                            val enabled = call.argument<Boolean>("enabled") == true
                            val fallbackMs =
                                call.argument<Number?>("offsetMs")?.toLong() ?: 25_000L
                            player.continuity = enabled
                            if (!enabled) {
                                player.liveSpeedControl.d = C.TIME_UNSET
                            } else {
                                // With continuity on, offsetMs is multiplied by 1000 and compared
                                // with the remembered value: the default 25,000 becomes
                                // 25,000,000, and a remembered 40,000,000 wins through max.
                                val remembered = player.liveSpeedControl.h
                                player.liveSpeedControl.d =
                                    (fallbackMs * 1_000L).let { fallback ->
                                        if (remembered != C.TIME_UNSET) {
                                            max(remembered, fallback)
                                        } else {
                                            fallback
                                        }
                                    }
                            }
                            // Called whether continuity was just turned on or off.
                            player.liveSpeedControl.a()
                            result.success(null)
                        }
                        "setAmbient" -> {
                            val enabled = call.argument<Boolean>("enabled") == true
                            // Acts only on a change; pending posts of the runnable are removed
                            // before one is posted, so it is never queued twice, and disabling
                            // leaves none queued.
                            if (player.preparing != enabled) {
                                player.preparing = enabled
                                player.mainHandler.removeCallbacks(player.updateRunnable)
                                if (enabled) player.mainHandler.post(player.updateRunnable)
                            }
                            result.success(null)
                        }
                        "setQuality" -> {
                            player.setQuality(QualityParser.parse(call.argument("quality")))
                            result.success(null)
                        }
                        "seekToLive" -> {
                            engine.seekToLiveEdge()
                            // After the seek, an idle engine is prepared again so that play has
                            // media to play.
                            if (engine.playbackState == Player.STATE_IDLE) engine.prepare()
                            engine.play()
                            result.success(null)
                        }
                        "seekToLiveEdge" -> {
                            engine.seekToDefaultPosition()
                            player.pause()
                            result.success(null)
                        }
                        "dispose" -> {
                            // The session is released before its map entry is removed; later calls
                            // with this id answer "no_player".
                            player.release()
                            players.remove(playerId)
                            result.success(null)
                        }
                        else -> result.notImplemented()
                    }
                }
            }
        } catch (err: Exception) {
            // Only the exception's class name is reported.
            result.error("player_call_failed", err.javaClass.simpleName, null)
        }
    }

    /**
     * A static field, so it can be reached without a plugin instance; it holds null before any
     * attach and after the owning instance detaches.
     */
    companion object {
        /** PiP controller of the plugin instance attached to the engine. */
        @JvmField
        var currentPip: PlaybackController? = null
    }
}
