// Stand-in for a library's queued task as RankComparator orders it: d its payload, a a flag,
// b and c its priorities.
package q1;

public final class g_2 {
    public Object d;
    public boolean a;
    public int b;
    public int c;
}
