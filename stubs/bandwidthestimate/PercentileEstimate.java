// Stand-in for Media3's PercentileTimeToFirstByteEstimator as the meter holds it: its sample
// window and reset flag (nothing in this app reads a time-to-first-byte estimate).
package bandwidthestimate;

import bandwidth.PercentileWindow;

public class PercentileEstimate {
    public final PercentileWindow percentileWindow = new PercentileWindow(10);
    public boolean resetPending;
}
