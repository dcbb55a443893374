/*
 * Defines a Binder IPC contract for controlling a remote streaming session, with a stub that
 * decodes incoming transactions and a proxy that encodes outgoing ones. A client holding a remote
 * IBinder wraps it in CloudServerProxy. Each proxy method writes the interface descriptor and its
 * arguments into a Parcel, sends a numbered transaction, and then reads back an exception marker
 * and any result. On the receiving side, CloudServerStub.onTransact checks the same descriptor,
 * reads the arguments in the same order, calls the method a subclass implements, and writes the
 * reply. Transaction codes and argument order must match exactly between the two halves, because a
 * Parcel carries raw values with no field names.
 */
package app.cloud.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import com.ralrorel.cloudgame.StreamSDK;

/**
 * Every method declares RemoteException because, when reached through the proxy, the call crosses
 * a process boundary and the transport itself can fail.
 */
public interface CloudServer extends android.os.IInterface {

    /**
     * Sent as transaction 1. The three strings and the int travel in declaration order, and the
     * stub returns its implementation's int unchanged.
     */
    int connect(String json, String streamId, String tokenId, int sdlVideo) throws RemoteException;

    void updateClipboard(String text) throws RemoteException;

    /**
     * The surface may be null. The proxy puts a 1 or 0 presence flag ahead of the parcelled
     * Surface so the stub knows whether one follows.
     */
    boolean setSurface(int surfaceId, Surface surface) throws RemoteException;

    boolean setOption(int option, int value) throws RemoteException;

    void pause() throws RemoteException;

    int getState() throws RemoteException;

    /**
     * The callback travels as a strong binder. A null callback is sent as a null binder and
     * reaches the implementation as null.
     */
    boolean registerCallback(CloudCallback callback) throws RemoteException;

    void setRenderScale(float scale) throws RemoteException;

    boolean start() throws RemoteException;

    void stop() throws RemoteException;

    void setLogFilePath(String path) throws RemoteException;

    /**
     * Returns null when the serving side reports no event server, because a null binder in the
     * reply maps back to null in the proxy.
     */
    EventServer getEventServer() throws RemoteException;

    void setRenderTranslate(int x, int y) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class CloudServerStub extends Binder implements CloudServer {
        /**
         * A flags value of zero on transact means an ordinary two-way call: the caller blocks
         * until the reply parcel has been filled.
         */
        public static final int FLAG_NONE = 0;
        /**
         * Construct the stub at attach it to the interface.
         */
        public CloudServerStub() {
            // Registers this object under the descriptor. As a result, queryLocalInterface on this
            // same binder, within this process, returns the object itself and callers can skip
            // parcelling entirely.
            this.attachInterface(this, "com.ralrorel.sdk.ICloudServer");
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is the Binder itself, so it hands out itself. The proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel dataIn, android.os.Parcel reply, int flags) throws RemoteException {
            // Codes that match no case below reach Binder's default onTransact at the end of this
            // method.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same string the
                    // constructor registered, so a peer can check which interface this binder
                    // serves.
                    reply.writeString("com.ralrorel.sdk.ICloudServer");
                    return true;
                }

                case 1: {
                    // Reads the token the proxy wrote with writeInterfaceToken and throws
                    // SecurityException on a mismatch. The read also moves past the token, which
                    // keeps the argument reads aligned.
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    String json = dataIn.readString();
                    String streamId = dataIn.readString();
                    String tokenId = dataIn.readString();
                    int sdlVideo = dataIn.readInt();
                    int _result = this.connect(json, streamId, tokenId, sdlVideo);
                    // The no-exception marker must precede the result, since the proxy calls
                    // readException before readInt and would otherwise misread the reply.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case 2: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    this.pause();
                    reply.writeNoException();
                    return true;
                }

                case 3: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    boolean _result = this.start();
                    reply.writeNoException();
                    // A boolean crosses as an int, 1 or 0. The proxy treats any nonzero value as
                    // true.
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }

