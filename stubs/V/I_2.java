// Stand-in for Media3's SystemHandlerWrapper.SystemMessage under its minified names: a the
// Message, b() sends it.
package V;

import android.os.Message;

public final class I_2 extends media.PendingMessage {
    public Message a;

    public I_2(Message message) {
        super(message);
        this.a = message;
    }

    public void b() {
        a.sendToTarget();
    }
}
