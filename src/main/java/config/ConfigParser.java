/*
 * Turns an untyped map into a PlayerConfig by reading each field through one of three typed
 * readers. Each reader falls back to its default when the key is absent or holds a value of
 * another type, and the nested discount map goes through the same readers.
 */
package config;

import androidx.media3.common.C;

import java.util.Map;

import app.player.PlayerConfig;
import app.player.Sigmoid;

/**
 * Builds a PlayerConfig from the Dart side's config map: one key per field, under the field's name,
 * and abrBufferDiscount as a nested map of Sigmoid's fields. A missing key, or a null map, takes
 * the default below (Media3's defaults for the buffer values).
 */
public final class ConfigParser {
    private ConfigParser() {}

    public static PlayerConfig parse(Map<?, ?> map) {
        // A null map becomes an empty one, so every lookup misses and all defaults apply.
        Map<?, ?> m = map == null ? Map.of() : map;
        // Anything under abrBufferDiscount that is not a map, such as a number, counts as absent
        // and gives Sigmoid its defaults.
        Map<?, ?> discount = m.get("abrBufferDiscount") instanceof Map<?, ?> d ? d : Map.of();
        // The arguments are positional, so each must stay in the slot PlayerConfig's constructor
        // expects. Every number passes through double and is narrowed by a cast: (int) drops the
        // fraction, so 2500.9 becomes 2500, and a long above 2^53 can lose its low digits. The
        // default ages are in milliseconds: 7 * 86,400,000 is seven days and 86,400,000 is one
        // day.
        return new PlayerConfig(
                (int) number(m, "minBufferMs", 50_000),
                (int) number(m, "maxBufferMs", 50_000),
                (int) number(m, "bufferForPlaybackMs", 2_500),
                (int) number(m, "bufferForPlaybackAfterRebufferMs", 5_000),
                (long) number(m, "liveTargetOffsetMs", 25_000),
                (long) number(m, "liveMinOffsetMs", C.TIME_UNSET),
                (long) number(m, "liveStartBufferMs", 2_500),
                (float) number(m, "liveMinSpeed", 0.97),
                (float) number(m, "liveMaxSpeed", 1.03),
                (int) number(m, "minDurationForQualityIncreaseMs", 10_000),
                (int) number(m, "maxDurationForQualityDecreaseMs", 25_000),
                (float) number(m, "bandwidthFraction", 0.7),
                (int) number(m, "maxBehindLiveWindowRecoveries", 3),
                (long) number(m, "progressIntervalMs", 500),
                (long) number(m, "connectTimeoutMs", 8_000),
                (long) number(m, "readTimeoutMs", 8_000),
                string(m, "httpStack", "okhttp"),
                (int) number(m, "liveStartCapBps", 0),
                (long) number(m, "liveStartCapLiftBufferMs", 10_000),
                (int) number(m, "liveSegmentRetries", 3),
                bool(m, "rememberBandwidth", true),
                (long) number(m, "bandwidthMemoryMaxAgeMs", 7 * 86_400_000L),
                (long) number(m, "bandwidthMemoryHalfLifeMs", 86_400_000L),
                string(m, "abrEstimatorName", "default"),
                bool(m, "abrFastEstimator", false),
                (long) number(m, "abrSampleIntervalMs", 500),
                (long) number(m, "abrEstimateWindowMs", 10_000),
                (long) number(m, "abrSampleMinBytes", 65_536),
                (int) number(m, "abrMinIqrSamples", 5),
                bool(m, "abrBufferRules", false),
                new Sigmoid(
                        number(discount, "start", 0.4),
                        number(discount, "end", 0.1),
                        number(discount, "centerMs", 10_000),
                        number(discount, "scaleMs", 10_000),
                        number(discount, "gamma", 1.0)),
                (long) number(m, "abrDownswitchLockMs", 5_000),
                (int) number(m, "abrBufferCriticalMs", 5_000),
                bool(m, "abrAbandonSegments", false),
                (long) number(m, "standbyBufferMs", 5_000),
                (int) number(m, "rangeParts", 4),
                (long) number(m, "rangePartBytes", 1_000_000));
    }

    // Values arrive as the standard codec hands them over: Integer or Long, Double, Boolean, String.
    private static double number(Map<?, ?> m, String key, double fallback) {
        // A value of another type, such as the String "500", gives the fallback rather than an
        // error.
        return m.get(key) instanceof Number n ? n.doubleValue() : fallback;
    }

    /**
     * A String such as "true" is not a Boolean, so it gives the fallback.
     */
    private static boolean bool(Map<?, ?> m, String key, boolean fallback) {
        return m.get(key) instanceof Boolean b ? b : fallback;
    }

    private static String string(Map<?, ?> m, String key, String fallback) {
        // A number under a string key such as httpStack falls back to the default.
        return m.get(key) instanceof String s ? s : fallback;
    }
}
