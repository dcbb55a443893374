/*
 * Converts mouse motion and key events into MouseReporter calls; the constructor registers the
 * reporter with the shared SDK instance. Movement is sent as deltas from the position stored in
 * the x and y fields. A stored (0, 0) means no position yet, so the first event only records where
 * the pointer is. Below Android O, plain ACTION_DOWN, ACTION_UP and ACTION_MOVE are also treated
 * as the primary button and movement. handleMotion returns false on every path, so motion events
 * are never reported as consumed.
 */
package app.input.device;

import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrorel.cloudgame.StreamSDK;

import app.input.MouseReporter;

public class MouseHandler extends InputHandler {
    public MouseReporter reporter = new MouseReporter();
    public MouseHandler() {
        StreamSDK.getInstance().setMouseAdapter(reporter);
    }
    @Override
    public boolean handleKey(KeyEvent event) {
        int action = event.getAction();
        boolean isDown = false;
        if( action == KeyEvent.ACTION_DOWN ){
            isDown = true;
        }
        return handleMouseKey(event.getKeyCode(), isDown );
    }
    /**
     * Back maps to button 3 and Menu to button 2. The ready flag lets only the first down of a
     * press through, dropping key repeats while the key is held, and the release sets the flag
     * again. For example, holding Back yields one sendMouseButton3(true) followed by one
     * sendMouseButton3(false). Any other code returns false.
     */
    public final boolean handleMouseKey( int code, boolean isDown ){
        switch ( code ){
            case KeyEvent.KEYCODE_BACK :
                if(isDown){
                    if(backReady){
                        reporter.sendMouseButton3(isDown);
                        backReady = false;
                    }
                }else {
                    reporter.sendMouseButton3(isDown);
                    backReady = true;
                }
                break;
            case KeyEvent.KEYCODE_MENU: //menu
                if(isDown){
                    if(menuReady){
                        reporter.sendMouseButton2(true);
                        menuReady = false;
                    }
                }else {
                    reporter.sendMouseButton2(false);
                    menuReady = true;
                }
                break;
            default:
                Log.d("mouseKeyState", "unknow:" + code);
                return false;
        }
        return true;
    }
    public float x = 0;
    public float y =0;
    /**
     * Each flag is false between its key's first down and its up.
     */
    public boolean backReady = true;
    public boolean menuReady = true;
    @Override
    public boolean handleMotion(MotionEvent event) {
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ){
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                reporter.sendMouseButton1(true);
                return false;
            }

            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                reporter.sendMouseButton1(false);
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The delta is truncated to an int; for example, moving from 10.0 to 13.7 sends dx
                // = 3.
                if((x != 0 || y != 0)){
                    reporter.sendMove(
                            (int)(event.getX() - x),
                            (int)(event.getY() - y)
                    );
                    x = event.getX();
                    y = event.getY();
                    return false;
                }

                x = event.getX();
                y = event.getY();
            }
        }

        // Primary button presses and releases are dropped while Back or Menu is held, so they
        // don't overlap with those buttons.
        if(event.getAction() == MotionEvent.ACTION_BUTTON_PRESS)
        {
            if (backReady &&menuReady ){
                reporter.sendMouseButton1(true);
            }
            return false;
        }

        if(event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE)
        {
            if (backReady &&menuReady){
                reporter.sendMouseButton1(false);
            }
            return false;
        }

        // Only the sign of the scroll is kept. Any negative AXIS_VSCROLL sends -120 and anything
        // else, including 0, sends 120; -0.3 and -3.0 both give -120.
        if(event.getAction() == MotionEvent.ACTION_SCROLL){
            if( event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f)
            {
                reporter.sendWheel(-120);
            }
            else
            {
                reporter.sendWheel(120);
            }
            return false;
        }

        if(event.getAction() == MotionEvent.ACTION_HOVER_MOVE){
            if((x != 0 || y != 0)){
                reporter.sendMove(
                        (int)(event.getX() - x),
                        (int)(event.getY() - y)
                );
                x = event.getX();
                y = event.getY();
                return false;
            }

            x = event.getX();
            y = event.getY();

            return false;

        }

        if(event.getAction() == MotionEvent.ACTION_MOVE){

            // These locals shadow the fields, so the stored position is read and written through
            // this.x and this.y below.
            float x;
            float y;

            // With a relative mouse source, getX and getY are motion deltas, so the current and
            // historical samples are summed into a single move. For example, history samples of 2
            // and 3 plus a current 4 send dx = 9.
            if(event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE)
            {

                 x = event.getX();
                for (int i = 0; i < event.getHistorySize(); i++) {
                     x += event.getHistoricalX(i);
                }

                y = event.getY();
                for (int i = 0; i < event.getHistorySize(); i++) {
                    y += event.getHistoricalY(i);
                }

                reporter.sendMove(
                        (int) x,
                        (int) y
                );

                this.x = (int)event.getX();
                this.y = (int)event.getY();
                return false;
            }

            // Below Android O, the earlier branch has already handled ACTION_MOVE. Without this
            // return, a first move that only recorded x and y there would fall through and send a
            // zero move here.
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ){
                return false;
            }

            // Uses the same delta rule as hover moves, but the stored position is truncated to an
            // int, so fractional parts are lost between events.
            if (this.x != 0 || this.y != 0) {
                reporter.sendMove(
                        (int) (event.getX() - this.x),
                        (int) (event.getY() - this.y)
                );
                this.x = (int) event.getX();
                this.y = (int) event.getY();
                return false;
            }

            this.x = event.getX();
            this.y = event.getY();

            return false;
        }


        return false;
    }
}
