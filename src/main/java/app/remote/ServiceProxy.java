/*
 * Client side of a Binder interface: transact sends a prepared request Parcel to the remote object
 * and returns its reply.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements ServiceApi, IInterface {
    public final IBinder binder;

    public ServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * data is recycled in every case; on success the caller owns the reply and must recycle it,
     * while on a RemoteException or RuntimeException, including one rethrown by readException, the
     * reply is recycled here and the exception passes on.
     */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make the call synchronous, waiting for the reply.
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
