/*
 * Hands out the single wrapped source factory for every media entry; both kind values behave the
 * same after rejecting a null entry.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class SourceSelector implements source.SourceFactoryProvider {
    public final int kind;
    public final source.DefaultSourceFactory factory;

    public SourceSelector(source.DefaultSourceFactory sourceFactory, int i) {
        this.kind = i;
        this.factory = sourceFactory;
    }

    @Override
    public final source.SourceFactory select(media.MediaEntry it) {
        // The entry is checked for null but otherwise has no effect on the result.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(it, "it");
                return this.factory;
            default:
                Intrinsics.checkNotNullParameter(it, "it");
                return this.factory;
        }
    }
}
