// Stand-in for AndroidX ProfileInstaller's DiagnosticsCallback; plain.
package h1;

public interface r_2 {
}
