/*
 * Turns raw touches on a touch-pad surface into mouse events for a remote session and into zoom
 * and pan commands for the streamed picture. onTouch2 is the single entry point. One finger moves
 * the cursor, or after a 300 ms hold sends a press and shows an animated hint. Two fingers either
 * pinch to zoom and scroll, or pan when the first finger landed inside the mouseMove area while
 * zoomed. On every lift, updateBounds recomputes the pan limits from scale and panX/panY, and any
 * pan left past an edge is pulled back. reset, wired to sideImage's click, returns everything to
 * scale 1 and no pan.
 */
package app.touchpad;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.qdesk.R;

import java.lang.ref.SoftReference;

import app.core.AppHelper;
import app.util.DisplayUtils;
import app.databinding.KeyboardLayoutBase;
import app.input2.InputManager;
import app.input2.MouseSender;
import app.stream.control.ScreenLayout;
import app.stream.control.SettingsCache;
import app.cloud.callback.CloudSession;

public class TouchPadController implements TouchPadListener {
    /**
     * Taken from the InputManager singleton when the controller is built.
     */
    public MouseSender mouseSender = InputManager.instance.mouseSender;
    public Handler handler = new Handler();
    /**
     * Counts move events that actually moved the pointer or belonged to a two-finger gesture; 10
     * or more on lift means the gesture was not a tap.
     */
    public int moveCount = 0;
    /**
     * Counts single-finger moves of under 1 px on both axes; once above 1 it stops the long-press
     * timer from being re-armed.
     */
    public int tapCount = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Half of the extra size the zoomed picture has over the view on each axis, set only in
     * updateBounds.
     */
    public int maxPanX = 0;
    public int maxPanY = 0;
    /**
     * Total translation sent to the session; two-finger pan steps keep it in [-maxPanX, maxPanX]
     * and [-maxPanY, maxPanY].
     */
    public int panX = 0;
    public int panY = 0;
    /**
     * Slack left before each edge: dragLeft is maxPanX - panX and dragRight is maxPanX + panX,
     * likewise for top and bottom; a negative value means the pan is past that edge.
     */
    public int dragLeft = 0;
    public int dragRight = 0;
    public int dragTop = 0;
    public int dragBottom = 0;
    /**
     * Set once a two-finger scroll is sent; it blocks both zooming and the tap on lift for the
     * rest of the gesture.
     */
    public boolean scrolled;
    /**
     * Finger distance in pixels divided by 1000; zero means no baseline yet for the current pinch.
     */
    public float pinchDistance;
    /**
     * Previous two-finger gap vector; a zoom step is applied only when this changed from a
     * non-zero stored value.
     */
    public float anchorX;
    public float anchorY;
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public float lastMoveY = 0.0f;
    /**
     * Last position of pointer index 1 during a pan; (0,0) means no previous sample, so the next
     * move only records it.
     */
    public float secondX = 0.0f;
    public float secondY = 0.0f;
    public float scale = 1.0f;
    /**
     * Multiplies both the pan step and, twice, the zoom step.
     */
    public float zoomFactor = 1.2f;
    public float maxScale = 3.0f;
    public float minScale = 1.0f;
    public KeyboardLayoutBase binding;

