// Stand-in for Media3's DefaultAllocator, the load control's buffer allocator (the engine
// stand-in keeps its media in memory by itself).
package r0;

public class g_2 implements b_2 {
}
