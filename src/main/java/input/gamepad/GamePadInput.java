/*
 * Turns on-screen gamepad touches into controller input for the cloud session. The buttonName
 * fixed at construction selects which EventServer setter or InputRelay send each call reaches.
 * Every call looks up the relay again through CloudSession.getInstance(), so nothing about the
 * session is cached here. Button and d-pad calls made while the eventServer is null are dropped
 * without error. setThumbValue converts a touch point in the view's pixels into a signed stick
 * value and records radius and scale along the way.
 */
package input.gamepad;

import android.util.Log;
import android.view.View;

import app.cloud.callback.CloudSession;
import app.cloud.callback.EventServer;

public class GamePadInput {
    /**
     * Supplies the width and height that setThumbValue measures the touch point against.
     */
    public View view;
    /**
     * Selects the switch case in setButtonState and setThumbValue; a name that matches no case is
     * only logged.
     */
    public String buttonName;

    /**
     * Half the smaller view dimension, rewritten on each off-centre setThumbValue call and 0 until
     * the first one; scale is 32767 divided by it.
     */
    public double radius = 0;
    public double scale = 0;

    public GamePadInput(View view, String buttonName) {
        this.view = view;
        this.buttonName = buttonName;
    }

    /**
     * Forwards a press (true) or release (false) for the named control. Exceptions from the server
     * are printed and swallowed, so a failing setter never reaches the caller. The log line runs
     * for every name, whether it matched a case or not.
     */
    public void setButtonState(boolean state) {
        switch (buttonName) {
            case "A": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setButtonA(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "B": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setButtonB(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "X": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setButtonX(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "Y": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setButtonY(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // Triggers skip the eventServer null check and go through sendTriggers, whose first
            // argument is the left trigger and second the right; (byte) -1 has every bit set.
            case "LT":
                // Left trigger: fully pressed or released
                if (state) {
                    CloudSession.getInstance().inputRelay.sendTriggers((byte) -1, (byte) 0);
                } else {
                    CloudSession.getInstance().inputRelay.sendTriggers((byte) 0 ,  (byte) 0);
                }
                break;

            case "LB": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setLeftBumper(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "RT":
                // Right trigger: fully pressed or released
                if (state) {
                    CloudSession.getInstance().inputRelay.sendTriggers((byte) 0 ,  (byte) -1);
                } else {
                    CloudSession.getInstance().inputRelay.sendTriggers((byte) 0 ,  (byte) 0);
                }
                break;

            case "RB": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setRightBumper(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "START": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setStart(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "BACK": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setBack(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "leftThumb": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setLeftThumb(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "rightThumb": {
                EventServer server = CloudSession.getInstance().inputRelay.eventServer;
                if (server != null) {
                    try {
                        server.setRightThumb(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        Log.d("GamePad", "setButtonState name:" + buttonName + " state:" + state);
    }

    /**
     * Sends all four directions on each call, as separate setter calls in the order down, left,
     * up, right. The server is read again before each call and each call has its own try, so one
     * null lookup or failing call does not stop the rest.
     */
    public void setDpadState(boolean right, boolean left, boolean down, boolean up) {
        EventServer downServer = CloudSession.getInstance().inputRelay.eventServer;
        if (downServer != null) {
            try {
                downServer.setDpadDown(down);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventServer leftServer = CloudSession.getInstance().inputRelay.eventServer;
        if (leftServer != null) {
            try {
                leftServer.setDpadLeft(left);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventServer upServer = CloudSession.getInstance().inputRelay.eventServer;
        if (upServer != null) {
            try {
                upServer.setDpadUp(up);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventServer rightServer = CloudSession.getInstance().inputRelay.eventServer;
        if (rightServer != null) {
            try {
                rightServer.setDpadRight(right);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d("GamePad", "setButtonState name:" + buttonName + " right;" + right + " left:" + left + " down:" + down + " up:" + up);
    }

    /**
     * x and y are a touch position in view pixels. The exact centre, found by halving width and
     * height with integer division, maps to 0,0. Any other point becomes its offset from the
     * centre times 32767 / radius, clamped to a circle of that radius, with x positive to the
     * right and y positive upward.
     */
    public void setThumbValue(short x, short y) {
         if(x != (view.getWidth() / 2) || y != (view.getHeight() / 2)) {
             radius = (double) Math.min(view.getWidth(), view.getHeight()) / 2;
             scale = (double) 32767 / radius;
            int xDir = x > (short) view.getWidth() / 2 ? 1 : -1;
            int yDir = y > (short) view.getHeight() / 2 ? -1 : 1;

            double xDist = Math.abs(x - view.getWidth() / 2);
            double yDist = Math.abs(y - view.getHeight() / 2);
            double r = Math.sqrt(yDist * yDist + xDist * xDist);
            // For a 100x100 view, radius is 50 and scale is 655.34. A touch at (130, 90) lies 80
            // and 40 pixels from the centre, so r is about 89.44 and ratio about 0.559, which
            // gives x about 29307 and y about -14653.
            if (r > radius) {
                // Outside the circle: pull the point back onto its edge
                double ratio = radius / r;
                y = (short) (ratio * yDist * scale * yDir);
                x = (short) (xDist * ratio * scale * xDir);
            } else {
                // Inside the circle the offset scales linearly: in the same view a touch at (90,
                // 50) gives x = (short) 26213.6 = 26213 and y = 0, because the cast truncates
                // toward zero.
                y = (short) (yDist * scale * yDir);
                x = (short) (xDist * scale * xDir);
            }
        } else {
            x = 0;
            y = 0;
        }
        // Only the two thumb names send anything; for any other name the computed values are only
        // logged.
        switch (buttonName) {
            case "leftThumb":
                CloudSession.getInstance().inputRelay.sendLeftThumb(x, y);
                break;
            case "rightThumb":
                CloudSession.getInstance().inputRelay.sendRightThumb(x, y);
                break;
        }

        Log.d("GamePad", "setThumbValue name:" + buttonName + " x:" + x + " y:" + y);
    }
}
