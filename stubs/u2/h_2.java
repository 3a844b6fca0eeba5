// Stand-in for Play services' Task: h() is success, e() the failure.
package u2;

public abstract class h_2 {
    public abstract boolean h();

    public abstract Exception e();
}
