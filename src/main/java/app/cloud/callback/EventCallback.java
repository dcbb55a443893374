/*
 * Carries pad state, battery voltage and hot-key events from one process to another over Binder,
 * with one numbered transaction per method. A Proxy method packs the interface token and its
 * arguments, using RemoteBase's boolean helper for the button setters, and waits for the reply.
 * Stub.onTransact checks the token, unpacks the same values in the same order and calls the
 * implementation. Only queryState returns a boolean the caller sees; every other code replies 1.
 * These codes differ from EventServer's for the same control, so the two interfaces never share
 * numbers.
 */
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
    void setDpadLeft(boolean down) throws RemoteException;

    /** d-pad right */
    void setDpadRight(boolean down) throws RemoteException;

    /** d-pad up */
    void setDpadUp(boolean down) throws RemoteException;

    /** d-pad down */
    void setDpadDown(boolean down) throws RemoteException;

    /** start */
    void setStart(boolean down) throws RemoteException;

    /** back */
    void setBack(boolean down) throws RemoteException;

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

    /** home */
    void setHome(boolean down) throws RemoteException;

    /** left stick */
    void setLeftStick(int x, int y) throws RemoteException;

    /** right stick */
    void setRightStick(int x, int y) throws RemoteException;

    /** triggers */
    void setTriggers(byte left, byte right) throws RemoteException;

    /** battery voltage of the pad */
    void setBatteryVoltage(int player, float volts) throws RemoteException;

    /** a registered hot key fired */
    void onHotKey(int id, int keys) throws RemoteException;

    /**
     * Takes the last code, 19, and is the only method here whose result reaches the caller.
     */
    boolean queryState(int id, int type) throws RemoteException;

    abstract class Stub extends Binder implements EventCallback {
        /**
         * Must match on both ends: the proxy writes it into every parcel, and enforceInterface
         * rejects any other token.
         */
        public static final String DESCRIPTOR = "com.ralrorel.sdk.IEventCallback";

        public Stub() {
            // Lets queryLocalInterface return this object directly when the caller is in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Nineteen codes map to the nineteen methods, and any other code falls back to
            // Binder's defaults.
            if (code < 1 || code > 19) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws a SecurityException before reading arguments if the token is not DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // Stays true for every void method, so only queryState can make the reply 0.
            boolean result = true;
            switch (code) {
                // Booleans travel as ints, and any nonzero value reads as pressed. For example,
                // setDpadLeft(true) arrives as code 1 with int 1 and is called with true.
                case 1: setDpadLeft(data.readInt() != 0); break;
                case 2: setDpadRight(data.readInt() != 0); break;
                case 3: setDpadUp(data.readInt() != 0); break;
                case 4: setDpadDown(data.readInt() != 0); break;
                case 5: setStart(data.readInt() != 0); break;
                case 6: setBack(data.readInt() != 0); break;
                case 7: setButtonA(data.readInt() != 0); break;
                case 8: setButtonB(data.readInt() != 0); break;
                case 9: setButtonX(data.readInt() != 0); break;
                case 10: setButtonY(data.readInt() != 0); break;
                case 11: setLeftBumper(data.readInt() != 0); break;
                case 12: setRightBumper(data.readInt() != 0); break;
                case 13: setHome(data.readInt() != 0); break;
                // Arguments are evaluated left to right, so the first int read is x and the second
                // is y, as the proxy wrote them.
                case 14: setLeftStick(data.readInt(), data.readInt()); break;
                case 15: setRightStick(data.readInt(), data.readInt()); break;
                // Each trigger travels as one signed Java byte, from -128 to 127, read left then
                // right.
                case 16: setTriggers(data.readByte(), data.readByte()); break;
                // The int player is read before the float volts; swapping the reads would
                // misinterpret both values.
                case 17: setBatteryVoltage(data.readInt(), data.readFloat()); break;
                case 18: onHotKey(data.readInt(), data.readInt()); break;
                // Only code 19 reaches the default after the range check, so queryState's answer
                // becomes the reply's 1 or 0.
                default: result = queryState(data.readInt(), data.readInt()); break;
            }
            // The proxy reads this exception header before the boolean, so the header must come
            // first.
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
            public void setDpadLeft(boolean down) throws RemoteException {
                // Sends code 1 with the state as int 1 or 0; the stub's case 1 turns it back into
                // a boolean.
                call(remote, 1, data(DESCRIPTOR, down));
            }

            @Override
            public void setDpadRight(boolean down) throws RemoteException {
                call(remote, 2, data(DESCRIPTOR, down));
            }

            @Override
            public void setDpadUp(boolean down) throws RemoteException {
                call(remote, 3, data(DESCRIPTOR, down));
            }

            @Override
            public void setDpadDown(boolean down) throws RemoteException {
                call(remote, 4, data(DESCRIPTOR, down));
            }

            @Override
            public void setStart(boolean down) throws RemoteException {
                call(remote, 5, data(DESCRIPTOR, down));
            }

            @Override
            public void setBack(boolean down) throws RemoteException {
                call(remote, 6, data(DESCRIPTOR, down));
            }

            @Override
            public void setButtonA(boolean down) throws RemoteException {
                call(remote, 7, data(DESCRIPTOR, down));
            }

            @Override
            public void setButtonB(boolean down) throws RemoteException {
                call(remote, 8, data(DESCRIPTOR, down));
            }

            @Override
            public void setButtonX(boolean down) throws RemoteException {
                call(remote, 9, data(DESCRIPTOR, down));
            }

            @Override
            public void setButtonY(boolean down) throws RemoteException {
                call(remote, 10, data(DESCRIPTOR, down));
            }

            @Override
            public void setLeftBumper(boolean down) throws RemoteException {
                call(remote, 11, data(DESCRIPTOR, down));
            }

            @Override
            public void setRightBumper(boolean down) throws RemoteException {
                call(remote, 12, data(DESCRIPTOR, down));
            }

            @Override
            public void setHome(boolean down) throws RemoteException {
                call(remote, 13, data(DESCRIPTOR, down));
            }

            @Override
            public void setLeftStick(int x, int y) throws RemoteException {
                // Writes x then y under code 14; the stub reads the two ints in that order before
                // calling setLeftStick.
                Parcel data = data(DESCRIPTOR);
                data.writeInt(x);
                data.writeInt(y);
                call(remote, 14, data);
            }

            @Override
            public void setRightStick(int x, int y) throws RemoteException {
                Parcel data = data(DESCRIPTOR);
                data.writeInt(x);
                data.writeInt(y);
                call(remote, 15, data);
            }

            @Override
            public void setTriggers(byte left, byte right) throws RemoteException {
                // The two triggers are written as single bytes, left first, to match the stub's
                // two readByte calls.
                Parcel data = data(DESCRIPTOR);
                data.writeByte(left);
                data.writeByte(right);
                call(remote, 16, data);
            }

            @Override
            public void setBatteryVoltage(int player, float volts) throws RemoteException {
                // The int player goes in before the float volts, the same order the stub reads
                // them.
                Parcel data = data(DESCRIPTOR);
                data.writeInt(player);
                data.writeFloat(volts);
                call(remote, 17, data);
            }

            @Override
            public void onHotKey(int id, int keys) throws RemoteException {
                // id goes in before keys; code 18 on the stub reads them in that order and calls
                // onHotKey.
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
                // Blocks until the implementation answers, then returns its boolean decoded from
                // the reply.
                return call(remote, 19, data);
            }
        }
    }
}
