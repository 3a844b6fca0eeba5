// Stand-in for Media3's AnalyticsListener, the callbacks the engine stand-in makes: c load
// completed, m load canceled, d video format shown, i bandwidth estimate, l dropped frames,
// k first frame rendered.
package c0;

public interface b_2 {
    void c(a_2 eventTime, n0.u_2 loadEventInfo, n0.z_2 mediaLoadData);

    void m(a_2 eventTime, n0.u_2 loadEventInfo, n0.z_2 mediaLoadData);

    void d(a_2 eventTime, S.t_2 format);

    void i(a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

    void l(a_2 eventTime, int droppedFrames);

    void k(a_2 eventTime, Object output);
}
