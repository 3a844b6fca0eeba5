// Stand-in for a library holder: y is the value it holds.
package T3;

public class a_2 {
    public Object y;
}
