/*
 * Adds an on-off switch to a key view. After touch handling is set up, the first release stores
 * the current background and shows the selected one, and the next release restores it. Each flip
 * shows a toast and sets the shared right-click flag. The wrapping listener runs before the key's
 * own listener, which still gets every event.
 */
package app.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.qdesk.R;

import app.util.ToastUtil;

/**
 * A key whose release toggles a selected look and SettingsCache.rightClickMode. Every touch listener set on
 * it is wrapped in SwitchListener.
 */
public class KeyMouseSwitchView extends KeyView {

    /**
     * Stays false until updateTouchListener has run, so releases before that do not toggle.
     */
    public boolean switchEnabled;

    public KeyMouseSwitchView(Context context) {
        super(context);
    }

    @Override
    public void updateTouchListener() {
        super.updateTouchListener();
        // Set after the super call, whose setOnTouchListener call is routed through the wrapping
        // override below.
        switchEnabled = true;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(new SwitchListener(l));
    }

    public class SwitchListener implements OnTouchListener {
        public Drawable background;
        public OnTouchListener delegate;

        public SwitchListener(OnTouchListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // each release toggles between the selected and the saved background
            if (switchEnabled && event.getAction() == MotionEvent.ACTION_UP) {
                // A null saved background means the switch is off; the field doubles as the on-off
                // state.
                if (background == null) {
                    background = KeyMouseSwitchView.this.getBackground();
                    KeyMouseSwitchView.this.setBackgroundResource(R.mipmap.ic_key_mouse_switch_selected);
                    ToastUtil.showToast(getContext().getString(R.string.toast_switch_right));
                    app.stream.control.SettingsCache.rightClickMode = true;
                } else {
                    KeyMouseSwitchView.this.setBackground(background);
                    background = null;
                    ToastUtil.showToast(getContext().getString(R.string.toast_switch_left));
                    app.stream.control.SettingsCache.rightClickMode = false;
                }
            }
            // Runs for every event, toggled or not, and its return value decides whether the event
            // is consumed.
            return delegate.onTouch(v, event);
        }
    }
}
