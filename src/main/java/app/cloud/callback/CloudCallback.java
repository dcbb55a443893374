/*
 * Carries stream status from one process to another over Binder. The receiving side implements
 * Stub, and the sending side wraps that binder in Proxy. Each Proxy method writes the interface
 * token and its arguments, then sends a transaction numbered by the method's place in the
 * interface. It waits for the reply through RemoteBase.call, which passes flags 0. Stub.onTransact
 * checks the token, reads the arguments back in the same order and calls the matching method.
 * Every reply carries a boolean, but only onControllerFeedBack sets it; the other eight always
 * answer 1.
 */
package app.cloud.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the stream events the service sends back to its client. Transaction codes
 * follow the method order below, starting at 1.
 */
public interface CloudCallback extends IInterface {

    void onAudioState(int state) throws RemoteException;

    boolean onControllerFeedBack(int channel, byte type, byte id) throws RemoteException;

    void onDataNotify(byte[] data) throws RemoteException;

    void onInputState(int state) throws RemoteException;

    void onNetRoundTripTime(int millis) throws RemoteException;

    void onNetState(int state) throws RemoteException;

    void onStatsInfo(String info) throws RemoteException;

    void onSystemEvent(int type, int param1, int param2) throws RemoteException;

    void onVideoState(int state) throws RemoteException;

    abstract class Stub extends Binder implements CloudCallback {
        /**
         * Both ends must use this exact token. The proxy writes it first in every parcel, and
         * enforceInterface rejects any parcel whose token differs.
         */
        public static final String DESCRIPTOR = "com.ralrorel.sdk.ICloudCallback";

        public Stub() {
            // Registers this object under the token, so queryLocalInterface in the same process
            // returns it directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1 to 9 go to Binder's own handling, which covers the framework's
            // standard transactions; only the nine method codes reach the switch.
            if (code < 1 || code > 9) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws a SecurityException before any argument is read if the parcel does not begin
            // with DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // Left true for every void method, so their replies carry 1.
            boolean result = true;
            switch (code) {
                case 1: onAudioState(data.readInt()); break;
                // Java evaluates arguments left to right, so channel is read first, then type,
                // then id, matching the proxy's write order.
                case 2: result = onControllerFeedBack(data.readInt(), data.readByte(), data.readByte()); break;
                case 3: onDataNotify(data.createByteArray()); break;
                case 4: onInputState(data.readInt()); break;
                case 5: onNetRoundTripTime(data.readInt()); break;
                case 6: onNetState(data.readInt()); break;
                case 7: onStatsInfo(data.readString()); break;
                case 8: onSystemEvent(data.readInt(), data.readInt(), data.readInt()); break;
                // After the range check only code 9 can land here, so the default stands for
                // onVideoState; a tenth method would need its own case and a wider range.
                default: onVideoState(data.readInt()); break;
            }
            // The proxy calls readException before readInt, so this header must come before the
            // boolean or the result read would shift.
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        public static class Proxy extends RemoteBase implements CloudCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAudioState(int state) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(state);
                // The boolean reply is dropped, but the call still waits until the stub has run
                // onAudioState.
                call(remote, 1, data);
            }

            @Override
            public boolean onControllerFeedBack(int channel, byte type, byte id) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(channel);
                data.writeByte(type);
                data.writeByte(id);
                // Returns the implementation's answer, decoded from the 1 or 0 the stub wrote.
                return call(remote, 2, data);
            }

            @Override
            public void onDataNotify(byte[] bytes) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                // A null array is written as a length marker and comes back from createByteArray
                // as null.
                data.writeByteArray(bytes);
                call(remote, 3, data);
            }

            @Override
            public void onInputState(int state) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(state);
                call(remote, 4, data);
            }

            @Override
            public void onNetRoundTripTime(int millis) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(millis);
                call(remote, 5, data);
            }

            @Override
            public void onNetState(int state) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(state);
                call(remote, 6, data);
            }

            @Override
            public void onStatsInfo(String info) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeString(info);
                call(remote, 7, data);
            }

            @Override
            public void onSystemEvent(int type, int param1, int param2) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(type);
                data.writeInt(param1);
                data.writeInt(param2);
                call(remote, 8, data);
            }

            @Override
            public void onVideoState(int state) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(state);
                call(remote, 9, data);
            }
        }
    }
}
