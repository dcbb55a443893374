/*
 * Display page that restores and saves two settings in SettingsCache: the stream resolution and
 * the display mode. One listener serves every radio button on the page. It acts only when a button
 * becomes checked, reports the new mode to callback and then saves it under the matching setting.
 * onViewCreated gives that listener to the binding and then checks the buttons that match the
 * saved modes.
 */
package app.stream.control;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.cloud.qdesk.R;

import app.base.BaseBindingFragment;
import app.databinding.DisplaySettingsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DisplaySettingsFragment extends BaseBindingFragment<DisplaySettingsBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frame;
    }

    /**
     * Not assigned in this class; when it is null, choices are saved without being reported.
     */
    public SettingsCache.Holder.Listener callback;

    public CompoundButton.OnCheckedChangeListener resolutionListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton == null) {
                Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
                throw null;
            }

            // Checking one radio button in a group also unchecks another, so ignoring the
            // unchecked event leaves one report per selection.
            if (isChecked) {
                int mode;
                SettingsCache.Holder.Listener listener;
                int id = compoundButton.getId();
                // Resolution buttons map to 2001, 2002, 2003 and 2004 (follow system) and are
                // reported through onResolutionChanged.
                if (id == R.id.resolution_720) {
                    listener = callback;
                    mode = 2001;
                    if (listener != null) {
                        listener.onResolutionChanged(mode);
                    }
                } else if (id == R.id.resolution_1080) {
                    listener = callback;
                    mode = 2002;
                    if (listener != null) {
                        listener.onResolutionChanged(mode);
                    }
                } else if (id == R.id.resolution_1440) {
                    listener = callback;
                    mode = 2003;
                    if (listener != null) {
                        listener.onResolutionChanged(mode);
                    }
                } else if (id != R.id.resolution_Followsystem) {

                    SettingsCache.Holder.Listener displayListener;
                    // Display buttons map to 4001 (fill) and 4002 (real). They are reported
                    // through onDisplayModeChanged, saved as display mode, and return before the
                    // resolution write.
                    if (id == R.id.display_fill) {
                        displayListener = callback;
                        mode = 4001;
                        if (displayListener != null) {
                            displayListener.onDisplayModeChanged(mode);
                        }
                    } else {
                        // A button with any other id returns without saving anything.
                        if (id != R.id.display_real) {
                            return;
                        }
                        displayListener = callback;
                        mode = 4002;
                        if (displayListener != null) {
                            displayListener.onDisplayModeChanged(mode);
                        }
                    }
                    SettingsCache.companion.getSettings().setDisplayMode(mode);
                    return;
                } else {
                    listener = callback;
                    mode = 2004;
                    if (listener != null) {
                        listener.onResolutionChanged(mode);
                    }
                }

                // Reached only from the four resolution branches, so mode is 2001 to 2004 here;
                // for example, choosing 1080 reports 2002 and stores 2002.
                SettingsCache.companion.getSettings().setResolutionMode(mode);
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

        // Given to the binding before the restore below. If the layout wires it to the buttons,
        // checking a saved button can report the saved mode to callback again and save it again.
        getBinding().setCheckedChangeListener(resolutionListener);

        DisplaySettingsBinding data = getBinding();
        if (data == null) {
            Intrinsics.checkNotNullParameter(data, "d");
            throw null;
        }

        // 0 means no resolution was saved; a value outside 2001 to 2004 checks no button.
        if (SettingsCache.companion.getSettings().getResolutionMode() != 0) {
            switch (SettingsCache.companion.getSettings().getResolutionMode()) {
                case 2001:
                    RadioButton radioButton = data.resolution720;
                    Intrinsics.checkNotNullExpressionValue(radioButton, "d.resolution720");
                    radioButton.setChecked(true);
                    break;
                case 2002:
                    RadioButton radioButton2 = data.resolution1080;
                    Intrinsics.checkNotNullExpressionValue(radioButton2, "d.resolution1080");
                    radioButton2.setChecked(true);
                    break;
                case 2003:
                    RadioButton radioButton3 = data.resolution1440;
                    Intrinsics.checkNotNullExpressionValue(radioButton3, "d.resolution1440");
                    radioButton3.setChecked(true);
                    break;
                case 2004:
                    RadioButton radioButton4 = data.resolutionFollowsystem;
                    Intrinsics.checkNotNullExpressionValue(radioButton4, "d.resolutionFollowsystem");
                    radioButton4.setChecked(true);
                    break;
            }
        }

        // 4002 checks displayReal and 4001 checks displayFill; any other nonzero value returns
        // with neither checked.
        if (SettingsCache.companion.getSettings().getDisplayMode() != 0) {
            int savedDisplayMode = SettingsCache.companion.getSettings().getDisplayMode();
            RadioButton radioButton;
            if (savedDisplayMode != 4002) {
                if (savedDisplayMode != 4001) {
                    return;
                }
                radioButton = data.displayFill;
                Intrinsics.checkNotNullExpressionValue(radioButton, "d.displayFill");
            } else {
                radioButton = data.displayReal;
                Intrinsics.checkNotNullExpressionValue(radioButton, "d.displayReal");
            }
            radioButton.setChecked(true);
        }
    }
}
