/*
 * Receives checked-change events from the remember checkbox and passes them to whatever
 * checkedListener the target binding holds at that moment. If none is set, the event is dropped.
 */
package app.login.listener;

import android.widget.CompoundButton;

import app.login.binding.LoginBinding;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedChangeTarget {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Assumes the target is a LoginBinding; any other target would fail this cast.
        CompoundButton.OnCheckedChangeListener checkedListener = ((LoginBinding) target).checkedListener;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    public final CheckedChangeTarget target;

    public CheckedChangeForwarder(CheckedChangeTarget myTarget, int myBindingIndex) {
        target = myTarget;
    }
}
