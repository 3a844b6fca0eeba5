/*
 * Receives player callbacks for one PlayerSession and turns them into named events sent through
 * sendEvent, or into state reports through PlayerSession.reportState. Track changes become lists
 * of plain maps split by type, and video sizes are forwarded only when positive. Errors either
 * trigger one of two recovery paths or are reported with a readable code name and any HTTP status
 * found in the cause chain. The listener shares bufferCount, httpFallback and sourceParams with
 * the session: onPlayerError consumes the live-window allowance and onPlaybackStateChanged
 * restores it when playback reaches state 3.
 */
package app.player;

import media.PlaybackError;
import media.PlayerEventListener;
import media.TrackFormat;
import media.TrackGroupEntry;
import media.TrackGroupInfo;
import media.TrackSet;
import media.VideoDimensions;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerListener implements PlayerEventListener {
    /**
     * The session whose fields are read and written and through which every event is sent.
     */
    public final PlayerSession session;

    public PlayerListener(PlayerSession session) {
        this.session = session;
    }

    /**
     * Reports all tracks whose support level is 4, grouped by type, as a single tracks event.
     */
    @Override
    public final void onTracksChanged(TrackSet tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        PlayerSession playerSession = this.session;
        playerSession.getClass();
        ArrayList videoTracks = new ArrayList();
        ArrayList audioTracks = new ArrayList();
        ArrayList textTracks = new ArrayList();
        // Counts groups in iteration order so each track id can name its group position.
        int groupIndex = 0;
        for (Object obj : tracks.groups) {
            int nextGroupIndex = groupIndex + 1;
            // Guards against the index wrapping past Integer.MAX_VALUE, which would make ids
            // negative.
            if (groupIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TrackGroupEntry group = (TrackGroupEntry) obj;
            int length = group.length;
            // length indexes supportLevels, the group's formats and selectedFlags in parallel, one
            // position per track.
            for (int trackIndex = 0; trackIndex < length; trackIndex++) {
                // Tracks with any other support level are left out entirely, while their positions
                // still count, so reported ids can skip numbers.
                if (group.supportLevels[trackIndex] == 4) {
                    TrackGroupInfo trackGroup = group.trackGroup;
                    TrackFormat format = trackGroup.formats[trackIndex];
                    Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                    // The id joins group position and track position with a colon; the third track
                    // of the second group gets 1:2.
                    String id = groupIndex + ":" + trackIndex;
                    int height = format.height;
                    // Numeric fields equal to -1 are sent as null so the receiver sees absence
                    // rather than a sentinel; label and language pass through as they are.
                    // Example: a format with height -1 and 2 channels yields height null and
                    // channels 2.
                    Pair[] entries = {new Pair("id", id), new Pair("height", height == -1 ? null : Integer.valueOf(height)), new Pair("width", format.width == -1 ? null : Integer.valueOf(format.width)), new Pair("bitrate", format.bitrate == -1 ? null : Integer.valueOf(format.bitrate)), new Pair("label", format.label), new Pair("language", format.language), new Pair("channels", format.channelCount == -1 ? null : Integer.valueOf(format.channelCount)), new Pair("selected", group.selectedFlags[trackIndex])};
                    Map trackMap = MapsKt.mapOf(entries);
                    // Type 1 goes to audio, 2 to video and 3 to text; a track of any other type
                    // has its map built but dropped.
                    int type = trackGroup.type;
                    if (type != 1) {
                        if (type != 2) {
                            if (type == 3) {
                                textTracks.add(trackMap);
                            }
                        } else {
                            videoTracks.add(trackMap);
                        }
                    } else {
                        audioTracks.add(trackMap);
                    }
                }
            }
            groupIndex = nextGroupIndex;
        }
        // All three lists are always sent, each empty when no track of that type qualified.
        playerSession.sendEvent("tracks", MapsKt.mapOf(new Pair("video", videoTracks), new Pair("audio", audioTracks), new Pair("text", textTracks)));
    }

    /**
     * Skip-silence changes carry no payload of their own; the session re-reads its state and
     * reports it.
     */
    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        PlayerSession.reportState(this.session);
    }

    @Override
    public final void onVideoSizeChanged(VideoDimensions videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        int width = videoSize.width;
        // A zero or negative width or height is ignored, so no videoSize event is sent until real
        // dimensions are known.
        if (width <= 0 || videoSize.height <= 0) {
            return;
        }
        PlayerSession playerSession = this.session;
        // Pixel ratio is sent as a double alongside the integer dimensions.
        Pair[] entries = {new Pair("width", Integer.valueOf(width)), new Pair("height", Integer.valueOf(videoSize.height)), new Pair("pixelRatio", Double.valueOf(videoSize.pixelRatio))};
        playerSession.sendEvent("videoSize", MapsKt.mapOf(entries));
    }

    /**
     * The reason code and new flag are ignored; reportState takes the current state from the
     * session.
     */
    @Override
    public final void onPlayWhenReadyChanged(int i, boolean flag) {
        PlayerSession.reportState(this.session);
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        String codeName;
        Integer httpStatus;
        Intrinsics.checkNotNullParameter(error, "error");
        PlayerSession playerSession = this.session;
        // The two recovery paths run in order; a handled error returns early and never reaches the
        // error event.
        int i = error.errorCode;
        // Behind the live window: restart from the default position a limited number of times
        if (i == 1002) {
            // bufferCount counts recovery attempts. It is reset only when playback reaches state
            // 3, so repeated failures without recovering use up the allowance. After
            // maxBehindLiveWindowRecoveries attempts, the error falls through and is reported with code
            // 1002.
            int attempts = playerSession.bufferCount;
            if (attempts < playerSession.config.maxBehindLiveWindowRecoveries) {
                playerSession.bufferCount = attempts + 1;
                // The attempt number counts from 1, so the first recovery after a reset sends
                // attempt 1 and bufferCount becomes 1.
                playerSession.sendEvent("liveWindowRecovery", MapsKt.mapOf(new Pair("attempt", Integer.valueOf(attempts + 1))));
                engine.PlayerEngine playerEngine = playerSession.exoPlayer;
                // Seeking to the default position and preparing again restarts loading on the
                // existing source without building a new one.
                playerEngine.seekToDefaultPosition();
                playerEngine.prepare();
                return;
            }
        }
        Map map = playerSession.sourceParams;
        // Falls back to okhttp once, for codes 2000 to 2999. This only happens while sourceParams
        // still holds the parameters needed to rebuild the source. httpFallback is set before
        // reloading, so a failure in the okhttp source is reported instead of retried.
        if (Intrinsics.areEqual(playerSession.httpLibrary, "cronet") && !playerSession.firstFrameRendered && !playerSession.httpFallback && map != null && 2000 <= i && i < 3000) {
            playerSession.httpFallback = true;
            // The triggering code is sent before the session reloads through okhttp with the saved
            // source parameters.
            playerSession.sendEvent("httpFallback", MapsKt.mapOf(new Pair("code", Integer.valueOf(i))));
            playerSession.loadMediaSource("okhttp", map);
            return;
        }
        // Slots 0 and 1 are filled here and copied into the final event together with the HTTP
        // status. Code 1002 reaches this point only after the recovery allowance is used up, and
        // cronet errors from 2000 to 2999 only when fallback is unavailable.
        Pair[] entries = new Pair[3];
        entries[0] = new Pair("code", Integer.valueOf(i));
        // Maps the numeric code to its constant name through nested switches, one per code range.
        // Example: 2004 gives ERROR_CODE_IO_BAD_HTTP_STATUS and 6004 gives
        // ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED.
        switch (i) {
            case -100:
                codeName = "ERROR_CODE_DISCONNECTED";
                break;
            case -104:
                codeName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                break;
            case -106:
                codeName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                break;
            case -107:
                codeName = "ERROR_CODE_SKIP_LIMIT_REACHED";
                break;
            case -109:
                codeName = "ERROR_CODE_END_OF_PLAYLIST";
                break;
            case -110:
                codeName = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                break;
            case -108:
                codeName = "ERROR_CODE_SETUP_REQUIRED";
                break;
            case -103:
                codeName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                break;
            case -102:
                codeName = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                break;
            case -105:
                codeName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                break;
            default:
                switch (i) {
                    case -6:
                        codeName = "ERROR_CODE_NOT_SUPPORTED";
                        break;
                    case 1000:
                        codeName = "ERROR_CODE_UNSPECIFIED";
                        break;
                    case -4:
                        codeName = "ERROR_CODE_PERMISSION_DENIED";
                        break;
                    case -3:
                        codeName = "ERROR_CODE_BAD_VALUE";
                        break;
                    case -2:
                        codeName = "ERROR_CODE_INVALID_STATE";
                        break;
                    case 1002:
                        codeName = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                        break;
                    case 1001:
                        codeName = "ERROR_CODE_REMOTE_ERROR";
                        break;
                    case 1003:
                        codeName = "ERROR_CODE_TIMEOUT";
                        break;
                    case 1004:
                        codeName = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                        break;
                    default:
                        switch (i) {
                            case 5001:
                                codeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                                break;
                            case 5002:
                                codeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                                break;
                            case 5003:
                                codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                                break;
                            case 5004:
                                codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                                break;
                            default:
                                switch (i) {
                                    case 7000:
                                        codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                                        break;
                                    case 7001:
                                        codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                                        break;
                                    default:
                                        switch (i) {
                                            case 2000:
                                                codeName = "ERROR_CODE_IO_UNSPECIFIED";
                                                break;
                                            case 2001:
                                                codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                                                break;
                                            case 2002:
                                                codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                                                break;
                                            case 2003:
                                                codeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                                                break;
                                            case 2004:
                                                codeName = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                                                break;
                                            case 2005:
                                                codeName = "ERROR_CODE_IO_FILE_NOT_FOUND";
                                                break;
                                            case 2006:
                                                codeName = "ERROR_CODE_IO_NO_PERMISSION";
                                                break;
                                            case 2007:
                                                codeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                                                break;
                                            case 2008:
                                                codeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                                                break;
                                            default:
                                                switch (i) {
                                                    case 3003:
                                                        codeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                                                        break;
                                                    case 3004:
                                                        codeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                                                        break;
                                                    case 3001:
                                                        codeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                                                        break;
                                                    case 3002:
                                                        codeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                                                        break;
                                                    default:
                                                        switch (i) {
                                                            case 4001:
                                                                codeName = "ERROR_CODE_DECODER_INIT_FAILED";
                                                                break;
                                                            case 4002:
                                                                codeName = "ERROR_CODE_DECODER_QUERY_FAILED";
                                                                break;
                                                            case 4003:
                                                                codeName = "ERROR_CODE_DECODING_FAILED";
                                                                break;
                                                            case 4004:
                                                                codeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                                                                break;
                                                            case 4005:
                                                                codeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                                                                break;
                                                            case 4006:
                                                                codeName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                                                                break;
                                                            default:
                                                                switch (i) {
                                                                    case 6000:
                                                                        codeName = "ERROR_CODE_DRM_UNSPECIFIED";
                                                                        break;
                                                                    case 6001:
                                                                        codeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                                                                        break;
                                                                    case 6002:
                                                                        codeName = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                                                                        break;
                                                                    case 6003:
                                                                        codeName = "ERROR_CODE_DRM_CONTENT_ERROR";
                                                                        break;
                                                                    case 6004:
                                                                        codeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                                                                        break;
                                                                    case 6005:
                                                                        codeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                                                                        break;
                                                                    case 6006:
                                                                        codeName = "ERROR_CODE_DRM_SYSTEM_ERROR";
                                                                        break;
                                                                    case 6007:
                                                                        codeName = "ERROR_CODE_DRM_DEVICE_REVOKED";
                                                                        break;
                                                                    case 6008:
                                                                        codeName = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                                                                        break;
                                                                    default:
                                                                        // Any unlisted code from 1000000 upward is labelled
                                                                        // custom and anything lower invalid; 1000005 gives
                                                                        // custom error code and 2500 gives invalid error
                                                                        // code.
                                                                        codeName = i >= 1000000 ? "custom error code" : "invalid error code";
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                }
        }
        entries[1] = new Pair("codeName", codeName);
        // Look through the cause chain for an HTTP status error
        Throwable cause = error;
        // Starts at the error itself and follows getCause until a match or the end of the chain,
        // so the first HttpStatusError found wins.
        while (true) {
            httpStatus = null;
            if (cause == null) {
                cause = null;
                break;
            } else if (cause instanceof upstream.HttpStatusError) {
                break;
            } else {
                cause = cause.getCause();
            }
        }
        // With no HttpStatusError in the chain the httpStatus entry is null. Example: code 2004
        // whose cause is an HttpStatusError with response code 404 reports httpStatus 404.
        upstream.HttpStatusError statusError = (upstream.HttpStatusError) cause;
        if (statusError != null) {
            httpStatus = Integer.valueOf(statusError.responseCode);
        }
        Pair[] eventEntries = {entries[0], entries[1], new Pair("httpStatus", httpStatus)};
        // The error event always carries exactly three entries: code, codeName and httpStatus.
        this.session.sendEvent("error", MapsKt.mapOf(eventEntries));
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // Reaching state 3 restores the full behind-live-window recovery allowance for later
        // failures.
        if (i == 3) {
            this.session.bufferCount = 0;
        }
        PlayerSession playerSession = this.session;
        // Logs the new state with the current play-when-ready flag before the state report is
        // sent.
        playerSession.logDebug("state=" + i + " play=" + playerSession.exoPlayer.getPlayWhenReady());
        PlayerSession.reportState(this.session);
    }
}
