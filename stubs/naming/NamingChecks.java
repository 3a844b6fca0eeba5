// Stand-in for kotlinx-serialization's naming checks: both descriptor and format are required.
package naming;

import java.util.Objects;

public final class NamingChecks {
    private NamingChecks() {
    }

    public static void validate(descriptors.Descriptor descriptor, json.JsonFormat format) {
        Objects.requireNonNull(descriptor);
        Objects.requireNonNull(format);
    }
}
