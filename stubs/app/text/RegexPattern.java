// Stand-in for Kotlin's Regex: pattern is the compiled java.util.regex pattern.
package app.text;

import java.util.regex.Pattern;

public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
