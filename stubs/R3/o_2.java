// Stand-in for a library holder object (a format holder / Crashlytics file session): type only.
package R3;

public final class o_2 {
}