                case 4: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    this.stop();
                    reply.writeNoException();
                    return true;
                }

                case 5: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    // The two ints are read in the order the proxy's setOption writes them,
                    // option then value, and passed on in that order.
                    int option = dataIn.readInt();
                    int value = dataIn.readInt();
                    boolean _result = this.setOption(option, value);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));

                    return true;
                }

                case 6: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    int surfaceId = dataIn.readInt();
                    android.view.Surface _arg1;
                    // The presence flag written by the proxy: 0 means a null Surface was sent and
                    // no Surface data follows.
                    if ((0 != dataIn.readInt())) {
                        // Rebuilds the Surface from the parcel data that the proxy produced with
                        // writeToParcel.
                        _arg1 = android.view.Surface.CREATOR.createFromParcel(dataIn);
                    } else {
                        _arg1 = null;
                    }
                    boolean _result = this.setSurface(surfaceId, _arg1);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }

                case 7: {
                    // Arguments are consumed but not forwarded anywhere
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    dataIn.readInt();
                    if ((0 != dataIn.readInt())) {
                        android.view.Surface.CREATOR.createFromParcel(dataIn);
                    }
                    reply.writeNoException();
                    // The reply is the no-exception marker followed by a single 0 int, the same
                    // shape a false boolean result would have.
                    reply.writeInt(0);
                    return true;
                }

                case 8: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    int _result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case 9: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    CloudCallback _arg0 = null;
                    // A null callback from the proxy arrives here as a null binder, so _arg0 stays
                    // null and null is what registerCallback receives.
                    IBinder binder = dataIn.readStrongBinder();
                    if (binder != null) {
                        // A non-null lookup means the callback lives in this process and is used
                        // directly. Otherwise it is wrapped in a Proxy so calls on it go through
                        // transact.
                        IInterface iin = binder.queryLocalInterface("com.ralrorel.sdk.ICloudCallback");
                        _arg0 = ((iin != null) && (iin instanceof CloudCallback))
                                ? ((CloudCallback) iin)
                                : new CloudCallback.Stub.Proxy(binder);
                    }
                    boolean _result = this.registerCallback(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }

                case 10: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    byte[] _arg0;
                    // Reads a length-prefixed byte array. A null array written by the sender comes
                    // back as null.
                    _arg0 = dataIn.createByteArray();
                    // The bytes go to the StreamSDK singleton rather than to a method of this
                    // interface. The reply is then a 0 int after the no-exception marker.
                    StreamSDK.getInstance().sendBusinessData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }

                case 11: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    EventServer _result = this.getEventServer();
                    reply.writeNoException();
                    // A null EventServer is written as a null binder, which the proxy's
                    // getEventServer turns back into null.
                    reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
                    return true;
                }

                case 12: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    // For setRenderTranslate(10, -5), the proxy writes 10 then -5. Here _arg0
                    // reads 10 as x and _arg1 reads -5 as y, so swapping these reads would swap
                    // the axes.
                    int _arg0 = dataIn.readInt();
                    int _arg1 = dataIn.readInt();
                    this.setRenderTranslate(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }

                case 13: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    // Reads the single float the proxy's setRenderScale wrote with writeFloat. No
                    // result is written back.
                    float _arg0 = dataIn.readFloat();
                    this.setRenderScale(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case 14: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    // The clipboard text may be null if the sender wrote a null string.
                    String _arg0 = dataIn.readString();
                    this.updateClipboard(_arg0);
                    reply.writeNoException();
                    return true;
                }


                case 15: {
                    dataIn.enforceInterface("com.ralrorel.sdk.ICloudServer");
                    // Transaction 15 carries the log path as one string and, like updateClipboard,
                    // returns nothing beyond the exception marker.
                    String _arg0 = dataIn.readString();
                    this.setLogFilePath(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }

            // Lets Binder handle codes this switch does not recognise.
            return super.onTransact(code, dataIn, reply, flags);
        }

        /**
         * Client-side wrapper that turns each interface call into a transaction on the remote
         * binder.
         */
        public static class CloudServerProxy implements CloudServer {
            /**
             * The binder every transaction is sent through. It is set once by the constructor and
             * returned by asBinder.
             */
            public android.os.IBinder remote;

            public CloudServerProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returning the wrapped binder means that passing this proxy into another parcel
                // passes the underlying remote object, not the wrapper.
                return remote;
            }

            @Override
            public int connect(String json, String streamId, String tokenId, int sdlVideo) throws RemoteException {
                // Parcels come from a shared pool. Both are handed back by recycle in the finally
                // block, even when transact or readException throws.
                android.os.Parcel dataIn = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    dataIn.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    dataIn.writeString(json);
                    dataIn.writeString(streamId);
                    dataIn.writeString(tokenId);
                    dataIn.writeInt(sdlVideo);
                    // The code 1 and the write order above must match case 1 in onTransact, which
                    // reads three strings and then an int.
                    this.remote.transact(1, dataIn, _reply, FLAG_NONE);
                    // Rethrows any exception the serving side wrote into the reply. On success it
                    // moves past the marker, so the following readInt lands on the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    dataIn.recycle();
                }
                return _result;
            }


            @Override
            public boolean setSurface(int surfaceId, Surface surface) throws RemoteException {
                android.os.Parcel dataIn = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    dataIn.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    dataIn.writeInt(surfaceId);
                    // Writes the presence flag that case 6 checks. With a null surface only the 0
                    // is sent and no Surface data follows.
                    if ((surface != null)) {
                        dataIn.writeInt(1);
                        // A flags value of 0 writes the Surface as plain parcel data for this
                        // call.
                        surface.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 6 matches case 6 in onTransact, which reads the int id, the flag and
                    // then the optional Surface.
                    this.remote.transact(6, dataIn, _reply, FLAG_NONE);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    dataIn.recycle();
                }
                return _result;
            }

            @Override
            public void setRenderScale(float scale) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    data.writeFloat(scale);
                    // Code 13 pairs with the stub case that reads a single float. The reply
                    // carries only the exception marker.
                    this.remote.transact(13, data, reply, FLAG_NONE);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateClipboard(String text) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    data.writeString(text);
                    // The text is sent as one string under code 14. Nothing is read back except a
                    // possible exception.
                    this.remote.transact(14, data, reply, FLAG_NONE);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setRenderTranslate(int x, int y) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    data.writeInt(x);
                    data.writeInt(y);
                    // FLAG_NONE is named through the stub class here. It is the same zero the
                    // other methods use.
                    this.remote.transact(12, data, reply, CloudServerStub.FLAG_NONE);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public EventServer getEventServer() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                EventServer _result;
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    this.remote.transact(11, data, _reply, FLAG_NONE);
                    _reply.readException();
                    // A null binder means the serving side returned no event server.
                    IBinder binder = _reply.readStrongBinder();
                    if (binder == null) {
                        _result = null;
                    } else {
                        // The same local-versus-proxy decision the stub makes for callbacks: an
                        // in-process EventServer is returned directly, and any other binder is
                        // wrapped in a Proxy.
                        IInterface iin = binder.queryLocalInterface("com.ralrorel.sdk.IEventServer");
                        _result = ((iin != null) && (iin instanceof EventServer))
                                ? ((EventServer) iin)
                                : new EventServer.Stub.Proxy(binder);
                    }
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getState() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    // The literal 0 flags value has the same meaning as FLAG_NONE.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean registerCallback(CloudCallback callback) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    // A null callback is written as a null binder. Otherwise its binder is sent,
                    // and the stub's case 9 turns it back into a CloudCallback.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    this.remote.transact(9, data, reply, FLAG_NONE);
                    reply.readException();
                    // Nonzero means the serving side reported that registration succeeded.
                    _result = (0 != reply.readInt());

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setOption(int option, int value) throws RemoteException {
                android.os.Parcel dataIn = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    dataIn.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    dataIn.writeInt(option);
                    dataIn.writeInt(value);
                    // Writes option then value under code 5, the order case 5 reads them in.
                    this.remote.transact(5, dataIn, reply, 0);
                    reply.readException();
                    _result = (0 != reply.readInt());
                    // Returning inside the try still runs the finally, so both parcels are
                    // recycled after the result has been read.
                    return _result;
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }


            @Override
            public void pause() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    // Code 2 carries no arguments. The reply holds only the exception marker,
                    // which is checked so a remote failure surfaces here.
                    this.remote.transact(2, data, reply, FLAG_NONE);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public boolean start() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    this.remote.transact(3, data, reply, FLAG_NONE);
                    reply.readException();
                    // Decodes the int reply from case 3 as a boolean, treating any nonzero value
                    // as true.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void stop() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    // Code 4 mirrors pause: no arguments and no result, only the exception check.
                    this.remote.transact(4, data, reply, FLAG_NONE);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }


            @Override
            public void setLogFilePath(String path) throws RemoteException {
                android.os.Parcel dataIn = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.ralrorel.sdk.ICloudServer");
                    dataIn.writeString(path);
                    // Code 15 pairs with the stub case that reads one string and calls
                    // setLogFilePath.
                    this.remote.transact(15, dataIn, reply, FLAG_NONE);
                    reply.readException();
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

        }
    }
}
