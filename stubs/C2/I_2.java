package C2;

import io.flutter.plugin.common.BinaryMessenger;

// Stand-in for Flutter's EventChannel: z(handler) sets (or with null removes) the stream handler.
public class I_2 {
    public final BinaryMessenger messenger;
    public final String name;

    public I_2(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public final void z(S3.h_2 handler) {
        messenger.setHandler(name, handler);
    }
}
