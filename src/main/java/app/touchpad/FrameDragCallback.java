/*
 * Drives dragging of a DraggableFrameLayout's child through ViewDragHelper. Any child can be
 * captured by any pointer, and while it moves its left and top edges are held inside the frame's
 * padding. On release it writes a resting spot into the frame's posX and posY fields, which it
 * shares with the frame. That spot is first clamped to the frame's full size, ignoring padding,
 * and then may be changed by the frame's dockMode. The frame's helper then settles the view there,
 * and the frame is redrawn.
 */
package app.touchpad;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.cloud.stream.ui.touch.DraggableFrameLayout;

public class FrameDragCallback extends ViewDragHelper.Callback {
    public final DraggableFrameLayout dragFrame;

    public FrameDragCallback(DraggableFrameLayout draggableFrameLayout) {
        this.dragFrame = draggableFrameLayout;
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        // Capture is never refused, so any child and any pointer starts a drag.
        return true;
    }

    @Override
    public void onViewCaptured(View view, int activePointerId) {
    }

    /**
     * Clamps left to [paddingStart, measuredWidth - paddingEnd - view width]; with width 1000,
     * padding 20 and 20 and a 200 px view, that is [20, 780].
     */
    @Override
    public int clampViewPositionHorizontal(View view, int left, int dx) {
        int paddingStart = this.dragFrame.getPaddingStart();
        int measuredWidth = (this.dragFrame.getMeasuredWidth() - this.dragFrame.getPaddingEnd()) - view.getWidth();
        return left < paddingStart ? paddingStart : left > measuredWidth ? measuredWidth : left;
    }

    @Override
    public int clampViewPositionVertical(View view, int top, int dy) {
        // Same clamp as the horizontal one, using top and bottom padding and the view height; with
        // height 1600, padding 0 and 0 and a 300 px view, top is kept in [0, 1300].
        int paddingTop = this.dragFrame.getPaddingTop();
        int measuredHeight = (this.dragFrame.getMeasuredHeight() - this.dragFrame.getPaddingBottom()) - view.getHeight();
        return top < paddingTop ? paddingTop : top > measuredHeight ? measuredHeight : top;
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        // A positive range lets ViewDragHelper treat horizontal motion as a drag; with width 1000,
        // padding 20 and 20 and a 200 px view this is 760, and it is zero or negative once the
        // view fills the padded width.
        return (this.dragFrame.getMeasuredWidth() - this.dragFrame.getPaddingStart()) - this.dragFrame.getPaddingEnd() - view.getWidth();
    }

    @Override
    public int getViewVerticalDragRange(View view) {
        // Vertical counterpart of the horizontal range: measured height minus top and bottom
        // padding minus the view height.
        return (this.dragFrame.getMeasuredHeight() - this.dragFrame.getPaddingTop()) - this.dragFrame.getPaddingBottom() - view.getHeight();
    }

    @Override
    public void onViewReleased(View view, float xVelocity, float yVelocity) {
        int width = view.getWidth();
        int height = view.getHeight();
        int left = view.getLeft();
        int top = view.getTop();
        // The release position is clamped to [0, frame size minus view size] on each axis using
        // getWidth and getHeight, not padding; a 300 px tall view released at top 1400 in a 1600
        // px frame rests at 1300.
        if (top < 0) {
            top = 0;
        }
        this.dragFrame.posY = top;
        this.dragFrame.posX = left >= 0 ? left : 0;
        if (top + height > this.dragFrame.getHeight()) {
            this.dragFrame.posY = this.dragFrame.getHeight() - height;
        }
        if (this.dragFrame.posX + width > this.dragFrame.getWidth()) {
            this.dragFrame.posX = this.dragFrame.getWidth() - width;
        }
        // dock to the left edge, the right edge or the nearer edge, leaving only part of the view visible
        int dockMode = this.dragFrame.dockMode;
        // Codes 1, 2 and 3 dock left, right or to the nearer side; any other dockMode keeps the
        // clamped position from above.
        if (dockMode != 1) {
            if (dockMode != 2) {
                if (dockMode == 3) {
                    // With a 200 px view and visibleRatio 0.3, posX is -140, so 60 px stay on
                    // screen at the left edge.
                    this.dragFrame.posX = -((int) (width * (1.0f - this.dragFrame.visibleRatio)));
                    // The view's centre at release, taken from its pre-clamp left, is compared
                    // with half of containerWidth to choose the right edge over the left.
                    if (left + (width / 2) > this.dragFrame.containerWidth / 2) {
                        this.dragFrame.posX = this.dragFrame.containerWidth - ((int) (width * this.dragFrame.visibleRatio));
                    }
                }
            } else {
                // Right dock: posX is containerWidth minus the visible part; with containerWidth
                // 1080, a 200 px view and ratio 0.3, posX is 1020.
                this.dragFrame.posX = this.dragFrame.containerWidth - ((int) (width * this.dragFrame.visibleRatio));
            }
        } else {
            this.dragFrame.posX = -((int) (width * (1.0f - this.dragFrame.visibleRatio)));
        }
        // settleCapturedViewAt starts an animated settle to the chosen spot rather than jumping,
        // and invalidate asks for a redraw so the frame can draw it.
        this.dragFrame.host.settleCapturedViewAt(this.dragFrame.posX, this.dragFrame.posY);
        this.dragFrame.invalidate();
    }
}
