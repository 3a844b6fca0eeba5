/*
 * Builds track selections: for a group whose c field is 2 it creates a ThroughputTrackSelection
 * that receives this factory's PlayerConfig and SelectionState, and for any other group it falls
 * back to the superclass construction. Every custom selection gets the same config and state
 * objects, so a change written to the shared SelectionState reaches all of them.
 */
package app.player;

import com.google.common.collect.ImmutableList;

import kotlin.jvm.internal.Intrinsics;

import S.k0_2;

/** Factory overriding only the base track-selection construction step; delegates everything else verbatim. */
public final class AdaptiveTrackSelectionFactory extends q0.b_2 {
    public final PlayerConfig config;
    public final SelectionState selectionState;

    public AdaptiveTrackSelectionFactory(PlayerConfig config, SelectionState selectionState) {
        // Three config values seed the superclass, so they also govern the selections built on the
        // fallback path.
        super(config.minDurationForQualityIncreaseMs, config.maxDurationForQualityDecreaseMs, config.maxDurationForQualityDecreaseMs, config.bandwidthFraction);
        this.config = config;
        this.selectionState = selectionState;
    }

    @Override
    public q0.c_2 a(k0_2 group, int[] tracks, r0.f_2 bandwidthMeter, ImmutableList adaptationCheckpoints) {
        // A null argument fails here with its parameter name, before either branch runs.
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        Intrinsics.checkNotNullParameter(bandwidthMeter, "bandwidthMeter");
        Intrinsics.checkNotNullParameter(adaptationCheckpoints, "adaptationCheckpoints");
        if (group.c == 2) {
            return new ThroughputTrackSelection(group, tracks, bandwidthMeter, config, selectionState, adaptationCheckpoints);
        }
        return super.a(group, tracks, bandwidthMeter, adaptationCheckpoints);
    }
}
