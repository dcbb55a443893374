/*
 * Turns a KeyboardBean into views. It clears the group, then, for each key in list order, creates
 * a view chosen by the key's type, adds it to the group and attaches touch handling for that type.
 * Mouse-switch and plain keys set up their own listeners, and touch views get a stick or keypad
 * controller. Direction views give every child a listener bound to the parent.
 */
package app.keyboard.layout;

import android.view.View;
import android.view.ViewGroup;

import com.cloud.stream.bean.KeyBean;
import com.cloud.stream.bean.KeyboardBean;
import com.cloud.stream.ui.keyboard.view.DirectionView;
import com.cloud.stream.ui.keyboard.view.TouchView;

import app.keyboard.widget.DirectionHoldListener;
import app.keyboard.widget.DirectionTouchListener;
import app.keyboard.widget.KeyMouseSwitchView;
import app.keyboard.widget.KeyView;
import app.touch.DirectionalKeyPadController;
import app.touch.LeftStickController;
import app.touch.MouseStickController;
import app.touch.RightStickController;

import com.google.gson.Gson;

import java.util.List;

public class KeyboardLayoutBuilder {
    public static Gson gson = new Gson();

    public static void buildKeyboard(ViewGroup group, KeyboardBean keyboard) {
        // Clearing first lets the same group be rebuilt without stacking old views; a null key
        // list leaves the group empty.
        group.removeAllViews();
        List<KeyBean> keys = keyboard.getKeys();
        if (keys != null) {
            for (KeyBean key : keys) {
                int type = key.getType();
                // Type 4 is the mouse switch key, 11, 12 and 123 use direction views,
                // 13-17, 121 and 122 use touch views, anything else is a plain key
                if (type == 4) {
                    KeyMouseSwitchView view = new KeyMouseSwitchView(group.getContext());
                    view.addToGroup(group, key);
                    view.updateTouchListener();
                } else if (type != 11 && type != 12 && type != 123) {
                    if (type != 13 && type != 14 && type != 15 && type != 16 && type != 17 && type != 121 && type != 122) {
                        KeyView keyView = new KeyView(group.getContext());
                        keyView.addToGroup(group, key);
                        keyView.updateTouchListener();
                    } else {
                        TouchView touchView = new TouchView(group.getContext());
                        touchView.addToGroup(group, key);
                        // The type is read back from the view's tag rather than from key, and the
                        // cast requires that tag to be a KeyBean.
                        int touchType = ((KeyBean) touchView.getTag()).getType();
                        if (touchType != 121) {
                            if (touchType != 122) {
                                // 121 gets a RightStickController and 122 a LeftStickController.
                                // Here, 13 and 14 get a keypad controller and 15 to 17 a mouse
                                // stick controller, each given its type; for example, type 16
                                // builds MouseStickController(16).
                                switch (touchType) {
                                    case 13:
                                    case 14:
                                        touchView.setListener(new DirectionalKeyPadController(touchType));
                                        break;
                                    case 15:
                                    case 16:
                                    case 17:
                                        touchView.setListener(new MouseStickController(touchType));
                                        break;
                                }
                            } else {
                                touchView.setListener(new LeftStickController());
                            }
                        } else {
                            touchView.setListener(new RightStickController());
                        }
                    }
                } else {
                    DirectionView directionView = DirectionView.createDirectionView(group.getContext());
                    directionView.addToGroup(group, key);
                    KeyBean bean = (KeyBean) directionView.getTag();
                    // Each child gets its own listener, all bound to the shared directionView. The
                    // type is the same for every child, so all of them get DirectionTouchListener
                    // for 11 and 12, or DirectionHoldListener for 123.
                    for (int i = 0; i < directionView.getChildCount(); ++i) {
                        View child = directionView.getChildAt(i);
                        int keyType = bean.getType();
                        if (keyType == 11 || keyType == 12) {
                            child.setOnTouchListener(new DirectionTouchListener(directionView));
                        } else if (keyType == 123) {
                            child.setOnTouchListener(new DirectionHoldListener(directionView));
                        }
                    }
                }
            }
        }
    }
}
