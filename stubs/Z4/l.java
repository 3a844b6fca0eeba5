// Stand-in for Media3's BundleUtil: a writes a Bundle to a Parcel.
package Z4;

public final class l {
    public static void a(android.os.Parcel parcel, android.os.Bundle bundle) {
        parcel.writeBundle(bundle);
    }
}
