// Stand-in for Media3's PercentileTimeToFirstByteEstimator with its defaults, as the estimator
// meter's time-to-first-byte part.
package t0;

public final class c_2 extends bandwidthestimate.PercentileEstimate {
}
