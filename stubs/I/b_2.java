// Stand-in for AndroidX DataStore's CorruptionException.
package I;

import java.io.IOException;

public class b_2 extends IOException {
}
