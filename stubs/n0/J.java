// Stand-in for Media3's MediaSourceEventListener as a session callback calls it.
package n0;

public interface J {
    void u(int windowIndex, D_2 mediaPeriodId, z_2 mediaLoadData);
}
