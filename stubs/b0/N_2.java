// Stand-in for Media3's LoadControl: a should start playback, i should continue loading, b the
// allocator, e back buffer us, h retain back buffer from keyframe, g continue preloading, c/f/j
// prepared/stopped/released, d tracks selected.
package b0;

public interface N_2 {
    boolean a(M_2 parameters);

    r0.b_2 b(c0.m_2 playerId);

    void c(c0.m_2 playerId);

    void d(M_2 parameters, n0.q0_2 trackGroups, q0.r_2[] trackSelections);

    long e(c0.m_2 playerId);

    void f(c0.m_2 playerId);

    boolean g(c0.m_2 playerId, S.j0_2 timeline, n0.D_2 mediaPeriodId, long positionUs);

    boolean h(c0.m_2 playerId);

    boolean i(M_2 parameters);

    void j(c0.m_2 playerId);
}
