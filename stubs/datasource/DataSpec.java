// Stand-in for Media3's DataSpec under the name ChunkTask uses; X.o_2 is the class.
package datasource;

public interface DataSpec {
    X.o_2 subrange(long offset, long length);
}
