// Stand-in for Guava's MediaType under its shipped name; hands on to com.google.common.net.MediaType
// (i is JSON in UTF-8).
package A2;

import com.google.common.net.MediaType;

public final class b_2 {
    public static final b_2 i = new b_2(MediaType.JSON_UTF_8);
    private final MediaType type;

    private b_2(MediaType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
