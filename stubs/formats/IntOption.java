// Stand-in for a kotlinx-serialization format option holding an int.
package formats;

public final class IntOption {
    public final int value;

    public IntOption(int value) {
        this.value = value;
    }
}
