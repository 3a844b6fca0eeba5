// Stand-in for Media3's MediaDrmCallback: runs the key and the provisioning requests.
package g0;

import java.util.UUID;

public interface B_2 {
    A_2 p(UUID uuid, s request) throws C_2;

    A_2 x(t_2 request) throws C_2;
}
