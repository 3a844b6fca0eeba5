package app.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.PixelCopy;

import java.util.Map;

/**
 * Measures the luma of a copied frame. Ten consecutive near-black samples are reported as "black".
 */
public final class BlackFrameListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final PlayerSession session;

    public final Map sourceOptions;

    public BlackFrameListener(PlayerSession session, Map sourceOptions) {
        this.session = session;
        this.sourceOptions = sourceOptions;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        // Ignore copies that finish after release, after a no-picture report,
        // or for a source other than the current one.
        PlayerSession session = this.session;

        // Compares the source map by identity, so a different map instance counts as a different
        // source even if its contents match.
        if (session.released || session.noPicture || session.sourceParams != sourceOptions || result != 0) {
            return;
        }

        Bitmap frameSample = (Bitmap) session.frameSample.getValue();

        long luminanceAcc = 0;
        int maxLuma = 0;

        for (int x = 0; x < frameSample.getWidth(); ++x) {
            int height = frameSample.getHeight();
            for (int y = 0; y < height; ++y) {
                int pixel = frameSample.getPixel(x, y);

                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);

                // Integer-weighted luma: white (255,255,255) gives 255, and pure red 255 gives
                // 299·255/1000 = 76.
                int luminance = (299 * red + 587 * green + 114 * blue) / 1000;

                luminanceAcc += luminance;
                if (luminance > maxLuma) {
                    maxLuma = luminance;
                }
            }
        }

        // Divides by the pixel count. For example, a total of 1200 over a 10x10 copy averages 12,
        // which is below 16.
        long average = luminanceAcc / (frameSample.getWidth() * frameSample.getHeight());

        // Near-black: a dark average and no pixel at luma 40 or above.
        boolean allDark = average < 16 && maxLuma < 40;

        if (!allDark) {
            // Any sample that is not dark resets the streak, so only consecutive samples count.
            session.darkSamples = 0;
        } else {
            // Ten near-black samples in a row are reported as no picture.
            int darkSamples = session.darkSamples + 1;
            session.darkSamples = darkSamples;

            // Copies are requested once per 1000 ms poll tick, so ten samples span about ten
            // seconds. At 10 or more, every further dark sample reports again.
            if (darkSamples >= 10) {
                PlayerSession.reportNoPicture(session, "black");
            }
        }
    }
}
