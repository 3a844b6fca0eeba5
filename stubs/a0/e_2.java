// Stand-in for Media3's DecoderInputBuffer: type only.
package a0;

public class e_2 {
}
