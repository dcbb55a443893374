/*
 * Swaps the direction pad to its pressed background on down and back to the normal one on up or
 * cancel. Every event, including moves, then goes on to RepeatKeyTouchListener, whose return value
 * decides consumption.
 */
package app.keyboard.widget;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.qdesk.R;
import com.cloud.stream.ui.keyboard.view.DirectionView;

import app.touch.RepeatKeyTouchListener;

public class DirectionTouchListener extends RepeatKeyTouchListener {
    public final DirectionView directionView;

    public DirectionTouchListener(final DirectionView directionView) {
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
