// Stand-in for Firebase's user-agent publisher: the library versions and the global registrar.
package q3;

import java.util.Set;

public final class b_2 {
    public final Set versions;
    public final c_2 registrar;

    public b_2(Set versions, c_2 registrar) {
        this.versions = versions;
        this.registrar = registrar;
    }
}
