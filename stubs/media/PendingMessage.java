// Stand-in for Media3's SystemHandlerWrapper.SystemMessage: a Message to send, then recycle.
package media;

import android.os.Message;

public class PendingMessage {
    public Message message;

    public PendingMessage(Message message) {
        this.message = message;
    }

    public void recycle() {
        message = null;
    }

    public void sendToTarget() {
        message.sendToTarget();
        recycle();
    }
}
