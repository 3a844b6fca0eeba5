// Stand-in for Cronet's checked supplier: run_2() gives a value or throws IOException.
package l5;

import java.io.IOException;

public interface F_2 {
    Object run_2() throws IOException;
}
