package S3;

// Stand-in for Flutter's StandardMessageCodec; values are handed over as Java objects, so it holds nothing.
public final class q_2 {
    public static final q_2 a = new q_2();
}
