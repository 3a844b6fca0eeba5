/*
 * Immutable value made of two nullable Integer caps and a forceLowest flag, compared, hashed and
 * printed over all three fields. A null cap is a distinct value that equals only another null.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

/** The active cap: optional height ceiling and optional bitrate ceiling. */
public final class QualityLimit {
    public final Integer lockHeight;
    public final Integer maxBitrate;
    public final boolean forceLowest;

    /** The active cap: optional height ceiling and optional bitrate ceiling. */
    public QualityLimit(Integer lockHeight, Integer maxBitrate, boolean forceLowest) {
        this.lockHeight = lockHeight;
        this.maxBitrate = maxBitrate;
        this.forceLowest = forceLowest;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QualityLimit)) {
            return false;
        }
        QualityLimit other = (QualityLimit) obj;
        // Intrinsics.areEqual compares the boxed Integers by value, so two separately boxed 1080
        // heights are equal even when == on the references would not be.
        if (!Intrinsics.areEqual(this.lockHeight, other.lockHeight)) {
            return false;
        } else if (!Intrinsics.areEqual(this.maxBitrate, other.maxBitrate)) {
            return false;
        }
        return this.forceLowest == other.forceLowest;
    }

    @Override
    public int hashCode() {
        // A null cap hashes to 0. For lockHeight 720, maxBitrate null and forceLowest false: 720,
        // then 720 * 31 + 0 = 22320, then 22320 * 31 + 1237 = 693157.
        int result = lockHeight == null ? 0 : lockHeight.hashCode();
        result = (result * 31) + (maxBitrate == null ? 0 : maxBitrate.hashCode());
        result = (result * 31) + Boolean.hashCode(this.forceLowest);
        return result;
    }

    @Override
    public String toString() {
        return "QualityLimit(lockHeight=" + this.lockHeight
                + ", maxBitrate=" + this.maxBitrate
                + ", forceLowest=" + this.forceLowest
                + ")";
    }

}
