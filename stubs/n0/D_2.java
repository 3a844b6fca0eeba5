// Stand-in for Media3's MediaPeriodId: a the period uid.
package n0;

public final class D_2 {
    public final Object a;

    public D_2(Object periodUid) {
        this.a = periodUid;
    }
}
