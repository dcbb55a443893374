package app.input;

/**
 * Holds one pad's state in the XInput gamepad layout (button bits: d-pad up 0x1, down 0x2, left 0x4,
 * right 0x8, start 0x10, back 0x20, thumbs 0x40 / 0x80, bumpers 0x100 / 0x200, home 0x400, A 0x1000,
 * B 0x2000, X 0x4000, Y 0x8000) and hands the whole state to the listener on every change, with
 * the pad's player index.
 */
public class GamepadAdapter {
    public interface GamepadListener {
        void onEvent(int playerIndex, GamepadEvent event);
    }

    public static class GamepadEvent {
        public int buttons;
        public byte leftTrigger;
        public byte rightTrigger;
        public short thumbLX;
        public short thumbLY;
        public short thumbRX;
        public short thumbRY;
    }

    /** With no listener the state still changes, and nothing is sent. */
    public GamepadListener listener;
    public GamepadEvent state = new GamepadEvent();
    public int playerIndex;

    public GamepadAdapter(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    private void send() {
        if (listener != null) {
            listener.onEvent(playerIndex, state);
        }
    }

    private void setButton(int bit, boolean down) {
        state.buttons = down ? state.buttons | bit : state.buttons & ~bit;
        send();
    }

    public void setButtonA(boolean down) {
        setButton(0x1000, down);
    }

    public void setButtonB(boolean down) {
        setButton(0x2000, down);
    }

    public void setButtonX(boolean down) {
        setButton(0x4000, down);
    }

    public void setButtonY(boolean down) {
        setButton(0x8000, down);
    }

    public void setStart(boolean down) {
        setButton(0x10, down);
    }

    public void setBack(boolean down) {
        setButton(0x20, down);
    }

    public void setHome(boolean down) {
        setButton(0x400, down);
    }

    public void setDpadUp(boolean down) {
        setButton(0x1, down);
    }

    public void setDpadDown(boolean down) {
        setButton(0x2, down);
    }

    public void setDpadLeft(boolean down) {
        setButton(0x4, down);
    }

    public void setDpadRight(boolean down) {
        setButton(0x8, down);
    }

    public void setLeftBumper(boolean down) {
        setButton(0x100, down);
    }

    public void setRightBumper(boolean down) {
        setButton(0x200, down);
    }

    public void setLeftThumb(boolean down) {
        setButton(0x40, down);
    }

    public void setRightThumb(boolean down) {
        setButton(0x80, down);
    }

    public void setTriggers(byte left, byte right) {
        state.leftTrigger = left;
        state.rightTrigger = right;
        send();
    }

    public void setLeftStick(short x, short y) {
        state.thumbLX = x;
        state.thumbLY = y;
        send();
    }

    public void setRightStick(short x, short y) {
        state.thumbRX = x;
        state.thumbRY = y;
        send();
    }
}
