// Stand-in for the request seeder's completion callback; plain.
package callbacks;

public final class SeedCallback {
}
