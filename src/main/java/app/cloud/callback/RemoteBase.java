package app.cloud.callback;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the binder proxies in this package: every call writes the interface token, then its
 * arguments, and the stub replies with no exception and a boolean (1 or 0).
 */
public class RemoteBase {

    static Parcel data(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** A call whose one argument is a boolean. */
    static Parcel data(String descriptor, boolean on) {
        Parcel data = data(descriptor);
        data.writeInt(on ? 1 : 0);
        return data;
    }

    /** Sends the call, recycles both parcels and returns the boolean the stub replied. */
    static boolean call(IBinder remote, int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
