/*
 * Immutable holder of player tuning values, set once through the constructor, with value-based
 * equals, hashCode and toString over every constructor field. The userAgent field is filled from
 * the http.agent system property when an instance is built and is left out of all three methods,
 * so two configs that differ only there are equal. The track-selection factory reads the
 * quality-switch durations and bandwidth fraction from it and hands the whole object on to its
 * custom selection.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

/** Player tuning configuration. */
public final class PlayerConfig {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final long liveTargetOffsetMs;
    public final long liveMinOffsetMs;
    public final long liveStartBufferMs;
    /**
     * These floats and bandwidthFraction are compared with Float.compare and hashed with
     * Float.hashCode, which agree with each other: NaN equals NaN, while 0.0f and -0.0f are
     * unequal and hash differently.
     */
    public final float liveMinSpeed;
    public final float liveMaxSpeed;
    /**
     * This field, maxDurationForQualityDecreaseMs and bandwidthFraction are passed to the
     * superclass when AdaptiveTrackSelectionFactory is constructed.
     */
    public final int minDurationForQualityIncreaseMs;
    public final int maxDurationForQualityDecreaseMs;
    public final float bandwidthFraction;
    public final int maxBehindLiveWindowRecoveries;
    public final long progressIntervalMs;
    public final long connectTimeoutMs;
    public final long readTimeoutMs;
    /**
     * Equals accepts null here because it uses a null-safe comparison, but hashCode dereferences
     * the field, so a null httpStack makes hashCode throw NullPointerException; the same holds for
     * abrEstimatorName and abrBufferDiscount.
     */
    public final String httpStack;
    public final int liveStartCapBps;
    public final long liveStartCapLiftBufferMs;
    public final int liveSegmentRetries;
    /**
     * Booleans hash to 1231 when true and 1237 when false, so flipping this or any other flag
     * changes the hash.
     */
    public final boolean rememberBandwidth;
    public final long bandwidthMemoryMaxAgeMs;
    public final long bandwidthMemoryHalfLifeMs;
    public final String abrEstimatorName;
    public final boolean abrFastEstimator;
    public final long abrSampleIntervalMs;
    public final long abrEstimateWindowMs;
    public final long abrSampleMinBytes;
    public final int abrMinIqrSamples;
    public final boolean abrBufferRules;
    /**
     * Compared through Sigmoid.equals, so two separately built discounts with the same five
     * parameters count as equal.
     */
    public final Sigmoid abrBufferDiscount;
    public final long abrDownswitchLockMs;
    public final int abrBufferCriticalMs;
    public final boolean abrAbandonSegments;
    public final long standbyBufferMs;
    public final int rangeParts;
    public final long rangePartBytes;
    /** Pushed to the request seeder; the factories send the same property without a User-Agent header. */
    public final String userAgent = System.getProperty("http.agent");

