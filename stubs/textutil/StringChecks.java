// Stand-in for Kotlin's case-insensitive String equals under a third name (see text.Strings).
package textutil;

public final class StringChecks extends text.Strings {
}
