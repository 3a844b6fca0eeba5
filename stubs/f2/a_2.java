// Stand-in for Firebase's Clock: the code reads the time from System.currentTimeMillis itself.
package f2;

public final class a_2 {
}
