// Stand-in for AndroidX DataStore's Preferences.Key: a named key.
package M;

public final class e_2 {
    public final String name;

    public e_2(String name) {
        this.name = name;
    }
}
