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

/**
 * Turns touches on the keyboard layout into cursor moves, clicks, scrolls, zoom and pan for the
 * CloudSession stream.
 */
public class TouchPadController implements TouchPadListener {
    public MouseSender cursorChannel = InputManager.instance.mouseSender;
    public Handler handler = new Handler();
    public int moveCount = 0;
    public int tapCount = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int maxPanX = 0;
    public int maxPanY = 0;
    public int panX = 0;
    public int panY = 0;
    public int dragLeft = 0;
    public int dragRight = 0;
    public int dragTop = 0;
    public int dragBottom = 0;
    public boolean scrolled;
    public float pinchDistance;
    public float anchorX;
    public float anchorY;
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public float lastMoveY = 0.0f;
    public float secondX = 0.0f;
    public float secondY = 0.0f;
    public float scale = 1.0f;
    public float zoomFactor = 1.2f;
    public float maxScale = 3.0f;
    public float minScale = 1.0f;
    public KeyboardLayoutBase binding;

    public SoftReference<ViewGroup> containerRef;
    /**
     * Fires 300 ms after a touch without real movement. The 2 sent when the finger lifts pairs
     * with the 1 sent here.
     */
    public Runnable dragHintRunnable = new Runnable() {
        @Override
        public void run() {
            TouchPadController.this.longPressed = true;
            TouchPadController.this.cursorChannel.sendMouse(0, 0, 0, 1);
            float f = TouchPadController.this.lastX;
            float f2 = TouchPadController.this.lastY;
            // The container is held softly, so the hint is skipped once it has been collected.
            if (TouchPadController.this.containerRef == null || TouchPadController.this.containerRef.get() == null) {
                return;
            }
            int dpToPx = DisplayUtils.dpToPx(132.0f);
            ViewGroup viewGroup = TouchPadController.this.containerRef.get();
            ImageView imageView = new ImageView(viewGroup.getContext());
            imageView.setAlpha(0.65f);
            imageView.setImageResource(R.drawable.ic_dragger_list);
            ViewGroup viewGroup2 = viewGroup;
            if (imageView.getParent() != null) {
                viewGroup2 = (ViewGroup) imageView.getParent();
            }
            // Clears the container first, so at most one hint is on screen.
            viewGroup2.removeAllViews();
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(dpToPx, dpToPx);
            // Centres the hint on the touch point: at 264 px size and a touch at (500, 400), the
            // margins are (368, 268).
            marginLayoutParams.leftMargin = (int) (f - (dpToPx / 2));
            marginLayoutParams.topMargin = (int) (f2 - (dpToPx / 2));
            viewGroup2.addView(imageView, marginLayoutParams);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            int i = 0;
            // The hint is removed once the one-shot animation has played through all its frames.
            for (int i2 = 0; i2 < animationDrawable.getNumberOfFrames(); i2++) {
                i += animationDrawable.getDuration(i2);
            }
            imageView.postDelayed(new ClearDraggerTask(TouchPadController.this, imageView), i);
        }
    };
    public boolean dualTouch = false;
    public boolean zoomed;
    public boolean multiTouchStarted;
    /**
     * Posted 88 ms after each lift. It clears the last point so the next move starts without a
     * jump.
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
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TouchPadController.this.reset();
        }
    };

    /**
     * Starts the stream at scale 1 with no pan offset, with the drag frame GONE and the surface
     * untranslated.
     */
    public TouchPadController(final KeyboardLayoutBase keyboardLayoutBase) {
        this.binding = keyboardLayoutBase;
        this.viewWidth = DisplayUtils.getScreenWidth(keyboardLayoutBase.getRoot().getContext());
        this.viewHeight = DisplayUtils.getScreenHeight(keyboardLayoutBase.getRoot().getContext());
        this.containerRef = new SoftReference<>(keyboardLayoutBase.foregroundShadow);
        CloudSession.getInstance().sendCommand(10, 2);
        AppHelper.log("settings", "cursor 开");
        CloudSession.getInstance().setScale(1.0f);
        CloudSession.getInstance().setTranslate(0, 0);
        ScreenLayout.instance.notifyChanged(this);
        keyboardLayoutBase.sideImage.setOnClickListener(this.clickListener);
        // The surface width is only known after layout, so it is read in a posted runnable. The
        // height stays the screen height.
        keyboardLayoutBase.getRoot().post(new Runnable() {
            @Override
            public void run() {
                TouchPadController.this.setViewSize(keyboardLayoutBase.surfaceView.getWidth(), TouchPadController.this.viewHeight);
            }
        });
        keyboardLayoutBase.draggableFrame.setVisibility(8);
        keyboardLayoutBase.surfaceView.setTranslationY(0.0f);
        keyboardLayoutBase.surfaceView.setTranslationX(0.0f);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        boolean z;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // during two-finger gestures lastX and lastY keep the gesture's own values instead of the touch point
        float nextY = y;
        switch (motionEvent.getAction()) {
            // ACTION_DOWN arms the long-press hint.
            case 0:
                this.handler.postDelayed(this.dragHintRunnable, 300L);
                z = true;
                // dualTouch is set only while zoomed and when the touch falls inside mouseMove's
                // width and height. Two-finger moves then pan instead of pinch.
                if (this.scale == 1.0f || x >= this.binding.mouseMove.getWidth() || y >= this.binding.mouseMove.getHeight()) {
                    z = true;
                } else {
                    this.dualTouch = true;
                    z = true;
                    break;
                }
                break;
            // ACTION_UP: fewer than 10 moves with no scroll and no zoom counts as a tap.
            // ACTION_CANCEL ends the gesture the same way but never taps.
            case 1:
            case 3:
                if (motionEvent.getAction() == 1 && this.moveCount < 10 && !this.scrolled && !this.zoomed) {
                    // A tap after a second finger sends the opposite pair of codes from a
                    // one-finger tap, 16 ms apart.
                    if (this.multiTouchStarted) {
                        boolean z2 = !SettingsCache.dirty;
                        this.cursorChannel.sendMouse(0, 0, 0, z2 ? 4 : 1);
                        // SettingsCache.dirty is read again when the delayed send runs, not at
                        // lift time.
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TouchPadController.this.cursorChannel.sendMouse(0, 0, 0, SettingsCache.dirty ? 2 : 8);
                            }
                        }, 16L);
                    } else {
                        boolean z3 = SettingsCache.dirty;
                        this.cursorChannel.sendMouse(0, 0, 0, z3 ? 4 : 1);
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TouchPadController.this.cursorChannel.sendMouse(0, 0, 0, SettingsCache.dirty ? 8 : 2);
                            }
                        }, 16L);
                    }
                }
                if (this.longPressed) {
                    this.cursorChannel.sendMouse(0, 0, 0, 2);
                }
                // A zoom-out can leave the pan beyond the new bounds. The overshoot is sent and
                // removed. With maxPanX 100 and panX 150, dragLeft is -50, so -50 is sent and panX
                // becomes 100.
                updateBounds();
                int i = this.dragLeft;
                if (i < 0) {
                    CloudSession.getInstance().setTranslate(i, 0);
                    this.panX += this.dragLeft;
                    this.dragLeft = 0;
                } else {
                    int i2 = this.dragRight;
                    if (i2 < 0) {
                        CloudSession.getInstance().setTranslate(-i2, 0);
                        this.panX -= this.dragRight;
                        this.dragRight = 0;
                    }
                }
                int i3 = this.dragTop;
                if (i3 < 0) {
                    CloudSession.getInstance().setTranslate(0, i3);
                    this.panY += this.dragTop;
                    this.dragTop = 0;
                } else {
                    int i4 = this.dragBottom;
                    if (i4 < 0) {
                        CloudSession.getInstance().setTranslate(0, -i4);
                        this.panY -= this.dragBottom;
                        this.dragBottom = 0;
                    }
                }
                // All per-gesture state is cleared so the next touch starts fresh.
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
                this.handler.removeCallbacks(this.dragHintRunnable);
                this.handler.removeCallbacks(this.resetRunnable);
                this.handler.postDelayed(this.resetRunnable, 88L);
                // mouseMove becomes INVISIBLE rather than GONE at scale 1. The side button shows
                // only when zoomed in.
                this.binding.mouseMove.setVisibility(this.scale != 1.0f ? 0 : 4);
                if (SettingsCache.settings.isTouchPadTips()) {
                    this.binding.mouseMoveTips.setVisibility(this.scale != 1.0f ? 0 : 8);
                }
                this.binding.sideImage.setVisibility(this.scale > 1.0f ? 0 : 8);
                z = false;
                break;
            // ACTION_MOVE with one pointer moves the cursor. With two pointers it pans, pinches or
            // scrolls.
            case 2:
                boolean z4 = false;
                if (motionEvent.getPointerCount() == 1) {
                    if (!this.multiTouchStarted) {
                        // Movement under 1 px on both axes counts as jitter. It does not change
                        // lastX or moveCount.
                        if (Math.abs(x - this.lastX) < 1.0f && Math.abs(y - this.lastY) < 1.0f) {
                            this.tapCount++;
                        } else {
                            float f = this.lastX;
                            // A last point of (0, 0) counts as no previous point, so nothing is
                            // sent.
                            if (f != 0.0f || this.lastY != 0.0f) {
                                if (f != x || this.lastY != y) {
                                    int round = Math.round(x - this.lastX);
                                    int round2 = Math.round(y - this.lastY);
                                    // Each axis is clamped to ±30 px, then scaled. A 45 px move at
                                    // SettingsCache.scale 1 sends (int)(30 × 1.15) = 34.
                                    float f2 = SettingsCache.scale * 1.15f;
                                    if (round > 30) {
                                        round = 30;
                                    } else {
                                        if (round < -30) {
                                            round = -30;
                                        }
                                    }
                                    if (round2 > 30) {
                                        round2 = 30;
                                    } else {
                                        if (round2 < -30) {
                                            round2 = -30;
                                        }
                                    }
                                    this.cursorChannel.sendMouse((int) (round * f2), (int) (round2 * f2), 0, 0);
                                }
                            }
                            this.lastX = x;
                            this.lastY = y;
                            this.handler.removeCallbacks(this.dragHintRunnable);
                            this.moveCount++;
                        }
                    }
                } else if (motionEvent.getPointerCount() == 2) {
                    // Any two-finger move cancels the long-press hint.
                    this.handler.removeCallbacks(this.dragHintRunnable);
                    if (this.dualTouch) {
                        float x2 = motionEvent.getX(1);
                        float y2 = motionEvent.getY(1);
                        float f3 = this.secondX;
                        // A zero secondX/secondY means there is no baseline yet, so the first step
                        // only records it.
                        if (f3 != 0.0f || this.secondY != 0.0f) {
                            float f4 = x2 - f3;
                            float f5 = this.zoomFactor;
                            // The pan step is the second pointer's delta times zoomFactor: 10 px
                            // gives 12.
                            int i5 = (int) (f4 * f5);
                            int i6 = (int) ((y2 - this.secondY) * f5);
                            int i7 = this.panX + i5;
                            this.panX = i7;
                            int i8 = this.panY + i6;
                            this.panY = i8;
                            int i9 = this.dragLeft - i5;
                            this.dragLeft = i9;
                            int i10 = this.dragRight + i5;
                            this.dragRight = i10;
                            int i11 = this.dragTop - i6;
                            this.dragTop = i11;
                            int i12 = this.dragBottom + i6;
                            this.dragBottom = i12;
                            // A step that would leave [-maxPanX, maxPanX] is undone. The pan is
                            // then set to exactly that edge and only that remainder is sent. With
                            // maxPanX 270, panX 260 and a step of 30, 10 is sent.
                            int i13 = this.maxPanX;
                            if (i7 < (-i13)) {
                                this.panX = i7 - i5;
                                this.dragLeft = i9 + i5;
                                this.dragRight = i10 - i5;
                                i5 = -i13 - this.panX;
                                this.panX += i5;
                                this.dragLeft -= i5;
                                this.dragRight += i5;
                            } else if (i7 > i13) {
                                this.panX = i7 - i5;
                                this.dragLeft = i9 + i5;
                                this.dragRight = i10 - i5;
                                int i14 = i13 - this.panX;
                                this.panX += i14;
                                this.dragLeft -= i14;
                                this.dragRight += i14;
                                i5 = i14;
                            }
                            int i15 = this.maxPanY;
                            if (i8 < (-i15)) {
                                this.panY = i8 - i6;
                                this.dragTop = i11 + i6;
                                this.dragBottom = i12 - i6;
                                i6 = -i15 - this.panY;
                                this.panY += i6;
                                this.dragTop -= i6;
                                this.dragBottom += i6;
                            } else if (i8 > i15) {
                                this.panY = i8 - i6;
                                this.dragTop = i11 + i6;
                                this.dragBottom = i12 - i6;
                                int i16 = i15 - this.panY;
                                this.panY += i16;
                                this.dragTop -= i16;
                                this.dragBottom += i16;
                                i6 = i16;
                            }
                            if (i5 != 0 || i6 != 0) {
                                CloudSession.getInstance().setTranslate(i5, i6);
                            }
                        }
                        this.secondX = x2;
                        this.secondY = y2;
                        x = x2;
                        nextY = y2;
                    } else {
                        // The finger gap is measured in thousandths of a pixel distance.
                        float x3 = motionEvent.getX(0) - motionEvent.getX(1);
                        float y3 = motionEvent.getY(0) - motionEvent.getY(1);
                        float sqrt = ((float) Math.sqrt((y3 * y3) + (x3 * x3))) / 1000.0f;
                        float f6 = this.pinchDistance;
                        if (f6 != 0.0f) {
                            // The change is rounded to 0.01. Going from 0.400 to 0.450 gives 0.18,
                            // which moves scale by 0.18 × 1.2 = 0.216. Changes of about 15 px or
                            // less give a step of at most 0.05.
                            float round3 = Math.round((sqrt - f6) * 3.0f * this.zoomFactor * 100.0d) / 100.0f;
                            if (Math.abs(round3) > 0.05d) {
                                // Once this gesture has scrolled, it no longer zooms and
                                // pinchDistance stays fixed.
                                if (!this.scrolled) {
                                    float newScale = round3 * this.zoomFactor + this.scale;
                                    float f7 = this.minScale;
                                    if (newScale < f7) {
                                        newScale = f7;
                                    } else {
                                        float f8 = this.maxScale;
                                        if (newScale > f8) {
                                            newScale = f8;
                                        }
                                    }
                                    // While the anchors are still zero, the first step only
                                    // records them and leaves scale unchanged.
                                    float f9 = this.anchorX;
                                    if (f9 != 0.0f && f9 != x3) {
                                        z4 = true;
                                    }
                                    float f10 = this.anchorY;
                                    if (f10 != 0.0f && f10 != y3) {
                                        z4 = true;
                                    }
                                    if (z4) {
                                        // Reaching scale 1 also drops any pan.
                                        if (newScale == 1.0f) {
                                            CloudSession.getInstance().setTranslate(0, 0);
                                            this.panX = 0;
                                            this.panY = 0;
                                        }
                                        CloudSession.getInstance().setScale(newScale);
                                        this.zoomed = true;
                                        this.scale = newScale;
                                    }
                                    this.anchorX = x3;
                                    this.anchorY = y3;
                                    this.pinchDistance = sqrt;
                                }
                            } else if (y != this.lastMoveY) {
                                int round4 = Math.round(y - this.lastMoveY);
                                if (this.moveCount % 3 == 0 && Math.abs(round4) > 5 && round4 != 0) {
                                    this.cursorChannel.sendMouse(0, 0, round4, 0);
                                    this.scrolled = true;
                                }
                            }
                        } else {
                            this.pinchDistance = sqrt;
                        }
                        x = x3;
                        nextY = y3;
                    }
                    this.moveCount++;
                }
                z = false;
                if (motionEvent.getPointerCount() == 1) {
                    // Before any real movement, the 300 ms long-press timer restarts on the first
                    // jitter.
                    if (this.moveCount == 0 && this.tapCount <= 1) {
                        this.handler.removeCallbacks(this.dragHintRunnable);
                        this.handler.postDelayed(this.dragHintRunnable, 300L);
                    }
                    if (this.lastX == x) {
                        z = true;
                        break;
                    }
                    z = false;
                    break;
                }
                break;
            // A pointer going down or up (262 is pointer index 1 up) marks a multi-touch gesture
            // and drops the pan baseline.
            case 5:
            case 6:
            case 262:
                this.handler.removeCallbacks(this.dragHintRunnable);
                this.multiTouchStarted = true;
                z = false;
                this.secondX = 0.0f;
                this.secondY = 0.0f;
                break;
            default:
                z = false;
                break;
        }
        this.lastX = x;
        this.lastY = nextY;
        this.lastMoveY = y;
        return z;
    }

    @Override
    public void setViewSize(int i, int i2) {
        this.viewWidth = i;
        this.viewHeight = i2;
    }

    @Override
    public void reset() {
        this.scale = 1.0f;
        this.panX = 0;
        this.panY = 0;
        CloudSession.getInstance().setScale(1.0f);
        CloudSession.getInstance().setTranslate(0, 0);
        this.binding.mouseMove.setVisibility(this.scale != 1.0f ? 0 : 4);
        updateBounds();
        this.binding.sideImage.setVisibility(8);
    }

    /**
     * Pan limit is half the extra zoomed size per axis. At width 1080 and scale 1.5, maxPanX is
     * 270. With panX 100, dragLeft is 170 and dragRight is 370.
     */
    public final void updateBounds() {
        this.maxPanX = (int) ((this.viewWidth * this.scale) - this.viewWidth);
        int i = this.maxPanX / 2;
        this.maxPanX = i;
        this.maxPanY = (int) ((this.viewHeight * this.scale) - this.viewHeight);
        int i2 = this.maxPanY / 2;
        this.maxPanY = i2;
        this.dragLeft = i;
        this.dragRight = i;
        this.dragTop = i2;
        this.dragBottom = i2;
        int i3 = i - this.panX;
        this.dragLeft = i3;
        int i4 = i + this.panX;
        this.dragRight = i4;
        int i5 = i2 - this.panY;
        this.dragTop = i5;
        int i6 = i2 + this.panY;
        this.dragBottom = i6;
    }
}
