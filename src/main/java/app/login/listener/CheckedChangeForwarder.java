package app.login.listener;

import android.widget.CompoundButton;

import app.login.binding.LoginBinding;

/**
 * Fixed checkbox listener that looks up the current checkedListener on every event. A replaced
 * listener takes effect without rebinding.
 */
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedChangeTarget {
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // target has to be a LoginBinding or this cast throws.
        CompoundButton.OnCheckedChangeListener checkedListener = ((LoginBinding) target).checkedListener;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(arg0, arg1);
        }
    }

    public final CheckedChangeTarget target;

    public CheckedChangeForwarder(CheckedChangeTarget myTarget, int myBindingIndex) {
        target = myTarget;
    }
}
