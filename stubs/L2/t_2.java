// Stand-in for Firebase's ComponentContainer: a(type) gets one component, c(qualified) all of a kind.
package L2;

import java.util.Set;

public interface t_2 {
    Object a(Class type);

    Set c(r_2 qualified);
}
