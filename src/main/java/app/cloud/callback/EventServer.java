package app.cloud.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrorel.sdk.IKeyboardEvent;
import com.ralrorel.sdk.IMouseEvent;

/**
 * Binder contract for the input the client sends to the service: Android input events, keyboard
 * and mouse events, rumble, and the remote gamepad's controls (each setter is one pad control).
 * Transaction codes follow the method order below, starting at 1.
 */
public interface EventServer extends IInterface {

    boolean sendMotionEvent(MotionEvent event) throws RemoteException;

    boolean dispatchKeyEvent(KeyEvent event) throws RemoteException;

    boolean pressKey(int channel, byte type, byte id) throws RemoteException;

    boolean sendKeyboardEvent(IKeyboardEvent event) throws RemoteException;

    boolean sendMouseEvent(IMouseEvent event) throws RemoteException;

    boolean registerCallback(EventCallback callback) throws RemoteException;

    /** left and right trigger */
    void sendModifiers(byte left, byte right) throws RemoteException;

    /** right stick */
    void sendScroll(int x, int y) throws RemoteException;

    /** left stick */
    void setCursorPosition(int x, int y) throws RemoteException;

    /** d-pad up */
    void setKeyRepeat(boolean down) throws RemoteException;

    /** d-pad down */
    void setDoubleClick(boolean down) throws RemoteException;

    /** d-pad left */
    void setStickyKeys(boolean down) throws RemoteException;

    /** d-pad right */
    void setLoggingEnabled(boolean down) throws RemoteException;

    /** A */
    void setRelativeMode(boolean down) throws RemoteException;

    /** B */
    void setCapsLock(boolean down) throws RemoteException;

    /** X */
    void setFullScreen(boolean down) throws RemoteException;

    /** Y */
    void setHoldEnabled(boolean down) throws RemoteException;

    /** left bumper */
    void setWheelEnabled(boolean down) throws RemoteException;

    /** right bumper */
    void setDragEnabled(boolean down) throws RemoteException;

    /** start */
    void setAutoRepeat(boolean down) throws RemoteException;

    /** back */
    void setNumLock(boolean down) throws RemoteException;

    /** left stick click */
    void setScrollLock(boolean down) throws RemoteException;

    /** right stick click */
    void setMouseGrab(boolean down) throws RemoteException;

    abstract class Stub extends Binder implements EventServer {
        public static final String DESCRIPTOR = "com.ralrorel.sdk.IEventServer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The local callback when it lives in this process, else a proxy for it; null stays null. */
        static EventCallback callback(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(EventCallback.Stub.DESCRIPTOR);
            return local instanceof EventCallback ? (EventCallback) local : new EventCallback.Stub.Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 23) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            boolean result = true;
            switch (code) {
                case 1: result = sendMotionEvent(MotionEvent.CREATOR.createFromParcel(data)); break;
                case 2: result = dispatchKeyEvent(KeyEvent.CREATOR.createFromParcel(data)); break;
                case 3: result = pressKey(data.readInt(), data.readByte(), data.readByte()); break;
                case 4: result = sendKeyboardEvent(IKeyboardEvent.CREATOR.createFromParcel(data)); break;
                case 5: result = sendMouseEvent(IMouseEvent.CREATOR.createFromParcel(data)); break;
                case 6: result = registerCallback(callback(data.readStrongBinder())); break;
                case 7: sendModifiers(data.readByte(), data.readByte()); break;
                case 8: sendScroll(data.readInt(), data.readInt()); break;
                case 9: setCursorPosition(data.readInt(), data.readInt()); break;
                case 10: setKeyRepeat(data.readInt() != 0); break;
                case 11: setDoubleClick(data.readInt() != 0); break;
                case 12: setStickyKeys(data.readInt() != 0); break;
                case 13: setLoggingEnabled(data.readInt() != 0); break;
                case 14: setRelativeMode(data.readInt() != 0); break;
                case 15: setCapsLock(data.readInt() != 0); break;
                case 16: setFullScreen(data.readInt() != 0); break;
                case 17: setHoldEnabled(data.readInt() != 0); break;
                case 18: setWheelEnabled(data.readInt() != 0); break;
                case 19: setDragEnabled(data.readInt() != 0); break;
                case 20: setAutoRepeat(data.readInt() != 0); break;
                case 21: setNumLock(data.readInt() != 0); break;
                case 22: setScrollLock(data.readInt() != 0); break;
                default: setMouseGrab(data.readInt() != 0); break;
            }
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        public static class Proxy extends RemoteBase implements EventServer {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean sendMotionEvent(MotionEvent event) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                event.writeToParcel(data, 0);
                return call(remote, 1, data);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                event.writeToParcel(data, 0);
                return call(remote, 2, data);
            }

