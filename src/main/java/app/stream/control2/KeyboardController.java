package app.stream.control2;

import android.view.View;
import android.widget.RelativeLayout;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.stream.bean.KeyboardBean;
import com.cloud.stream.ui.keyboard.view.KeyboardConfigLayout;
import com.cloud.stream.ui.view.VirtualKeyboard;

import app.databinding.KeyboardLayoutBase;
import app.db.init.AppDatabaseSetup;
import app.eventbus.util.EventBusRegistrar;
import app.input2.InputManager;
import app.input2.KeyboardSender;
import app.keyboard.layout.KeyboardLayoutBuilder;
import app.keyboard.layout.KeyboardListHolder;
import app.stream.input.StreamInputController;
import app.ui.connect.InputDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Wires the on-screen keyboard to the shared KeyboardSender and keeps the float-ball keyboard
 * switch in step with whether the keyboard is open.
 */
public final class KeyboardController {
    public StreamInputController host;
    public KeyboardLayoutBase binding;
    public KeyboardSender keyHandler;
    public View.OnClickListener clickListener;

    public KeyboardController(StreamInputController host, KeyboardLayoutBase binding) {
        this.host = host;
        this.binding = binding;

        InputManager manager = InputManager.Companion.getInstance();
        keyHandler = manager.keyboardSender;
        // Each click sends the clicked view's id as the key code with state 1 and then 0, so
        // keyboard view ids must equal the key codes the sender expects.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // press and release the key bound to the clicked view
                keyHandler.sendKey(v.getId(), 1);
                keyHandler.sendKey(v.getId(), 0);
            }
        };
        binding.keyboard.setOnClickListener(this.clickListener);
        binding.keyboard.setOnKeyboardListener(new VirtualKeyboard.OnKeyboardListener() {
            @Override
            public final void onClose() {
                // Closing the keyboard unchecks the menu switch so the toggle does not still show
                // it as open.
                binding.floatBall.menu.selectCheckBox.setChecked(false);
            }
        });
        // Unregistered by the presenter when the screen is destroyed.
        EventBusRegistrar.register(this);
    }

    /**
     * The stream screen's keyboard button: flips the menu's keyboard switch, which shows or hides
     * the keyboard.
     */
    public final void toggle() {
        binding.floatBall.menu.selectCheckBox.toggle();
    }

    public final void setConfigVisible(boolean show) {
        RelativeLayout relativeLayout = binding.configLayout;
        relativeLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        relativeLayout = binding.configLayout;
        // The layout is built only while it has no children, even on a call that hides it; later
        // calls only toggle visibility, and a layout chosen later comes through onSelectKeyboard. A
        // null list falls back to the gamepad layout.
        if (relativeLayout.getChildCount() == 0) {
            KeyboardConfigLayout keyboardConfigLayout = binding.configLayout;
            KeyboardListBean keyboardListBean = KeyboardListHolder.instance.keyboardList;
            KeyboardLayoutBuilder.buildKeyboard(keyboardConfigLayout,
                    keyboardListBean == null ? KeyboardBean.getGamepad() : KeyboardBean.get(keyboardListBean));
        }
    }

    public final void exitKeyboardMode() {
        this.binding.floatBall.menu.selectCheckBox.setChecked(false);
        new InputDialog().show(host.getActivity());
    }

    /**
     * A layout chosen in storage or preview replaces the overlay's keys and counts one use of that
     * stored layout; the empty one posted when the chosen layout is deleted brings back the
     * gamepad layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectKeyboard(KeyboardListBean bean) {
        if (bean.getId() != null) {
            bean.setUseCount(bean.getUseCount() + 1);
            AppDatabaseSetup.daoSession.getKeyboardListBeanDao().update(bean);
        }
        KeyboardLayoutBuilder.buildKeyboard(binding.configLayout,
                bean.getConfig() == null ? KeyboardBean.getGamepad() : KeyboardBean.get(bean));
    }
}
