// Stand-in for Firebase's heartbeat storage: b(ms) is that day (UTC) as text, c the count key.
package j3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class j_2 {
    public static final M.e_2 c = new M.e_2("count");

    public static String b(long timeMs) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMs));
    }
}
