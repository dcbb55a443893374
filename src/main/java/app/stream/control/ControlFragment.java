/*
 * Control panel page that reads and writes the shared touch-mode and shock settings in
 * SettingsCache. A click on one of the two touch-mode buttons notifies touchModeListener first and
 * then saves the mode: 1001 for the touch button, 1002 for the touch pad. The keyboard button
 * opens the stream storage route and closes the drawer dialog. onViewCreated attaches both
 * listeners and then puts the saved choices back onto the radio buttons and the shock switch.
 */
package app.stream.control;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.qdesk.R;

import androidx.fragment.app.DialogFragment;

import app.base.BaseBindingFragment;
import app.databinding.SwitchLayoutBase;

import kotlin.jvm.internal.Intrinsics;

public final class ControlFragment extends BaseBindingFragment<SwitchLayoutBase> {

    /**
     * Not assigned in this class; while it is null, changes are still saved but nobody is
     * notified.
     */
    public SettingsCache.Holder.Listener touchModeListener;
    /**
     * Dialog that hosts this page, if any; it is dismissed after the keyboard button navigates
     * away.
     */
    public SettingsDialog drawer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ctrl;
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            int id = it.getId();
            SettingsCache.Holder.Listener listener = null;
            if (id == R.id.selected_keyboard) {
                ARouter.getInstance().build("/stream/storage").navigation();
                DialogFragment drawerDialog = drawer;
                if (drawerDialog != null) {
                    drawerDialog.dismiss();
                }
            } else {
                int touchMode;
                if (id == R.id.touch_pad) {
                    listener = touchModeListener;
                    touchMode = 1002;
                    if (listener != null) {
                        listener.onKeyEvent(touchMode);
                    }
                } else {
                    // Clicks on any other view end here without touching the settings.
                    if (id != R.id.touch) {
                        return;
                    }
                    listener = touchModeListener;
                    touchMode = 1001;
                    if (listener != null) {
                        listener.onKeyEvent(touchMode);
                    }
                }
                // Reached only for the two touch-mode buttons, so touchMode is 1001 or 1002 here.
                SettingsCache.Holder holder = SettingsCache.companion;
                holder.getSettings().setTouchMode(touchMode);
            }
        }
    };

    public final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton == null) {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                throw null;
            }

            if (compoundButton.getId() == R.id.switch_shock) {
                SettingsCache.Holder.Listener listener = touchModeListener;
                if (listener != null) {
                    listener.onShockChanged(isChecked);
                }
                // The choice is kept twice: persisted in the settings and mirrored in the static
                // hapticsEnabled flag.
                SettingsCache.companion.getSettings().setIsShock(isChecked);
                SettingsCache.hapticsEnabled = isChecked;
            }
        }
    };


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        super.onViewCreated(view, bundle);

        // The listeners are attached before the saved state is applied. Restoring the shock switch
        // below can therefore run checkedListener if the saved value differs from the switch's
        // current state.
        getBinding().setClickListener(clickListener);
        getBinding().shockSwitch.setOnCheckedChangeListener(checkedListener);

        SwitchLayoutBase data = getBinding();
        if (data == null) {
            Intrinsics.checkNotNullParameter(data, "d");
            throw null;
        }

        // A saved mode of 0 means none was chosen and leaves both radio buttons as the layout set
        // them. 1001 checks firstRadio, 1002 checks secondRadio, and any other value checks
        // neither.
        if (SettingsCache.companion.getSettings().getTouchMode() != 0) {
            int savedTouchMode = SettingsCache.companion.getSettings().getTouchMode();
            if (savedTouchMode != 1001) {
                if (savedTouchMode == 1002) {
                    RadioButton radioButton = data.secondRadio;
                    Intrinsics.checkNotNullExpressionValue(radioButton, "d.touchPad");
                    radioButton.setChecked(true);
                }
            } else {
                RadioButton radioButton2 = data.firstRadio;
                Intrinsics.checkNotNullExpressionValue(radioButton2, "d.touch");
                radioButton2.setChecked(true);
            }
        }

        Switch switchShock = data.shockSwitch;
        Intrinsics.checkNotNullExpressionValue(switchShock, "d.switchShock");
        switchShock.setChecked(SettingsCache.companion.getSettings().isShock());

        SettingsCache.companion.getSettings().getMouseSpeed();
        SettingsCache.companion.getSettings().getKeyboardAlpha();
    }
}
