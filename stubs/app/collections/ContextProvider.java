// Stand-in for the Kotlin lambda behind CharSequence.lines(): iterating it yields the lines of
// the text ("\r\n", "\n" and "\r" end a line). Kind 2 is the only kind the code creates.
package app.collections;

import java.util.Iterator;

public final class ContextProvider implements Iterable<String> {
    private final CharSequence text;

    public ContextProvider(int kind, CharSequence text) {
        this.text = text;
    }

    @Override
    public Iterator<String> iterator() {
        return kotlin.text.StringsKt.lines(text).iterator();
    }
}
