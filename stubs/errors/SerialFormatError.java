// Stand-in for kotlinx-serialization's JsonException.
package errors;

public class SerialFormatError extends IllegalArgumentException {
    public SerialFormatError(String message) {
        super(message);
    }
}
