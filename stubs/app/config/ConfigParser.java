// Stand-in for Kotlin's OutputStream text write: writes text in the charset to out.
package app.config;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class ConfigParser {
    public static void write(OutputStream out, String text, Charset charset) throws IOException {
        out.write(text.getBytes(charset));
    }
}
