/*
 * Shows the pressed background on the direction pad from the down event until up or cancel, then
 * restores the normal one. Every event, moves included, is then passed on to
 * KeyPressTouchListener, and its return value is returned.
 */
package app.keyboard.widget;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.qdesk.R;
import com.cloud.stream.ui.keyboard.view.DirectionView;

import app.touch.KeyPressTouchListener;

public class DirectionHoldListener extends KeyPressTouchListener {
    public final DirectionView directionView;

    public DirectionHoldListener(final DirectionView directionView) {
        this.directionView = directionView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                directionView.setBackgroundResource(R.mipmap.bg_direction_pressed);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                directionView.setBackgroundResource(R.mipmap.bg_direction);
                break;
        }
        return super.onTouch(v, event);
    }
}
