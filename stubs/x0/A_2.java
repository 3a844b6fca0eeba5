// Stand-in for Media3's SeekMap: type only.
package x0;

public interface A_2 {
}
