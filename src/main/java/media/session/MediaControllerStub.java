/*
 * Forwards a session event to a controller over a binder, writing the interface token, an int code
 * and a Bundle into a pooled Parcel.
 */
package media.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaControllerStub implements IMediaController {
    public IBinder binder;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Transaction 3001 is sent with flag 1 (one-way) and no reply parcel, so the call does not
     * wait for the receiver. The finally block recycles the parcel even if transact throws. binder
     * must be set beforehand.
     */
    public final void sendSessionEvent(int i, Bundle extras) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(i);
            Z4.l.a(obtain, extras);
            this.binder.transact(3001, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
