// Stand-in for Firebase Sessions' data store owner: a_3 makes the default session data.
package w3;

public class J {
    public s4.l a_3;
}
