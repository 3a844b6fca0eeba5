package R3;

// Stand-in for Flutter's MethodChannel.Result as the code names it: c(value) answers with success.
public interface h_2 {
    void c(Object value);
}