    /**
     * Held softly so the controller does not keep the foregroundShadow container alive; once
     * cleared, no hint image is shown.
     */
    public SoftReference<ViewGroup> containerRef;
    /**
     * Long-press action, posted 300 ms after a finger goes down and cancelled by movement, a
     * second pointer or a lift.
     */
    public Runnable dragHintRunnable = new Runnable() {
        @Override
        public void run() {
            TouchPadController.this.longPressed = true;
            // The press is sent before the container check, so longPressed is set and the press is
            // sent even with no hint to show; the lift sends the matching code 2.
            TouchPadController.this.mouseSender.sendMouse(0, 0, 0, 1);
            float touchX = TouchPadController.this.lastX;
            float touchY = TouchPadController.this.lastY;
            if (TouchPadController.this.containerRef == null || TouchPadController.this.containerRef.get() == null) {
                return;
            }
            int hintSize = DisplayUtils.dpToPx(132.0f);
            ViewGroup container = TouchPadController.this.containerRef.get();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setAlpha(0.65f);
            imageView.setImageResource(R.drawable.ic_dragger_list);
            ViewGroup hintParent = container;
            if (imageView.getParent() != null) {
                hintParent = (ViewGroup) imageView.getParent();
            }
            // Clears any earlier hint still on screen, together with every other child of the
            // container.
            hintParent.removeAllViews();
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(hintSize, hintSize);
            // Centres the hint on the last touch point; with a 396 px hint and a touch at (500,
            // 800), the margins are (302, 602).
            marginLayoutParams.leftMargin = (int) (touchX - (hintSize / 2));
            marginLayoutParams.topMargin = (int) (touchY - (hintSize / 2));
            hintParent.addView(imageView, marginLayoutParams);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // Plays once, and removal is scheduled after the sum of the frame durations; ten 40 ms
            // frames give removal after 400 ms.
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            int totalDuration = 0;
            for (int frame = 0; frame < animationDrawable.getNumberOfFrames(); frame++) {
                totalDuration += animationDrawable.getDuration(frame);
            }
            imageView.postDelayed(new ClearDraggerTask(TouchPadController.this, imageView), totalDuration);
        }
    };
    /**
     * True only when a finger goes down inside mouseMove's bounds while zoomed; a second finger
     * then pans instead of pinching.
     */
    public boolean dualTouch = false;
    public boolean zoomed;
    /**
     * Set by any extra pointer going down or up; single-finger moves are then ignored, and a lift
     * turns into a two-finger tap.
     */
    public boolean multiTouchStarted;
    /**
     * Posted 88 ms after each lift to put the last-touch fields back to the (0,0) "no previous
     * sample" value.
     */
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            TouchPadController.this.lastX = 0.0f;
            TouchPadController.this.lastY = 0.0f;
            TouchPadController.this.lastMoveY = 0.0f;
        }
    };
    public boolean longPressed;
    /**
     * Tapping sideImage, shown only while zoomed in, undoes all zoom and pan.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TouchPadController.this.reset();
        }
    };

    /**
     * Starts local state at scale 1 with no pan and sends the same to the session, so both agree
     * before the first gesture.
     */
    public TouchPadController(final KeyboardLayoutBase keyboardLayoutBase) {
        this.binding = keyboardLayoutBase;
        // Screen size is only a first guess; the posted task below replaces the width with
        // surfaceView's width.
        this.viewWidth = DisplayUtils.getScreenWidth(keyboardLayoutBase.getRoot().getContext());
        this.viewHeight = DisplayUtils.getScreenHeight(keyboardLayoutBase.getRoot().getContext());
        this.containerRef = new SoftReference<>(keyboardLayoutBase.foregroundShadow);
        CloudSession.getInstance().sendCommand(10, 2);
        AppHelper.log("settings", "cursor 开");
        CloudSession.getInstance().setScale(1.0f);
        CloudSession.getInstance().setTranslate(0, 0);
        ScreenLayout.instance.notifyChanged(this);
        keyboardLayoutBase.sideImage.setOnClickListener(this.clickListener);
        // Queued on the root view so surfaceView's width is read on a later main-thread pass
        // instead of during construction.
        keyboardLayoutBase.getRoot().post(new Runnable() {
            @Override
            public void run() {
                TouchPadController.this.setViewSize(keyboardLayoutBase.surfaceView.getWidth(), TouchPadController.this.viewHeight);
            }
        });
        // The draggable frame is hidden and any leftover surfaceView translation is cleared while
        // this controller is in use.
        keyboardLayoutBase.draggableFrame.setVisibility(View.GONE);
        keyboardLayoutBase.surfaceView.setTranslationY(0.0f);
        keyboardLayoutBase.surfaceView.setTranslationX(0.0f);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        boolean consumed;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // during two-finger gestures lastX and lastY keep the gesture's own values instead of the touch point
        float nextY = y;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts the long-press timer; any move that gets past the sub-pixel check cancels
                // it.
                this.handler.postDelayed(this.dragHintRunnable, 300L);
                consumed = true;
                // dualTouch is chosen only when zoomed and the touch lands inside mouseMove's
                // width and height; otherwise this is a plain single-finger start.
                if (this.scale == 1.0f || x >= this.binding.mouseMove.getWidth() || y >= this.binding.mouseMove.getHeight()) {
                    consumed = true;
                } else {
                    this.dualTouch = true;
                    consumed = true;
                    break;
                }
                break;
            // ACTION_UP: fewer than 10 moves with no scroll and no zoom counts as a tap.
            // ACTION_CANCEL ends the gesture the same way but never taps.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift with under 10 moves, no scroll and no zoom is a tap: a press code now and
                // a release code 16 ms later.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.moveCount < 10 && !this.scrolled && !this.zoomed) {
                    // A two-finger tap uses the opposite code pair from a one-finger tap, so
                    // rightClickMode swaps which pair each tap sends.
                    if (this.multiTouchStarted) {
                        this.mouseSender.sendMouse(0, 0, 0, !SettingsCache.rightClickMode ? 4 : 1);
                        // SettingsCache.rightClickMode is read again when the delayed send runs, not at
                        // lift time.
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TouchPadController.this.mouseSender.sendMouse(0, 0, 0, SettingsCache.rightClickMode ? 2 : 8);
                            }
                        }, 16L);
                    } else {
                        this.mouseSender.sendMouse(0, 0, 0, SettingsCache.rightClickMode ? 4 : 1);
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TouchPadController.this.mouseSender.sendMouse(0, 0, 0, SettingsCache.rightClickMode ? 8 : 2);
                            }
                        }, 16L);
                    }
                }
                // Closes the press sent by dragHintRunnable; code 2 is sent whatever
                // rightClickMode is.
                if (this.longPressed) {
                    this.mouseSender.sendMouse(0, 0, 0, 2);
                }
                // Bounds are recomputed with the current scale, so a zoom-out can leave the pan
                // past an edge; width 1000 at scale 1.5 gives maxPanX 250, and panX 400 gives
                // dragLeft -150, which is sent and brings panX back to 250.
                updateBounds();
                int left = this.dragLeft;
                if (left < 0) {
                    CloudSession.getInstance().setTranslate(left, 0);
                    this.panX += this.dragLeft;
                    this.dragLeft = 0;
                } else {
                    int right = this.dragRight;
                    if (right < 0) {
                        CloudSession.getInstance().setTranslate(-right, 0);
                        this.panX -= this.dragRight;
                        this.dragRight = 0;
                    }
                }
                // Same pull-back for the vertical axis, using dragTop and dragBottom.
                int top = this.dragTop;
                if (top < 0) {
                    CloudSession.getInstance().setTranslate(0, top);
                    this.panY += this.dragTop;
                    this.dragTop = 0;
                } else {
                    int bottom = this.dragBottom;
                    if (bottom < 0) {
                        CloudSession.getInstance().setTranslate(0, -bottom);
                        this.panY -= this.dragBottom;
                        this.dragBottom = 0;
                    }
                }
                // Every per-gesture field is cleared so the next touch starts fresh; scale and pan
                // are kept.
                this.multiTouchStarted = false;
                this.longPressed = false;
                this.zoomed = false;
                this.scrolled = false;
                this.dualTouch = false;
                this.tapCount = 0;
                this.moveCount = 0;
                this.pinchDistance = 0.0f;
                this.anchorX = 0.0f;
                this.anchorY = 0.0f;
                this.secondX = 0.0f;
                this.secondY = 0.0f;
                this.binding.mouseMove.setPressed(false);
                // The long-press is cancelled, and any reset still pending is pushed back to 88 ms
                // from this lift.
                this.handler.removeCallbacks(this.dragHintRunnable);
                this.handler.removeCallbacks(this.resetRunnable);
                this.handler.postDelayed(this.resetRunnable, 88L);
                // mouseMove, the area that enables panning, is shown only while zoomed; sideImage
                // only while zoomed in.
                this.binding.mouseMove.setVisibility(this.scale != 1.0f ? View.VISIBLE : View.INVISIBLE);
                if (SettingsCache.settings.isTouchPadTips()) {
                    this.binding.mouseMoveTips.setVisibility(this.scale != 1.0f ? View.VISIBLE : View.GONE);
                }
                this.binding.sideImage.setVisibility(this.scale > 1.0f ? View.VISIBLE : View.GONE);
                consumed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean anchorMoved = false;
                if (motionEvent.getPointerCount() == 1) {
                    // After a second pointer has touched down, one-finger moves no longer move the
                    // cursor until the gesture ends.
                    if (!this.multiTouchStarted) {
                        // Moves under 1 px on both axes are treated as a still finger and counted
                        // instead of sent.
                        if (Math.abs(x - this.lastX) < 1.0f && Math.abs(y - this.lastY) < 1.0f) {
                            this.tapCount++;
                        } else {
                            float prevX = this.lastX;
                            // (0,0) in lastX/lastY means no previous sample, so the first move
                            // after a reset only records the point.
                            if (prevX != 0.0f || this.lastY != 0.0f) {
                                if (prevX != x || this.lastY != y) {
                                    int dx = Math.round(x - this.lastX);
                                    int dy = Math.round(y - this.lastY);
                                    // Each axis is clamped to ±30 px and then scaled; a 40 px move
                                    // with SettingsCache.scale 1.0 is sent as (int)(30 × 1.15) =
                                    // 34.
                                    float sensitivity = SettingsCache.scale * 1.15f;
                                    if (dx > 30) {
                                        dx = 30;
                                    } else {
                                        if (dx < -30) {
                                            dx = -30;
                                        }
                                    }
                                    if (dy > 30) {
                                        dy = 30;
                                    } else {
                                        if (dy < -30) {
                                            dy = -30;
                                        }
                                    }
                                    this.mouseSender.sendMouse((int) (dx * sensitivity), (int) (dy * sensitivity), 0, 0);
                                }
                            }
                            this.lastX = x;
                            this.lastY = y;
                            // A real move cancels the pending long-press.
                            this.handler.removeCallbacks(this.dragHintRunnable);
                            this.moveCount++;
                        }
                    }
                } else if (motionEvent.getPointerCount() == 2) {
                    this.handler.removeCallbacks(this.dragHintRunnable);
                    // Pan mode follows only pointer index 1; its movement times zoomFactor becomes
                    // the translation step.
                    if (this.dualTouch) {
                        float secondPointerX = motionEvent.getX(1);
                        float secondPointerY = motionEvent.getY(1);
                        float prevSecondX = this.secondX;
                        if (prevSecondX != 0.0f || this.secondY != 0.0f) {
                            float panFactor = this.zoomFactor;
                            // A 25 px move of the second finger with zoomFactor 1.2 gives a step
                            // of 30.
                            int stepX = (int) ((secondPointerX - prevSecondX) * panFactor);
                            int stepY = (int) ((secondPointerY - this.secondY) * panFactor);
                            // Pan and the four slack values are updated together so
                            // dragLeft/dragRight keep equalling maxPanX ∓/± panX.
                            int newPanX = this.panX + stepX;
                            this.panX = newPanX;
                            int newPanY = this.panY + stepY;
                            this.panY = newPanY;
                            int newDragLeft = this.dragLeft - stepX;
                            this.dragLeft = newDragLeft;
                            int newDragRight = this.dragRight + stepX;
                            this.dragRight = newDragRight;
                            int newDragTop = this.dragTop - stepY;
                            this.dragTop = newDragTop;
                            int newDragBottom = this.dragBottom + stepY;
                            this.dragBottom = newDragBottom;
                            // A step that would leave [-maxPanX, maxPanX] is undone. The pan is
                            // then set to exactly that edge and only that remainder is sent. With
                            // maxPanX 270, panX 260 and a step of 30, 10 is sent.
                            int limitX = this.maxPanX;
                            // maxPanX is as of the last updateBounds, so a zoom within the same
                            // gesture does not widen or narrow these limits until the lift.
                            if (newPanX < (-limitX)) {
                                this.panX = newPanX - stepX;
                                this.dragLeft = newDragLeft + stepX;
                                this.dragRight = newDragRight - stepX;
                                stepX = -limitX - this.panX;
                                this.panX += stepX;
                                this.dragLeft -= stepX;
                                this.dragRight += stepX;
                            } else if (newPanX > limitX) {
                                this.panX = newPanX - stepX;
                                this.dragLeft = newDragLeft + stepX;
                                this.dragRight = newDragRight - stepX;
                                int edgeStepX = limitX - this.panX;
                                this.panX += edgeStepX;
                                this.dragLeft -= edgeStepX;
                                this.dragRight += edgeStepX;
                                stepX = edgeStepX;
                            }
                            int limitY = this.maxPanY;
                            if (newPanY < (-limitY)) {
                                this.panY = newPanY - stepY;
                                this.dragTop = newDragTop + stepY;
                                this.dragBottom = newDragBottom - stepY;
                                stepY = -limitY - this.panY;
                                this.panY += stepY;
                                this.dragTop -= stepY;
                                this.dragBottom += stepY;
                            } else if (newPanY > limitY) {
                                this.panY = newPanY - stepY;
                                this.dragTop = newDragTop + stepY;
                                this.dragBottom = newDragBottom - stepY;
                                int edgeStepY = limitY - this.panY;
                                this.panY += edgeStepY;
                                this.dragTop -= edgeStepY;
                                this.dragBottom += edgeStepY;
                                stepY = edgeStepY;
                            }
                            // Nothing is sent when both steps end at zero, for example when
                            // already pinned at an edge.
                            if (stepX != 0 || stepY != 0) {
                                CloudSession.getInstance().setTranslate(stepX, stepY);
                            }
                        }
                        // The second pointer's position is stored, and is also put into
                        // lastX/lastY below.
                        this.secondX = secondPointerX;
                        this.secondY = secondPointerY;
                        x = secondPointerX;
                        nextY = secondPointerY;
                    } else {
                        // Without dualTouch, two fingers either pinch to zoom or, when the
                        // distance barely changes, scroll.
                        float gapX = motionEvent.getX(0) - motionEvent.getX(1);
                        float gapY = motionEvent.getY(0) - motionEvent.getY(1);
                        // The distance is kept in thousandths of a pixel, so 400 px apart is 0.4.
                        float distance = ((float) Math.sqrt((gapY * gapY) + (gapX * gapX))) / 1000.0f;
                        float prevDistance = this.pinchDistance;
                        // The first two-finger move only sets the baseline distance.
                        if (prevDistance != 0.0f) {
                            // The step is rounded to two decimals; spreading from 400 to 450 px
                            // gives (0.45 - 0.4) × 3 × 1.2 = 0.18.
                            float zoomStep = Math.round((distance - prevDistance) * 3.0f * this.zoomFactor * 100.0d) / 100.0f;
                            if (Math.abs(zoomStep) > 0.05d) {
                                // Once a scroll was sent in this gesture, larger distance changes
                                // are ignored rather than zooming.
                                if (!this.scrolled) {
                                    // Scale moves by the step times zoomFactor again, clamped to
                                    // [minScale, maxScale]; from 1.0 a step of 0.18 gives 1.216.
                                    float newScale = zoomStep * this.zoomFactor + this.scale;
                                    float lowest = this.minScale;
                                    if (newScale < lowest) {
                                        newScale = lowest;
                                    } else {
                                        float highest = this.maxScale;
                                        if (newScale > highest) {
                                            newScale = highest;
                                        }
                                    }
                                    // The first qualifying step only records the gap, because the
                                    // anchor is still zero; scale changes from the next step on,
                                    // and only if the gap vector changed.
                                    float prevAnchorX = this.anchorX;
                                    if (prevAnchorX != 0.0f && prevAnchorX != gapX) {
                                        anchorMoved = true;
                                    }
                                    float prevAnchorY = this.anchorY;
                                    if (prevAnchorY != 0.0f && prevAnchorY != gapY) {
                                        anchorMoved = true;
                                    }
                                    if (anchorMoved) {
                                        // Zooming fully out also clears the pan on both sides so
                                        // the picture is centred again.
                                        if (newScale == 1.0f) {
                                            CloudSession.getInstance().setTranslate(0, 0);
                                            this.panX = 0;
                                            this.panY = 0;
                                        }
                                        CloudSession.getInstance().setScale(newScale);
                                        this.zoomed = true;
                                        this.scale = newScale;
                                    }
                                    // The baseline distance moves only when a step passes 0.05, so
                                    // small changes add up against the old baseline until they do.
                                    this.anchorX = gapX;
                                    this.anchorY = gapY;
                                    this.pinchDistance = distance;
                                }
                            } else if (y != this.lastMoveY) {
                                int scrollStep = Math.round(y - this.lastMoveY);
                                // A scroll is sent only on every third move and only for more than
                                // 5 px, which limits how often scroll events go out.
                                if (this.moveCount % 3 == 0 && Math.abs(scrollStep) > 5 && scrollStep != 0) {
                                    this.mouseSender.sendMouse(0, 0, scrollStep, 0);
                                    this.scrolled = true;
                                }
                            }
                        } else {
                            this.pinchDistance = distance;
                        }
                        // During a pinch, lastX/lastY hold the gap vector, not a touch point.
                        x = gapX;
                        nextY = gapY;
                    }
                    this.moveCount++;
                }
                consumed = false;
                if (motionEvent.getPointerCount() == 1) {
                    // While the finger has not really moved and at most one still event has come
                    // in, the long-press timer is re-armed, so it runs 300 ms after that point.
                    if (this.moveCount == 0 && this.tapCount <= 1) {
                        this.handler.removeCallbacks(this.dragHintRunnable);
                        this.handler.postDelayed(this.dragHintRunnable, 300L);
                    }
                    if (this.lastX == x) {
                        consumed = true;
                        break;
                    }
                    consumed = false;
                    break;
                }
                break;
            // Any extra pointer going down or up cancels the long-press, switches the gesture to
            // multi-touch, and drops the pan baseline so the next pan move only records.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case 262:
                this.handler.removeCallbacks(this.dragHintRunnable);
                this.multiTouchStarted = true;
                consumed = false;
                this.secondX = 0.0f;
                this.secondY = 0.0f;
                break;
            default:
                consumed = false;
                break;
        }
        // These run for every action, so ACTION_DOWN seeds the first move's delta, and the reset
        // posted on lift later clears them again.
        this.lastX = x;
        this.lastY = nextY;
        this.lastMoveY = y;
        return consumed;
    }

    @Override
    public void setViewSize(int width, int height) {
        // Only stores the size; the pan limits follow it at the next updateBounds.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void reset() {
        // Local and remote zoom and pan go back to the start; with scale 1, updateBounds then
        // makes every limit and slack zero.
        this.scale = 1.0f;
        this.panX = 0;
        this.panY = 0;
        CloudSession.getInstance().setScale(1.0f);
        CloudSession.getInstance().setTranslate(0, 0);
        this.binding.mouseMove.setVisibility(this.scale != 1.0f ? View.VISIBLE : View.INVISIBLE);
        updateBounds();
        this.binding.sideImage.setVisibility(View.GONE);
    }

    public final void updateBounds() {
        // Half of the extra size on each axis; width 1080 at scale 1.5 gives (1620 - 1080) / 2 =
        // 270.
        this.maxPanX = (int) ((this.viewWidth * this.scale) - this.viewWidth);
        int maxX = this.maxPanX / 2;
        this.maxPanX = maxX;
        this.maxPanY = (int) ((this.viewHeight * this.scale) - this.viewHeight);
        int maxY = this.maxPanY / 2;
        this.maxPanY = maxY;
        this.dragLeft = maxX;
        this.dragRight = maxX;
        this.dragTop = maxY;
        this.dragBottom = maxY;
        // Slack is the limit minus or plus the current pan; maxPanX 270 with panX 100 gives
        // dragLeft 170 and dragRight 370.
        this.dragLeft = maxX - this.panX;
        this.dragRight = maxX + this.panX;
        this.dragTop = maxY - this.panY;
        this.dragBottom = maxY + this.panY;
    }
}