            @Override
            public boolean pressKey(int channel, byte type, byte id) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(channel);
                data.writeByte(type);
                data.writeByte(id);
                return call(remote, 3, data);
            }

            @Override
            public boolean sendKeyboardEvent(IKeyboardEvent event) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                event.writeToParcel(data, 0);
                return call(remote, 4, data);
            }

            @Override
            public boolean sendMouseEvent(IMouseEvent event) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                event.writeToParcel(data, 0);
                return call(remote, 5, data);
            }

            @Override
            public boolean registerCallback(EventCallback callback) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                return call(remote, 6, data);
            }

            @Override
            public void sendModifiers(byte left, byte right) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeByte(left);
                data.writeByte(right);
                call(remote, 7, data);
            }

            @Override
            public void sendScroll(int x, int y) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(x);
                data.writeInt(y);
                call(remote, 8, data);
            }

            @Override
            public void setCursorPosition(int x, int y) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(x);
                data.writeInt(y);
                call(remote, 9, data);
            }

            @Override
            public void setKeyRepeat(boolean down) throws RemoteException {
                call(remote, 10, data(DESCRIPTOR, down));
            }

            @Override
            public void setDoubleClick(boolean down) throws RemoteException {
                call(remote, 11, data(DESCRIPTOR, down));
            }

            @Override
            public void setStickyKeys(boolean down) throws RemoteException {
                call(remote, 12, data(DESCRIPTOR, down));
            }

            @Override
            public void setLoggingEnabled(boolean down) throws RemoteException {
                call(remote, 13, data(DESCRIPTOR, down));
            }

            @Override
            public void setRelativeMode(boolean down) throws RemoteException {
                call(remote, 14, data(DESCRIPTOR, down));
            }

            @Override
            public void setCapsLock(boolean down) throws RemoteException {
                call(remote, 15, data(DESCRIPTOR, down));
            }

            @Override
            public void setFullScreen(boolean down) throws RemoteException {
                call(remote, 16, data(DESCRIPTOR, down));
            }

            @Override
            public void setHoldEnabled(boolean down) throws RemoteException {
                call(remote, 17, data(DESCRIPTOR, down));
            }

            @Override
            public void setWheelEnabled(boolean down) throws RemoteException {
                call(remote, 18, data(DESCRIPTOR, down));
            }

            @Override
            public void setDragEnabled(boolean down) throws RemoteException {
                call(remote, 19, data(DESCRIPTOR, down));
            }

            @Override
            public void setAutoRepeat(boolean down) throws RemoteException {
                call(remote, 20, data(DESCRIPTOR, down));
            }

            @Override
            public void setNumLock(boolean down) throws RemoteException {
                call(remote, 21, data(DESCRIPTOR, down));
            }

            @Override
            public void setScrollLock(boolean down) throws RemoteException {
                call(remote, 22, data(DESCRIPTOR, down));
            }

            @Override
            public void setMouseGrab(boolean down) throws RemoteException {
                call(remote, 23, data(DESCRIPTOR, down));
            }
        }
    }
}