    /**
     * Stores every argument unchanged with no range or ordering checks, so for example a
     * liveMinSpeed above liveMaxSpeed is accepted; the userAgent initializer has already run when
     * this body starts.
     */
    public PlayerConfig(
int minBufferMs,
int maxBufferMs,
int bufferForPlaybackMs,
int bufferForPlaybackAfterRebufferMs,
long liveTargetOffsetMs,
long liveMinOffsetMs,
long liveStartBufferMs,
float liveMinSpeed,
float liveMaxSpeed,
int minDurationForQualityIncreaseMs,
int maxDurationForQualityDecreaseMs,
float bandwidthFraction,
int maxBehindLiveWindowRecoveries,
long progressIntervalMs,
long connectTimeoutMs,
long readTimeoutMs,
String httpStack,
int liveStartCapBps,
long liveStartCapLiftBufferMs,
int liveSegmentRetries,
boolean rememberBandwidth,
long bandwidthMemoryMaxAgeMs,
long bandwidthMemoryHalfLifeMs,
String abrEstimatorName,
boolean abrFastEstimator,
long abrSampleIntervalMs,
long abrEstimateWindowMs,
long abrSampleMinBytes,
int abrMinIqrSamples,
boolean abrBufferRules,
Sigmoid abrBufferDiscount,
long abrDownswitchLockMs,
int abrBufferCriticalMs,
boolean abrAbandonSegments,
long standbyBufferMs,
int rangeParts,
long rangePartBytes) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.liveTargetOffsetMs = liveTargetOffsetMs;
        this.liveMinOffsetMs = liveMinOffsetMs;
        this.liveStartBufferMs = liveStartBufferMs;
        this.liveMinSpeed = liveMinSpeed;
        this.liveMaxSpeed = liveMaxSpeed;
        this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
        this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
        this.bandwidthFraction = bandwidthFraction;
        this.maxBehindLiveWindowRecoveries = maxBehindLiveWindowRecoveries;
        this.progressIntervalMs = progressIntervalMs;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.httpStack = httpStack;
        this.liveStartCapBps = liveStartCapBps;
        this.liveStartCapLiftBufferMs = liveStartCapLiftBufferMs;
        this.liveSegmentRetries = liveSegmentRetries;
        this.rememberBandwidth = rememberBandwidth;
        this.bandwidthMemoryMaxAgeMs = bandwidthMemoryMaxAgeMs;
        this.bandwidthMemoryHalfLifeMs = bandwidthMemoryHalfLifeMs;
        this.abrEstimatorName = abrEstimatorName;
        this.abrFastEstimator = abrFastEstimator;
        this.abrSampleIntervalMs = abrSampleIntervalMs;
        this.abrEstimateWindowMs = abrEstimateWindowMs;
        this.abrSampleMinBytes = abrSampleMinBytes;
        this.abrMinIqrSamples = abrMinIqrSamples;
        this.abrBufferRules = abrBufferRules;
        this.abrBufferDiscount = abrBufferDiscount;
        this.abrDownswitchLockMs = abrDownswitchLockMs;
        this.abrBufferCriticalMs = abrBufferCriticalMs;
        this.abrAbandonSegments = abrAbandonSegments;
        this.standbyBufferMs = standbyBufferMs;
        this.rangeParts = rangeParts;
        this.rangePartBytes = rangePartBytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so instanceof accepts only PlayerConfig instances and rejects null.
        if (!(obj instanceof PlayerConfig)) {
            return false;
        }
        PlayerConfig other = (PlayerConfig) obj;
        // Fields are checked in declaration order, and the first mismatch returns false. A new
        // field has to go into this chain, hashCode and toString together; otherwise equal configs
        // could get different hashes.
        if (this.minBufferMs != other.minBufferMs) {
            return false;
        } else if (this.maxBufferMs != other.maxBufferMs) {
            return false;
        } else if (this.bufferForPlaybackMs != other.bufferForPlaybackMs) {
            return false;
        } else if (this.bufferForPlaybackAfterRebufferMs != other.bufferForPlaybackAfterRebufferMs) {
            return false;
        } else if (this.liveTargetOffsetMs != other.liveTargetOffsetMs) {
            return false;
        } else if (this.liveMinOffsetMs != other.liveMinOffsetMs) {
            return false;
        } else if (this.liveStartBufferMs != other.liveStartBufferMs) {
            return false;
        } else if (Float.compare(this.liveMinSpeed, other.liveMinSpeed) != 0) {
            return false;
        } else if (Float.compare(this.liveMaxSpeed, other.liveMaxSpeed) != 0) {
            return false;
        } else if (this.minDurationForQualityIncreaseMs != other.minDurationForQualityIncreaseMs) {
            return false;
        } else if (this.maxDurationForQualityDecreaseMs != other.maxDurationForQualityDecreaseMs) {
            return false;
        } else if (Float.compare(this.bandwidthFraction, other.bandwidthFraction) != 0) {
            return false;
        } else if (this.maxBehindLiveWindowRecoveries != other.maxBehindLiveWindowRecoveries) {
            return false;
        } else if (this.progressIntervalMs != other.progressIntervalMs) {
            return false;
        } else if (this.connectTimeoutMs != other.connectTimeoutMs) {
            return false;
        } else if (this.readTimeoutMs != other.readTimeoutMs) {
            return false;
        } else if (!Intrinsics.areEqual(this.httpStack, other.httpStack)) {
            return false;
        } else if (this.liveStartCapBps != other.liveStartCapBps) {
            return false;
        } else if (this.liveStartCapLiftBufferMs != other.liveStartCapLiftBufferMs) {
            return false;
        } else if (this.liveSegmentRetries != other.liveSegmentRetries) {
            return false;
        } else if (this.rememberBandwidth != other.rememberBandwidth) {
            return false;
        } else if (this.bandwidthMemoryMaxAgeMs != other.bandwidthMemoryMaxAgeMs) {
            return false;
        } else if (this.bandwidthMemoryHalfLifeMs != other.bandwidthMemoryHalfLifeMs) {
            return false;
        } else if (!Intrinsics.areEqual(this.abrEstimatorName, other.abrEstimatorName)) {
            return false;
        } else if (this.abrFastEstimator != other.abrFastEstimator) {
            return false;
        } else if (this.abrSampleIntervalMs != other.abrSampleIntervalMs) {
            return false;
        } else if (this.abrEstimateWindowMs != other.abrEstimateWindowMs) {
            return false;
        } else if (this.abrSampleMinBytes != other.abrSampleMinBytes) {
            return false;
        } else if (this.abrMinIqrSamples != other.abrMinIqrSamples) {
            return false;
        } else if (this.abrBufferRules != other.abrBufferRules) {
            return false;
        } else if (!Intrinsics.areEqual(this.abrBufferDiscount, other.abrBufferDiscount)) {
            return false;
        } else if (this.abrDownswitchLockMs != other.abrDownswitchLockMs) {
            return false;
        } else if (this.abrBufferCriticalMs != other.abrBufferCriticalMs) {
            return false;
        } else if (this.abrAbandonSegments != other.abrAbandonSegments) {
            return false;
        } else if (this.standbyBufferMs != other.standbyBufferMs) {
            return false;
        } else if (this.rangeParts != other.rangeParts) {
            return false;
        }
        // The last field's comparison is the result, since every earlier field already matched.
        return this.rangePartBytes == other.rangePartBytes;
    }

    @Override
    public int hashCode() {
        // Folds each field into result by multiplying by 31 and adding the field's hash, in the
        // same order as equals. With minBufferMs 15000 and maxBufferMs 50000, the first step gives
        // 15000 * 31 + 50000 = 515000; later steps may overflow and wrap, which Java int
        // arithmetic permits.
        int result = Integer.hashCode(this.minBufferMs);
        result = (result * 31) + Integer.hashCode(this.maxBufferMs);
        result = (result * 31) + Integer.hashCode(this.bufferForPlaybackMs);
        result = (result * 31) + Integer.hashCode(this.bufferForPlaybackAfterRebufferMs);
        // Long.hashCode XORs the upper and lower 32 bits, so a non-negative value below 2^31, such
        // as 3000, hashes to itself.
        result = (result * 31) + Long.hashCode(this.liveTargetOffsetMs);
        result = (result * 31) + Long.hashCode(this.liveMinOffsetMs);
        result = (result * 31) + Long.hashCode(this.liveStartBufferMs);
        // Float.hashCode uses floatToIntBits, so a speed of 1.0f contributes 1065353216 at this
        // step.
        result = (result * 31) + Float.hashCode(this.liveMinSpeed);
        result = (result * 31) + Float.hashCode(this.liveMaxSpeed);
        result = (result * 31) + Integer.hashCode(this.minDurationForQualityIncreaseMs);
        result = (result * 31) + Integer.hashCode(this.maxDurationForQualityDecreaseMs);
        result = (result * 31) + Float.hashCode(this.bandwidthFraction);
        result = (result * 31) + Integer.hashCode(this.maxBehindLiveWindowRecoveries);
        result = (result * 31) + Long.hashCode(this.progressIntervalMs);
        result = (result * 31) + Long.hashCode(this.connectTimeoutMs);
        result = (result * 31) + Long.hashCode(this.readTimeoutMs);
        result = (result * 31) + this.httpStack.hashCode();
        result = (result * 31) + Integer.hashCode(this.liveStartCapBps);
        result = (result * 31) + Long.hashCode(this.liveStartCapLiftBufferMs);
        result = (result * 31) + Integer.hashCode(this.liveSegmentRetries);
        result = (result * 31) + Boolean.hashCode(this.rememberBandwidth);
        result = (result * 31) + Long.hashCode(this.bandwidthMemoryMaxAgeMs);
        result = (result * 31) + Long.hashCode(this.bandwidthMemoryHalfLifeMs);
        result = (result * 31) + this.abrEstimatorName.hashCode();
        result = (result * 31) + Boolean.hashCode(this.abrFastEstimator);
        result = (result * 31) + Long.hashCode(this.abrSampleIntervalMs);
        result = (result * 31) + Long.hashCode(this.abrEstimateWindowMs);
        result = (result * 31) + Long.hashCode(this.abrSampleMinBytes);
        result = (result * 31) + Integer.hashCode(this.abrMinIqrSamples);
        result = (result * 31) + Boolean.hashCode(this.abrBufferRules);
        // Sigmoid.hashCode is consistent with the Sigmoid.equals used in the chain above, which
        // keeps equal configs on equal hashes.
        result = (result * 31) + this.abrBufferDiscount.hashCode();
        result = (result * 31) + Long.hashCode(this.abrDownswitchLockMs);
        result = (result * 31) + Integer.hashCode(this.abrBufferCriticalMs);
        result = (result * 31) + Boolean.hashCode(this.abrAbandonSegments);
        result = (result * 31) + Long.hashCode(this.standbyBufferMs);
        result = (result * 31) + Integer.hashCode(this.rangeParts);
        result = (result * 31) + Long.hashCode(this.rangePartBytes);
        // The wrapped result may be negative.
        return result;
    }

    @Override
    public String toString() {
        // Prints every constructor field in declaration order as name=value. Null strings appear
        // as null, abrBufferDiscount expands through Sigmoid.toString into a nested Sigmoid(...)
        // form, and userAgent is omitted.
        return "PlayerConfig(minBufferMs=" + this.minBufferMs
                + ", maxBufferMs=" + this.maxBufferMs
                + ", bufferForPlaybackMs=" + this.bufferForPlaybackMs
                + ", bufferForPlaybackAfterRebufferMs=" + this.bufferForPlaybackAfterRebufferMs
                + ", liveTargetOffsetMs=" + this.liveTargetOffsetMs
                + ", liveMinOffsetMs=" + this.liveMinOffsetMs
                + ", liveStartBufferMs=" + this.liveStartBufferMs
                + ", liveMinSpeed=" + this.liveMinSpeed
                + ", liveMaxSpeed=" + this.liveMaxSpeed
                + ", minDurationForQualityIncreaseMs=" + this.minDurationForQualityIncreaseMs
                + ", maxDurationForQualityDecreaseMs=" + this.maxDurationForQualityDecreaseMs
                + ", bandwidthFraction=" + this.bandwidthFraction
                + ", maxBehindLiveWindowRecoveries=" + this.maxBehindLiveWindowRecoveries
                + ", progressIntervalMs=" + this.progressIntervalMs
                + ", connectTimeoutMs=" + this.connectTimeoutMs
                + ", readTimeoutMs=" + this.readTimeoutMs
                + ", httpStack=" + this.httpStack
                + ", liveStartCapBps=" + this.liveStartCapBps
                + ", liveStartCapLiftBufferMs=" + this.liveStartCapLiftBufferMs
                + ", liveSegmentRetries=" + this.liveSegmentRetries
                + ", rememberBandwidth=" + this.rememberBandwidth
                + ", bandwidthMemoryMaxAgeMs=" + this.bandwidthMemoryMaxAgeMs
                + ", bandwidthMemoryHalfLifeMs=" + this.bandwidthMemoryHalfLifeMs
                + ", abrEstimatorName=" + this.abrEstimatorName
                + ", abrFastEstimator=" + this.abrFastEstimator
                + ", abrSampleIntervalMs=" + this.abrSampleIntervalMs
                + ", abrEstimateWindowMs=" + this.abrEstimateWindowMs
                + ", abrSampleMinBytes=" + this.abrSampleMinBytes
                + ", abrMinIqrSamples=" + this.abrMinIqrSamples
                + ", abrBufferRules=" + this.abrBufferRules
                + ", abrBufferDiscount=" + this.abrBufferDiscount
                + ", abrDownswitchLockMs=" + this.abrDownswitchLockMs
                + ", abrBufferCriticalMs=" + this.abrBufferCriticalMs
                + ", abrAbandonSegments=" + this.abrAbandonSegments
                + ", standbyBufferMs=" + this.standbyBufferMs
                + ", rangeParts=" + this.rangeParts
                + ", rangePartBytes=" + this.rangePartBytes
                + ")";
    }

}
