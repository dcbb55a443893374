/*
 * Maps on-screen controller buttons to gamepad state on the remote side of the cloud session.
 * dispatchKey picks the control from the view's KeyBean type, or from the view id when there is no
 * tag, and passes the down or up state to the session's EventServer. The two trigger types go
 * through inputRelay.sendTriggers instead, with both stored trigger values. onTouch calls
 * dispatchKey with true on DOWN and with false on UP or cancel.
 */
package app.touch;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.stream.bean.KeyBean;

import app.cloud.callback.CloudSession;
import app.cloud.callback.EventServer;
import app.stream.control.SettingsCache;

@SuppressLint("ClickableViewAccessibility")
public class KeyPressTouchListener implements View.OnTouchListener
{
    /**
     * Static, so every instance shares the trigger state; a press on one trigger view resends the
     * current value of the other instead of clearing it.
     */
    public static byte pressedMaskOne;
    public static byte pressedMaskTwo;

    /**
     * Each case looks up the remote server at call time. If none is connected the event is
     * dropped, and any exception from the server call is printed and swallowed, so it never
     * propagates to onTouch.
     */
    public final void dispatchKey(View v, boolean isDown)
    {
        KeyBean keyBean = ((KeyBean) v.getTag());

        // Ids outside the four dpad codes are ignored.
        if (keyBean == null) {
            // untagged views are identified by a dpad key code used as their id
            switch (v.getId()) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Read on every event rather than cached, so a press and its release may reach
                    // different server objects if the field changes in between.
                    EventServer server = CloudSession.getInstance().inputRelay.remote;

                    if (server != null) {
                        try {
                            server.setDpadUp(isDown);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    EventServer server = CloudSession.getInstance().inputRelay.remote;

                    if (server != null) {
                        try {
                            server.setDpadDown(isDown);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    EventServer server = CloudSession.getInstance().inputRelay.remote;

                    if (server != null) {
                        try {
                            server.setDpadLeft(isDown);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    EventServer server = CloudSession.getInstance().inputRelay.remote;

                    if (server != null) {
                        try {
                            server.setDpadRight(isDown);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }

            // Untagged views stop here, so the type switch below only sees views with a KeyBean.
            return;
        }

        // Type codes not listed here, such as 109 and 110, send nothing.
        switch (keyBean.getType()) {
            case 101: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        // Every server call here gets the same flag for both edges: true on DOWN,
                        // false on UP or cancel.
                        server.setBack(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 102: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setStart(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // The trigger cases skip the remote null check and send through inputRelay directly.
            case 103:
                // 0xFF while pressed, 0 when released
                pressedMaskOne = isDown ? (byte) 0xFF : 0x00;
                // Both values go out together, so pressing this trigger while 105 is held sends
                // (0xFF, 0xFF).
                CloudSession.getInstance().inputRelay.sendTriggers(pressedMaskOne, pressedMaskTwo);
                break;

            // 104 and 106 are the bumpers, placed between the trigger codes 103 and 105.
            case 104: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setLeftBumper(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // Same as 103, but for the second value.
            case 105:
                pressedMaskTwo = isDown ? (byte) 0xFF : 0x00;
                CloudSession.getInstance().inputRelay.sendTriggers(pressedMaskOne, pressedMaskTwo);
                break;

            case 106: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setRightBumper(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 107: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setLeftThumb(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 108: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setRightThumb(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // 111 to 114 call the X, Y, A and B setters in that code order.
            case 111: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setButtonX(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 112: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setButtonY(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 113: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setButtonA(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 114: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setButtonB(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // Types 115 to 118 reach the same dpad calls as the untagged ids, in the order up,
            // right, down, left.
            case 115: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setDpadUp(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 116: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setDpadRight(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 117: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setDpadDown(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 118: {
                EventServer server = CloudSession.getInstance().inputRelay.remote;

                if (server != null) {
                    try {
                        server.setDpadLeft(isDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * Only DOWN returns true, which keeps the rest of the gesture coming to this view. UP and
     * cancel send the release; only UP clicks.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SettingsCache.performHaptic(v);

            dispatchKey(v, true);

            // Set after the dispatch, so the view shows as pressed even when no server was there
            // and nothing was sent.
            v.setPressed(true);

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel still sends the release, so a gesture taken over by a parent leaves no button
            // held down.
            dispatchKey(v, false);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Any click listener on the view runs after the release has been dispatched.
                v.performClick();
            }
            v.setPressed(false);
        }

        // MOVE and other actions send nothing.
        return false;
    }
}
