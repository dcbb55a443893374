/*
 * Full-screen settings dialog for a running stream that hosts three child fragments (control,
 * display and hot keys) and shows live network stats. The settingsListener set by the caller is
 * handed to the children when the view is made and also receives the exit key. Stream callbacks
 * onTimeTick and onStreamInfo update the stat views once they exist. Settings changed while it is
 * open are written to the database through SettingsCache when the dialog detaches.
 */
package app.stream.control;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.base.BaseDialogFragment;
import app.stream.listener.StreamListener;

import com.cloud.common.bean.event.StreamInfo;
import com.cloud.qdesk.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.Intrinsics;

/**
 * 设置界面
 */
public final class SettingsDialog extends BaseDialogFragment implements StreamListener {
    public TextView netSpeedView;
    public TextView fpsView;
    public TextView delayView;
    public TextView packageView;
    public TextView statusView;

    /**
     * Both bounds use a strict less-than, so a delay of exactly 20 ms already shows warnColor and
     * exactly 50 ms shows badColor.
     */
    public final int lowThreshold = 20;
    public final int highThreshold = 50;
    public final int warnColor;
    public final int badColor;
    public final int goodColor = Color.parseColor("#31C080");

    public final View.OnClickListener clickListener;
    public final ControlFragment controlFragment = new ControlFragment();
    public final DisplaySettingsFragment displaySettings = new DisplaySettingsFragment();
    public final HotKeyFragment hotKeyFragment = new HotKeyFragment();

    /**
     * Must be assigned before onViewCreated runs: it is copied into the child fragments there, so
     * a listener set later still gets the exit key but not the children's events.
     */
    public SettingsCache.Holder.Listener settingsListener;

    public SettingsDialog() {
        this.layoutId = R.layout.dialog_settings;
        this.styleId = R.style.dialog_fullscreen;
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                int id = it.getId();
                // Exit is forwarded as key code 6001 to settingsListener. With no listener attached,
                // tapping exit does nothing.
                if (id == R.id.exitTv) {
                    SettingsCache.Holder.Listener listener = settingsListener;
                    if (listener != null) {
                        listener.onKeyEvent(6001);
                    }
                } else if (id == R.id.closeTv) {
                    dismissAllowingStateLoss();
                }
            }
        };
        this.warnColor = Color.parseColor("#F5B439");
        this.badColor = Color.parseColor("#FF4933");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // Gives the hot-key fragment a back reference to this dialog before it is attached in
        // onViewCreated.
        hotKeyFragment.settingsDialog = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the dialog and its window are checked because either can be absent; the full-screen
        // layout is then skipped.
        Dialog dialog = getDialog();
        Window window = null;
        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (dialog != null && window != null) {
            // The transparent background removes the default dialog frame, so the content fills
            // the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fails at once on a null view, before any lookup or fragment setup.
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        super.onViewCreated(view, savedInstanceState);
        netSpeedView = (TextView) this.findView(R.id.net_speed);
        fpsView = (TextView) this.findView(R.id.net_fps);
        delayView = (TextView) this.findView(R.id.net_delay);
        packageView = (TextView) this.findView(R.id.net_package);
        statusView = (TextView) this.findView(R.id.tv_status);
        findView(R.id.exitTv).setOnClickListener(clickListener);
        findView(R.id.closeTv).setOnClickListener(clickListener);
        // Must be set before the transaction commits, so the control fragment can reach this
        // dialog once attached; the children report their choices to settingsListener.
        controlFragment.drawer = this;
        controlFragment.touchModeListener = settingsListener;
        displaySettings.callback = settingsListener;
        // Each child is tagged with its simple class name so it can be found by that tag in the
        // child fragment manager; commit() applies the adds asynchronously.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.ctrlContainer, controlFragment, controlFragment.getClass().getSimpleName());
        transaction.add(R.id.frameContainer, displaySettings, displaySettings.getClass().getSimpleName());
        transaction.add(R.id.hotkeyContainer, hotKeyFragment, hotKeyFragment.getClass().getSimpleName());
        transaction.commit();

        // Hides the navigation bar so the settings cover the whole screen.
        ImmersionBar bar = ImmersionBar.with(this);
        Intrinsics.checkNotNullExpressionValue(bar, "this");
        bar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        bar.init();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Persists the shared settings bean, including changes made by the child fragments, every
        // time the dialog leaves its host.
        SettingsCache.companion.saveSettings();
    }

    /** The delay in ms; the status dot is green under 20, yellow under 50, else red. */
    @Override
    public void onTimeTick(int time) {
        // Nothing to show before the view is made.
        if (delayView == null) {
            return;
        }
        // For a tick of 35 the view reads "35ms" and the dot turns warnColor, since 35 is not
        // below 20 but is below 50.
        delayView.setText(time + "ms");
        statusView.setText("●");
        statusView.setTextColor(time < lowThreshold ? goodColor : time < highThreshold ? warnColor : badColor);
    }

    @Override
    public void onStreamInfo(StreamInfo info) {
        // All stat views are assigned together in onViewCreated, so checking fpsView alone shows
        // the others are set too.
        if (fpsView == null) {
            return;
        }
        netSpeedView.setText(info.getNetSpeed() + "KB/s");
        fpsView.setText(info.getFps() + "FPS");
        packageView.setText(info.getPacketLoss() + "%");
    }
}
