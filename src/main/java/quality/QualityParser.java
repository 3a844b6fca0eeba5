package quality;

import java.util.Map;

import app.player.QualityLimit;

/** Builds the QualityLimit from a quality map (lockHeight, maxBitrate, forceLowest); null caps nothing. */
public final class QualityParser {
    private QualityParser() {}

    public static QualityLimit parse(Map<?, ?> map) {
        if (map == null) {
            return new QualityLimit(null, null, false);
        }
        return new QualityLimit(
                map.get("lockHeight") instanceof Number n ? Integer.valueOf(n.intValue()) : null,
                map.get("maxBitrate") instanceof Number n ? Integer.valueOf(n.intValue()) : null,
                Boolean.TRUE.equals(map.get("forceLowest")));
    }
}
