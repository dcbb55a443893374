/*
 * Carries a client's input to the other process over Binder. This covers Android motion and key
 * events, keyboard and mouse events, controller feedback, registration of an EventCallback, and
 * single gamepad controls. For each method, Proxy writes the interface token and the arguments and
 * then waits for the reply. Stub.onTransact checks the token, rebuilds the same arguments and
 * calls the implementation. The first six methods return the implementation's boolean, and every
 * pad setter replies 1. Codes run from 1 to 23 in declaration order, so a control's number here
 * differs from its number in EventCallback.
 */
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

    boolean sendControllerFeedBack(int channel, byte type, byte id) throws RemoteException;

    boolean sendKeyboardEvent(IKeyboardEvent event) throws RemoteException;

    boolean sendMouseEvent(IMouseEvent event) throws RemoteException;

    /**
     * Sends the callback's binder so the other side can call back; the stub turns it back into an
     * EventCallback through callback().
     */
    boolean registerCallback(EventCallback callback) throws RemoteException;

    /** left and right trigger */
    void setTriggers(byte left, byte right) throws RemoteException;

    /** right stick */
    void setRightStick(int x, int y) throws RemoteException;

    /** left stick */
    void setLeftStick(int x, int y) throws RemoteException;

    /** d-pad up */
    void setDpadUp(boolean down) throws RemoteException;

    /** d-pad down */
    void setDpadDown(boolean down) throws RemoteException;

    /** d-pad left */
    void setDpadLeft(boolean down) throws RemoteException;

    /** d-pad right */
    void setDpadRight(boolean down) throws RemoteException;

    /** A */
    void setButtonA(boolean down) throws RemoteException;

    /** B */
    void setButtonB(boolean down) throws RemoteException;

    /** X */
    void setButtonX(boolean down) throws RemoteException;

    /** Y */
    void setButtonY(boolean down) throws RemoteException;

    /** left bumper */
    void setLeftBumper(boolean down) throws RemoteException;

    /** right bumper */
    void setRightBumper(boolean down) throws RemoteException;

    /** start */
    void setStart(boolean down) throws RemoteException;

    /** back */
    void setBack(boolean down) throws RemoteException;

    /** left stick click */
    void setLeftThumb(boolean down) throws RemoteException;

    /** right stick click */
    void setRightThumb(boolean down) throws RemoteException;

    abstract class Stub extends Binder implements EventServer {
        /**
         * Must match on both ends; enforceInterface rejects a parcel carrying any other token.
         */
        public static final String DESCRIPTOR = "com.ralrorel.sdk.IEventServer";

        public Stub() {
            // Makes queryLocalInterface in the same process return this object instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The local callback when it lives in this process, else a proxy for it; null stays null. */
        static EventCallback callback(IBinder binder) {
            // A null binder, which the proxy sends when registerCallback gets null, becomes a null
            // callback instead of a proxy.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface yields the callback Stub itself when it lives in this process,
            // so calls stay direct Java calls. Otherwise it yields null, and the instanceof test
            // sends the binder to a new Proxy.
            IInterface local = binder.queryLocalInterface(EventCallback.Stub.DESCRIPTOR);
            return local instanceof EventCallback ? (EventCallback) local : new EventCallback.Stub.Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The 23 method codes reach the switch, and any other code is left to Binder's default
            // handling.
            if (code < 1 || code > 23) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws a SecurityException before any argument is read if the token is not
            // DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            boolean result = true;
            switch (code) {
                // Each event is rebuilt by its type's CREATOR right after the token. The proxy
                // therefore writes it with writeToParcel and no leading null marker, and both
                // sides must keep that layout.
                case 1: result = sendMotionEvent(MotionEvent.CREATOR.createFromParcel(data)); break;
                case 2: result = dispatchKeyEvent(KeyEvent.CREATOR.createFromParcel(data)); break;
                case 3: result = sendControllerFeedBack(data.readInt(), data.readByte(), data.readByte()); break;
                case 4: result = sendKeyboardEvent(IKeyboardEvent.CREATOR.createFromParcel(data)); break;
                case 5: result = sendMouseEvent(IMouseEvent.CREATOR.createFromParcel(data)); break;
                // Reads the binder that the proxy wrote with writeStrongBinder and converts it
                // before registerCallback sees it.
                case 6: result = registerCallback(callback(data.readStrongBinder())); break;
                // Reads left then right as single signed bytes, the order the proxy wrote them.
                case 7: setTriggers(data.readByte(), data.readByte()); break;
                // Arguments are evaluated left to right, so the first int is x and the second is
                // y.
                case 8: setRightStick(data.readInt(), data.readInt()); break;
                case 9: setLeftStick(data.readInt(), data.readInt()); break;
                // Pad buttons arrive as ints, and any nonzero value counts as pressed.
                case 10: setDpadUp(data.readInt() != 0); break;
                case 11: setDpadDown(data.readInt() != 0); break;
                case 12: setDpadLeft(data.readInt() != 0); break;
                case 13: setDpadRight(data.readInt() != 0); break;
                case 14: setButtonA(data.readInt() != 0); break;
                case 15: setButtonB(data.readInt() != 0); break;
                case 16: setButtonX(data.readInt() != 0); break;
                case 17: setButtonY(data.readInt() != 0); break;
                case 18: setLeftBumper(data.readInt() != 0); break;
                case 19: setRightBumper(data.readInt() != 0); break;
                case 20: setStart(data.readInt() != 0); break;
                case 21: setBack(data.readInt() != 0); break;
                case 22: setLeftThumb(data.readInt() != 0); break;
                // Only code 23 reaches the default after the range check, so it stands for
                // setRightThumb.
                default: setRightThumb(data.readInt() != 0); break;
            }
            // The proxy's readException expects this header before it reads the boolean.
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
                // The event must not be null, because its own writeToParcel is called. Flags 0
                // requests a plain write.
                event.writeToParcel(data, 0);
                return call(remote, 1, data);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                event.writeToParcel(data, 0);
                // Same layout as motion events: the token, then the event's own fields, read back
                // by KeyEvent.CREATOR under code 2.
                return call(remote, 2, data);
            }

            @Override
            public boolean sendControllerFeedBack(int channel, byte type, byte id) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(channel);
                data.writeByte(type);
                data.writeByte(id);
                // Writes channel, type and id in the order case 3 reads them.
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
                // A null callback is sent as a null binder, and the stub's callback() hands it on
                // as null.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                return call(remote, 6, data);
            }

            @Override
            public void setTriggers(byte left, byte right) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeByte(left);
                data.writeByte(right);
                // Code 7 carries the left trigger first and the right second, each as one byte.
                call(remote, 7, data);
            }

            @Override
            public void setRightStick(int x, int y) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(x);
                data.writeInt(y);
                // Code 8 is the right stick here, whereas EventCallback uses 15 for the same
                // control.
                call(remote, 8, data);
            }

            @Override
            public void setLeftStick(int x, int y) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(x);
                data.writeInt(y);
                call(remote, 9, data);
            }

            @Override
            public void setDpadUp(boolean down) throws RemoteException {
                // Code 10 is d-pad up here but 3 in EventCallback, because each interface numbers
                // its own methods in declaration order.
                call(remote, 10, data(DESCRIPTOR, down));
            }

            @Override
            public void setDpadDown(boolean down) throws RemoteException {
                call(remote, 11, data(DESCRIPTOR, down));
            }

            @Override
            public void setDpadLeft(boolean down) throws RemoteException {
                call(remote, 12, data(DESCRIPTOR, down));
            }

            @Override
            public void setDpadRight(boolean down) throws RemoteException {
                call(remote, 13, data(DESCRIPTOR, down));
            }

            @Override
            public void setButtonA(boolean down) throws RemoteException {
                call(remote, 14, data(DESCRIPTOR, down));
            }

            @Override
            public void setButtonB(boolean down) throws RemoteException {
                call(remote, 15, data(DESCRIPTOR, down));
            }

            @Override
            public void setButtonX(boolean down) throws RemoteException {
                call(remote, 16, data(DESCRIPTOR, down));
            }

            @Override
            public void setButtonY(boolean down) throws RemoteException {
                call(remote, 17, data(DESCRIPTOR, down));
            }

            @Override
            public void setLeftBumper(boolean down) throws RemoteException {
                call(remote, 18, data(DESCRIPTOR, down));
            }

            @Override
            public void setRightBumper(boolean down) throws RemoteException {
                call(remote, 19, data(DESCRIPTOR, down));
            }

            @Override
            public void setStart(boolean down) throws RemoteException {
                call(remote, 20, data(DESCRIPTOR, down));
            }

            @Override
            public void setBack(boolean down) throws RemoteException {
                call(remote, 21, data(DESCRIPTOR, down));
            }

            @Override
            public void setLeftThumb(boolean down) throws RemoteException {
                call(remote, 22, data(DESCRIPTOR, down));
            }

            @Override
            public void setRightThumb(boolean down) throws RemoteException {
                // The last code, 23, reaches the stub's default branch.
                call(remote, 23, data(DESCRIPTOR, down));
            }
        }
    }
}
