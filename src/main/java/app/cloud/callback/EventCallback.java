package app.cloud.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for what the service's USB pads and hot keys report back to the client: each
 * pad control's state, and the hot keys that fired. Transaction codes follow the method order
 * below, starting at 1.
 */
public interface EventCallback extends IInterface {

    /** d-pad left */
    void setActive(boolean down) throws RemoteException;

    /** d-pad right */
    void setMuted(boolean down) throws RemoteException;

    /** d-pad up */
    void setRunning(boolean down) throws RemoteException;

    /** d-pad down */
    void setOpen(boolean down) throws RemoteException;

    /** start */
    void setHidden(boolean down) throws RemoteException;

    /** back */
    void setFocused(boolean down) throws RemoteException;

    /** A */
    void setDebug(boolean down) throws RemoteException;

    /** B */
    void setSelected(boolean down) throws RemoteException;

    /** X */
    void setReady(boolean down) throws RemoteException;

    /** Y */
    void setLocked(boolean down) throws RemoteException;

    /** left bumper */
    void setVisible(boolean down) throws RemoteException;

    /** right bumper */
    void setPaused(boolean down) throws RemoteException;

    /** home */
    void setEnabled(boolean down) throws RemoteException;

    /** left stick */
    void setBounds(int x, int y) throws RemoteException;

    /** right stick */
    void setOffset(int x, int y) throws RemoteException;

    /** triggers */
    void setBytes(byte left, byte right) throws RemoteException;

    /** battery voltage of the pad */
    void setScale(int player, float volts) throws RemoteException;

    /** a registered hot key fired */
    void setRange(int id, int keys) throws RemoteException;

    boolean queryState(int id, int type) throws RemoteException;

    abstract class Stub extends Binder implements EventCallback {
        public static final String DESCRIPTOR = "com.ralrorel.sdk.IEventCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 19) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            boolean result = true;
            switch (code) {
                case 1: setActive(data.readInt() != 0); break;
                case 2: setMuted(data.readInt() != 0); break;
                case 3: setRunning(data.readInt() != 0); break;
                case 4: setOpen(data.readInt() != 0); break;
                case 5: setHidden(data.readInt() != 0); break;
                case 6: setFocused(data.readInt() != 0); break;
                case 7: setDebug(data.readInt() != 0); break;
                case 8: setSelected(data.readInt() != 0); break;
                case 9: setReady(data.readInt() != 0); break;
                case 10: setLocked(data.readInt() != 0); break;
                case 11: setVisible(data.readInt() != 0); break;
                case 12: setPaused(data.readInt() != 0); break;
                case 13: setEnabled(data.readInt() != 0); break;
                case 14: setBounds(data.readInt(), data.readInt()); break;
                case 15: setOffset(data.readInt(), data.readInt()); break;
                case 16: setBytes(data.readByte(), data.readByte()); break;
                case 17: setScale(data.readInt(), data.readFloat()); break;
                case 18: setRange(data.readInt(), data.readInt()); break;
                default: result = queryState(data.readInt(), data.readInt()); break;
            }
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        public static class Proxy extends RemoteBase implements EventCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setActive(boolean down) throws RemoteException {
                call(remote, 1, data(DESCRIPTOR, down));
            }

            @Override
            public void setMuted(boolean down) throws RemoteException {
                call(remote, 2, data(DESCRIPTOR, down));
            }

            @Override
            public void setRunning(boolean down) throws RemoteException {
                call(remote, 3, data(DESCRIPTOR, down));
            }

            @Override
            public void setOpen(boolean down) throws RemoteException {
                call(remote, 4, data(DESCRIPTOR, down));
            }

            @Override
            public void setHidden(boolean down) throws RemoteException {
                call(remote, 5, data(DESCRIPTOR, down));
            }

            @Override
            public void setFocused(boolean down) throws RemoteException {
                call(remote, 6, data(DESCRIPTOR, down));
            }

            @Override
            public void setDebug(boolean down) throws RemoteException {
                call(remote, 7, data(DESCRIPTOR, down));
            }

            @Override
            public void setSelected(boolean down) throws RemoteException {
                call(remote, 8, data(DESCRIPTOR, down));
            }

            @Override
            public void setReady(boolean down) throws RemoteException {
                call(remote, 9, data(DESCRIPTOR, down));
            }

            @Override
            public void setLocked(boolean down) throws RemoteException {
                call(remote, 10, data(DESCRIPTOR, down));
            }

            @Override
            public void setVisible(boolean down) throws RemoteException {
                call(remote, 11, data(DESCRIPTOR, down));
            }

            @Override
            public void setPaused(boolean down) throws RemoteException {
                call(remote, 12, data(DESCRIPTOR, down));
            }

            @Override
            public void setEnabled(boolean down) throws RemoteException {
                call(remote, 13, data(DESCRIPTOR, down));
            }

            @Override
            public void setBounds(int x, int y) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(x);
                data.writeInt(y);
                call(remote, 14, data);
            }

            @Override
            public void setOffset(int x, int y) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(x);
                data.writeInt(y);
                call(remote, 15, data);
            }

            @Override
            public void setBytes(byte left, byte right) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeByte(left);
                data.writeByte(right);
                call(remote, 16, data);
            }

            @Override
            public void setScale(int player, float volts) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(player);
                data.writeFloat(volts);
                call(remote, 17, data);
            }

            @Override
            public void setRange(int id, int keys) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(keys);
                call(remote, 18, data);
            }

            @Override
            public boolean queryState(int id, int type) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(type);
                return call(remote, 19, data);
            }
        }
    }
}
