// Stand-in for Media3's Allocator (no member is called).
package r0;

public interface b_2 {
}
