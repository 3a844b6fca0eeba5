// Stand-in for a listener Media3's player registers on itself (release removes it).
package V;

public final class B_2 {
}
