// Stand-in for Remote Config's config container: type only.
package s3;

public final class f_2 {
}
