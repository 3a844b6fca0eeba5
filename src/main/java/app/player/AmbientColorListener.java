/*
 * Turns a finished PixelCopy of the session's ambient sample into three averaged colors (left,
 * middle and right bands) and sends them as the "colors" list of an "ambient" event. The ambient
 * loop in PollTask requests each copy with a new listener on mainHandler.
 */
package app.player;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class AmbientColorListener implements android.view.PixelCopy.OnPixelCopyFinishedListener {
    public final PlayerSession session;

    public AmbientColorListener(PlayerSession session) {
        this.session = session;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        // Result 0 is PixelCopy.SUCCESS. The copy finishes some time after the request, so the
        // session flags are checked again here.
        if (result != 0 || !session.preparing || session.released) {
            return;
        }

        IntRange seq = RangesKt.until(0, 3);
        ArrayList coerced = new ArrayList(CollectionsKt.collectionSizeOrDefault(seq, 10));

        // Average each of three vertical bands of the 16x9 sample into one color.
        for (IntIterator it = seq.iterator(); it.hasNext();) {
            int i = it.nextInt();

            // Integer division splits x 0..15 into bands: i 0 gives 0..5, i 1 gives 5..10 and i 2
            // gives 10..16. That makes widths 5, 5 and 6 and counts of 45, 45 and 54, so count is
            // never zero, but the sample must be at least 16x9.
            int start = 16 * i / 3;
            int end = 16 * (i + 1) / 3;

            long red = 0, green = 0, blue = 0;
            int count = 0;

            for (int x = start; x < end; ++x) {
                for (int y = 0; y < 9; ++y) {
                    int pColor = ((android.graphics.Bitmap) session.ambientSample.getValue()).getPixel(x, y);

                    red += android.graphics.Color.red(pColor);
                    green += android.graphics.Color.green(pColor);
                    blue += android.graphics.Color.blue(pColor);

                    ++count;
                }
            }

            coerced.add(android.graphics.Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)));
        }

        session.sendEvent("ambient", MapsKt.mapOf(new Pair("colors", coerced)));
    }
}
