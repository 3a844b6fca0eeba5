// Stand-in for Kotlin's Charsets under a second name: DEFAULT is UTF-8 (see x4.a_2).
package app.text;

import java.nio.charset.Charset;

public final class TextCharsets extends x4.a_2 {
    public static final Charset DEFAULT = a;
}
