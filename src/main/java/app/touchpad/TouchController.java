/*
 * Turns touches into remote mouse input and into a zoom and pan of the streamed picture. onTouch2
 * handles each event of a gesture. A 300 ms hold presses and lets the finger drag, a short touch
 * taps at that point with an animated hint, one finger pans when zoomed, and two fingers pinch to
 * zoom or scroll. scale, panx/pany and the four limits are shared by the gesture code,
 * recalcBounds and sendAbsoluteMouse, which turns a view point into a fraction of the zoomed
 * picture. Separately, onTouch handles moves on the draggable frame while the panel is hidden, and
 * onClick serves the panel buttons.
 */
package app.touchpad;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.cloud.callback.CloudSession;
import app.cloud.callback.EventServer;
import app.core.AppHelper;
import app.databinding.KeyboardLayoutBase;
import app.input2.InputManager;
import app.input2.MouseSender;
import app.stream.control.ScreenLayout;
import app.stream.control.SettingsCache;
import app.util.DisplayUtils;

import com.cloud.qdesk.R;
import com.ralrorel.sdk.IMouseEvent;

import java.lang.ref.SoftReference;

public class TouchController implements TouchPadListener, View.OnClickListener, View.OnTouchListener {
    /**
     * 鼠标发送器
     */
    public MouseSender mouseSender = InputManager.getInstance().mouseSender;
    /**
     * 按下点
     */
    public float downX = 0;
    /**
     * downX and downY are overwritten at the end of every onTouch2 call, so after the press they
     * hold the previous event's values, not the press point; pan steps and the long-press position
     * are taken from them.
     */
    public float downY = 0;
    /**
     * Total picture offset in pixels sent to the server through setTranslate, held within ±maxPanX
     * and ±maxPanY while panning, and zeroed by reset or by a pinch back to scale 1.
     */
    public int panx;
    public int pany;
    /**
     * 触屏比例
     */
    public float scale = 1f;
    /**
     * Pinch zoom clamps each new scale into minScale..maxScale, that is 1 to 3.
     */
    public float maxScale = 3f;
    public float minScale = 1f;
    /**
     * Multiplies each pan step once and each pinch step twice (see onTouch2).
     */
    public float panSensitivity = 1.2f;//视觉灵敏度
    /**
     * Runs the long-press timer and the tap release tasks; built with no Looper argument, so it
     * posts to the thread that creates the controller.
     */
    public Handler handler = new Handler();
    public KeyboardLayoutBase binding;
    /**
     * View size in pixels used by recalcBounds and sendAbsoluteMouse; taken from the display here
     * and replaced by setViewSize.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    /**
     * Starts at scale 1 with no pan, both locally and on the server, and shows only the draggable
     * frame, whose touches go to onTouch.
     */
    public TouchController(KeyboardLayoutBase binding) {
        this.binding = binding;
        screenWidth = DisplayUtils.getScreenWidth(binding.getRoot().getContext());
        screenHeight = DisplayUtils.getScreenHeight(binding.getRoot().getContext());
        containerRef = new SoftReference<>(binding.foregroundShadow);
        CloudSession.getInstance().setScale(1.0F);
        CloudSession.getInstance().setTranslate(0, 0);
        ScreenLayout.instance.notifyChanged(this);
        binding.mouseMove.setVisibility(View.GONE);
        binding.sideImage.setVisibility(View.GONE);
        binding.draggableFrame.setVisibility(View.VISIBLE);
        // The screen's click listener hands the panel buttons to ScreenLayout's screen (this); the
        // rebind takes sideImage back from a touch pad's own listener.
        binding.invalidateAll();
        // Hiding the panel sets panelHidden, which onTouch needs before it acts on any move.
        setPanelVisible(false);
        binding.draggableFrame.setOnTouchListener(this);
    }

    /**
     * Set when the hold timer fires; from then on single-finger moves at scale 1 drag the pointer,
     * and UP or cancel sends code 2 instead of a tap.
     */
    public boolean longPressFired = false;

    /**
     * Fires 300 ms after the last restart in onTouch2. It moves the remote pointer to the hold
     * point, shows a one-shot drag hint there, and then sends button code 1, which is ended by
     * code 2 at UP.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressFired = true;


            sendAbsoluteMouse(downX, downY);

            float x = downX;
            float y = downY;
            if (containerRef != null && containerRef.get() != null) {
                // The hint is size px square, and its margins centre it on the hold point; for
                // example, size 396 and a hold at (600, 400) give half 198 and margins 402 and
                // 202.
                int size = DisplayUtils.dpToPx(132.0F);
                ViewGroup container = containerRef.get();
                ImageView hintView = new ImageView(container.getContext());
                hintView.setAlpha(0.65f);
                hintView.setImageResource(R.drawable.ic_dragger_list);
                if (hintView.getParent() != null) {
                    container = (ViewGroup) hintView.getParent();
                }


                // Clears any earlier hint, since showClickHint() uses the same container, so only one
                // hint shows at a time.
                container.removeAllViews();

                float half = size / 2;
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
                lp.leftMargin = (int) (x - half);
                lp.topMargin = (int) (y - half);

                container.addView(hintView, lp);

                AnimationDrawable drawable = (AnimationDrawable) hintView.getDrawable();
                drawable.setOneShot(true);
                drawable.start();
                // Summing every frame's duration gives the one-shot run time, so DragHintRemover
                // runs right after the last frame.
                int totalDuration = 0;
                for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                    totalDuration += drawable.getDuration(i);
                }
                hintView.postDelayed(new DragHintRemover(TouchController.this, hintView), totalDuration);
            }
            // Code 1 is sent after the absolute move, so the press lands at the hold point.
            mouseSender.sendMouse(0, 0, 0, 1);

        }

    };
    //记录点击时间，避免重复点击问题
    public long lastClickTime;

    /**
     * moveCount counts single-finger moves of at least 3 px from the previous event, and
     * stillCount counts smaller ones; moveCount also counts two-finger scroll samples. Together
     * they gate the long press, panning and the tap.
     */
    public int moveCount;
    public int stillCount;
    /**
     * Set by a pan step; for the rest of the gesture it blocks the UP tap and all pinch and scroll
     * handling.
     */
    public boolean panning;
    /**
     * Y of the previous event, used for the two-finger scroll step.
     */
    public float lastY;
    /**
     * Set by any two-finger move; it turns the UP tap into the two-finger one.
     */
    public boolean twoFingerActive = false;
    /**
     * Pointer distance divided by 1000 at the last applied pinch sample; 0 means no sample yet in
     * this gesture.
     */
    public float pinchLastDistance;
    /**
     * Pointer-to-pointer x and y offsets at the last large pinch step; while both are 0, a large
     * step is only recorded and not applied.
     */
    public float pinchLastX;
    public float pinchLastY;
    /**
     * Once a scroll is sent, pinch zoom is ignored until the gesture ends.
     */
    public boolean scrollSent = false;
    /**
     * Room left to pan on each side: leftLimit = maxPanX - panx and rightLimit = maxPanX + panx,
     * with top and bottom working the same way with pany. sendAbsoluteMouse adds leftLimit and
     * topLimit to map into the zoomed picture.
     */
    public int leftLimit;
    public int rightLimit;
    public int topLimit;
    public int bottomLimit;
    //全屏相关 Full
    public float layoutX, layoutY;
    /**
     * Set while a move in display mode 4001 is past the bottom or right threshold; while either
     * one is set, the mouseLayout position itself is not sent.
     */
    public boolean fullBottomHit, fullRightHit;
    //窗口 windowMode
    public boolean windowBottomHit, windowRightHit;
    /**
     * True while the panel is hidden; onTouch acts only then.
     */
    public boolean panelHidden;

    /**
     * Returns true only for DOWN and for single-finger MOVE; UP, CANCEL, multi-finger MOVE and any
     * other action return false.
     */
    @Override
    public boolean onTouch2(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // 双指缩放时，下面两个值记录的是两指间的距离分量
        float lastPointY = y;
        boolean intercept = true;
        // getAction() is not masked, so pointer-down and pointer-up actions never match these
        // cases and fall to default.
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                // Starts the long-press timer; later MOVE events may restart or cancel it.
                handler.postDelayed(longPressRunnable, 300);
                Log.e("tpdebug", "---ACTION_DOWN---1111111-------");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Because the timer is cancelled first, a hold shorter than 300 ms never presses.
                handler.removeCallbacks(longPressRunnable);
                // After a hold, UP or cancel only ends the press. Otherwise a tap needs an UP with
                // fewer than 10 counted moves and no zoom or pan in the gesture.
                if (longPressFired) {
                    mouseSender.sendMouse(0, 0, 0, 2);
                } else if (type == MotionEvent.ACTION_UP && moveCount < 10 && !zooming && !panning) {
                    // Any two-finger move during the gesture makes this a two-finger tap, even if
                    // the last finger lifted alone.
                    if (twoFingerActive) {
                        // SettingsCache.rightClickMode picks the opposite code from the single-finger tap
                        // below, so the flag swaps the codes of the two taps.
                        mouseSender.sendMouse(0, 0, 0, SettingsCache.rightClickMode ? 1 : 4);
                        // TwoFingerTapReleaseTask follows the press 16 ms later on the handler.
                        handler.postDelayed(new TwoFingerTapReleaseTask(this), 16);
                    } else {
                        // Only a tap more than 500 ms after the last moving tap moves the pointer.
                        // For example, taps at 0 ms and 300 ms both press, the second at the first
                        // tap's point, and a tap at 900 ms moves it again, because lastClickTime
                        // changes only on moving taps.
                        long now = System.currentTimeMillis();
                        boolean isNewClick = (now - this.lastClickTime) > 500;
                        if (isNewClick) {
                            this.lastClickTime = System.currentTimeMillis();
                            sendAbsoluteMouse(x, y);
                        }
                        // The hint appears for every tap, whether or not the pointer moved.
                        showClickHint(x, y);
                        Log.e("tpdebug", "---ACTION_UP----555555555-------");
                        mouseSender.sendMouse(0, 0, 0, SettingsCache.rightClickMode ? 4 : 1);
                        handler.postDelayed(new TapReleaseTask(this), 16);
                    }
                }
                // The side image shows only while zoomed in.
                binding.sideImage.setVisibility(scale > 1.0F ? View.VISIBLE : View.GONE);
                // A negative limit means the pan exceeds the new bounds. Example: maxPanX 270,
                // panx 300 gives leftLimit -30, setTranslate(-30, 0) and panx 270. Only one side
                // per axis is corrected.
                recalcBounds();
                if (leftLimit < 0) {
                    CloudSession.getInstance().setTranslate(leftLimit, 0);
                    panx = panx + leftLimit;
                    leftLimit = 0;
                } else if (rightLimit < 0) {
                    CloudSession.getInstance().setTranslate(-rightLimit, 0);
                    panx = panx - rightLimit;
                    rightLimit = 0;
                }
                if (topLimit < 0) {
                    CloudSession.getInstance().setTranslate(0, topLimit);
                    pany = pany + topLimit;
                    topLimit = 0;
                } else if (bottomLimit < 0) {
                    CloudSession.getInstance().setTranslate(0, -bottomLimit);
                    pany = pany - bottomLimit;
                    bottomLimit = 0;
                }
                // Gesture state is cleared only here, at UP or cancel; a cancel never taps.
                moveCount = 0;
                stillCount = 0;
                pinchLastDistance = 0;
                pinchLastX = 0;
                pinchLastY = 0;
                twoFingerActive = false;
                longPressFired = false;
                panning = false;
                zooming = false;
                scrollSent = false;
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int points = event.getPointerCount();
                if (points == 1) {
                    // At scale 1 a single finger never pans; after a long press it drags the
                    // pointer to each new point that differs from the previous one, unless the
                    // previous point is (0, 0), the fields' starting value.
                    if (scale == 1.0F) {
                        //移动过程中，需要按下的鼠标，会持续鼠标按下的动作
                        if ((downX != 0 || downY != 0) && (downX != x || downY != y)) {
                            if (longPressFired) {
                                sendAbsoluteMouse(x, y);
                                Log.e("tpdebug", "---ACTION_MOVE--if---222222-------");
                            }
                        }
                        Log.e("tpdebug", "---ACTION_MOVE---3333333-------");

                    } else if (moveCount > 2 && !zooming && !twoFingerActive) {
                        // When zoomed, panning starts after more than 2 counted moves, and never
                        // once a pinch has zoomed or two fingers were used.
                        if (downX != 0 || downY != 0) {
                            // The delta is the step since the previous event, since downX holds
                            // that event's x; for example, a 10 px step gives panDx 12 with
                            // sensitivity 1.2.
                            float deltaX = x - downX;
                            float deltaY = y - downY;
                            int panDx = (int) (deltaX * panSensitivity);
                            int panDy = (int) (deltaY * panSensitivity);
                            panx = panx + panDx;
                            pany = pany + panDy;
                            // Each limit moves opposite to its own side, so leftLimit + rightLimit
                            // stays 2 × maxPanX.
                            leftLimit = leftLimit - panDx;
                            rightLimit = rightLimit + panDx;
                            topLimit = topLimit - panDy;
                            bottomLimit = bottomLimit + panDy;
                            // Past either maxPan the step is cut to reach the edge. Example:
                            // maxPanX 270, panx 260, step 20 becomes 10, so panx is 270.
                            if (panx < -maxPanX) {
                                // The step is first undone and then redone as the exact distance
                                // to the edge, so the limits stay in step with panx; the vertical
                                // axis below works the same way against maxPanY.
                                panx -= panDx;
                                leftLimit = leftLimit + panDx;
                                rightLimit = rightLimit - panDx;
                                panDx = -maxPanX - panx;
                                panx += panDx;
                                leftLimit = leftLimit - panDx;
                                rightLimit = rightLimit + panDx;
                            } else if (panx > maxPanX) {
                                panx -= panDx;
                                leftLimit = leftLimit + panDx;
                                rightLimit = rightLimit - panDx;
                                panDx = maxPanX - panx;
                                panx += panDx;
                                leftLimit = leftLimit - panDx;
                                rightLimit = rightLimit + panDx;
                            }

                            if (pany < -maxPanY) {
                                pany -= panDy;
                                topLimit = topLimit + panDy;
                                bottomLimit = bottomLimit - panDy;
                                panDy = -maxPanY - pany;
                                pany += panDy;
                                topLimit = topLimit - panDy;
                                bottomLimit = bottomLimit + panDy;
                            } else if (pany > maxPanY) {
                                pany -= panDy;
                                topLimit = topLimit + panDy;
                                bottomLimit = bottomLimit - panDy;
                                panDy = maxPanY - pany;
                                pany += panDy;
                                topLimit = topLimit - panDy;
                                bottomLimit = bottomLimit + panDy;
                            }
                            // At the edge the cut step is 0 and nothing is sent to the server.
                            if (panDx != 0 || panDy != 0) {
                                CloudSession.getInstance().setTranslate(panDx, panDy);
                            }

                            panning = true;
                        }
                        Log.e("tpdebug", "------4444444-------");

                    }

                    // A move under 3 px on both axes from the previous event counts as still;
                    // anything else counts as a move.
                    if (Math.abs(x - downX) < 3.0F && Math.abs(y - downY) < 3.0F) {
                        ++stillCount;
                    } else {
                        ++moveCount;
                    }

                    // More than 5 counted moves cancel a pending long press.
                    if (moveCount > 5) {
                        handler.removeCallbacks(longPressRunnable);
                    }

                    // While no move has been counted and fewer than five still events have
                    // arrived, each event restarts the 300 ms timer, so a hold fires 300 ms after
                    // the last of them.
                    if (moveCount == 0 && stillCount < 5) {
                        handler.removeCallbacks(longPressRunnable);
                        handler.postDelayed(longPressRunnable, 300);
                    }
                } else {
                    if (points == 2) {
                        // Any two-finger move cancels the long press.
                        twoFingerActive = true;
                        handler.removeCallbacks(longPressRunnable);
                        // Pinch and scroll are skipped once the gesture has panned.
                        if (!panning) {
                            // x and lastPointY now hold the pointer-to-pointer offsets, and these
                            // also end up in downX and downY at the end.
                            x = event.getX(0) - event.getX(1);
                            lastPointY = event.getY(0) - event.getY(1);
                            // Distance in thousands of pixels; for example, offsets of 300 and 400
                            // px give 0.5.
                            float newDistance = (float) Math.sqrt(lastPointY * lastPointY + x * x) / 1000;
                            // The first sample of a gesture only records the distance.
                            if (pinchLastDistance == 0) {
                                pinchLastDistance = newDistance;
                            } else {
                                // For example, a distance going from 0.4 to 0.5 gives 0.1 × 3 ×
                                // 1.2 = 0.36, rounded to two places as 0.36, so the new scale is
                                // 0.36 × 1.2 + 1 = 1.432 from scale 1.
                                double delta = (newDistance - pinchLastDistance) * 3.0F * panSensitivity;
                                float roundedDelta = Math.round(delta * 100.0) / 100.0F;
                                // Steps above 0.05 zoom; smaller ones go to the two-finger scroll
                                // branch.
                                if (Math.abs(roundedDelta) > 0.05) {
                                    if (!scrollSent) {
                                        float newScale = roundedDelta * panSensitivity + scale;
                                        if (newScale < minScale) newScale = minScale;
                                        if (newScale > maxScale) newScale = maxScale;
                                        // The scale is applied only when a recorded offset exists
                                        // and has changed, so the first large step of a gesture
                                        // only records the offsets.
                                        if ((pinchLastX != 0 && pinchLastX != x) || (pinchLastY != 0 && pinchLastY != lastPointY)) {
                                            // Returning to scale 1 drops all pan, both on the
                                            // server and locally.
                                            if (newScale == 1.0F) {
                                                CloudSession.getInstance().setTranslate(0, 0);
                                                panx = 0;
                                                pany = 0;
                                            }
                                            CloudSession.getInstance().setScale(newScale);
                                            // zooming blocks the UP tap and single-finger panning
                                            // for the rest of the gesture.
                                            zooming = true;
                                            scale = newScale;
                                        }
                                        pinchLastX = x;
                                        pinchLastY = lastPointY;
                                        // pinchLastDistance advances only on large steps, so slow
                                        // pinches add up until they pass 0.05.
                                        pinchLastDistance = newDistance;
                                    }
                                } else {
                                    // Scroll uses pointer 0's y change since the previous event,
                                    // and only every third sample (moveCount 0, 3, 6…) with more
                                    // than 5 px is sent. For example, y 420 after 400 sends 20
                                    // when moveCount is 3.
                                    if (y != lastY) {
                                        int dy = Math.round((y - lastY));
                                        if ((moveCount % 3) == 0) {
                                            if (Math.abs(dy) > 5) {
                                                int dz = dy != 0 ? dy : 0;
                                                if (dz != 0) {
                                                    mouseSender.sendMouse(0, 0, dz, 0);
                                                    // A sent scroll locks out zoom until UP or cancel.
                                                    scrollSent = true;
                                                }
                                            }
                                        }
                                        ++moveCount;
                                    }
                                }
                            }
                        }
                    }
                    // Multi-finger moves are left unconsumed.
                    intercept = false;
                }
                break;
            default:
                intercept = false;
                break;
        }
        // This runs for every action, so the next event measures its step from these values.
        downX = x;
        downY = lastPointY;
        lastY = y;
        return intercept;
    }

    /**
     * Soft reference to the foreground overlay that holds the hint views; both hint paths return
     * without a hint once it has been cleared.
     */
    public SoftReference<ViewGroup> containerRef;

    /**
     * Shows a one-shot 70 dp tap hint centred on (x, y) and schedules ClickHintRemover for when
     * its frames end.
     */
    private void showClickHint(float x, float y) {
        if (containerRef == null || containerRef.get() == null) return;

        int size = DisplayUtils.dpToPx(70.0F);
        ViewGroup container = containerRef.get();
        ImageView hintView = new ImageView(container.getContext());
        hintView.setAlpha(0.8f);
        hintView.setImageResource(R.drawable.ic_click_list);
        if (hintView.getParent() != null) {
            container = (ViewGroup) hintView.getParent();
        }



        // Clearing the container drops any earlier click or drag hint, so only one is shown.
        container.removeAllViews();

        // For example, size 210 and a tap at (500, 300) give half 105 and margins 395 and 195.
        float half = size / 2;
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
        lp.leftMargin = (int) (x - half);
        lp.topMargin = (int) (y - half);

        container.addView(hintView, lp);

        AnimationDrawable drawable = (AnimationDrawable) hintView.getDrawable();
        drawable.setOneShot(true);
        drawable.start();
        int totalDuration = 0;
        for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
            totalDuration += drawable.getDuration(i);
        }
        hintView.postDelayed(new ClickHintRemover(TouchController.this, hintView), totalDuration);

    }

    /**
     * true shows secondImage, sets dragMode 1 and hides mouseLayout; false does the reverse, and
     * panelHidden records it for onTouch.
     */
    public final void setPanelVisible(boolean visibility) {
        binding.secondImage.setVisibility(visibility ? View.VISIBLE : View.GONE);
        binding.draggableFrame.dragMode = visibility ? 1 : 0;
        binding.mouseLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
        panelHidden = !visibility;


    }


    /**
     * Maps a view point to a fraction of the zoomed picture by shifting it by the left and top
     * limits and dividing by the scaled size. For example, width 1080, scale 1.5 and panx 0 give
     * leftLimit 270, so x 540 becomes 810 / 1620 = 0.5; at scale 1 with no pan it is simply x /
     * width.
     */
    public final void sendAbsoluteMouse(float x, float y) {
        float absoluteX = x;
        float absoluteY = y;
        absoluteX += leftLimit;
        absoluteY += topLimit;
        float left = absoluteX / (screenWidth * scale);
        float top = absoluteY / (screenHeight * scale);

        IMouseEvent event = new IMouseEvent();
        event.absoluteX = left;
        event.absoluteY = top;
        Log.e("sendMouseAbsoluteXY", left + "_______," + top);
        EventServer server = CloudSession.getInstance().inputRelay.remote;
        // Nothing is sent while the relay has no remote server, and an exception from sending is
        // printed and dropped.
        if (server != null) {
            try {
                server.sendMouseEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppHelper.log("touch", "sendMouseAbsolute x:" + left + ",y:" + top);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scale_recover) {
            reset();
            return;
        }
        if (v.getId() == R.id.iv_fl_default) {
            setPanelVisible(false);
            return;
        }
        if (v.getId() == R.id.iv_close) {
            setPanelVisible(true);
            // Showing the panel also undoes any surfaceView shift that onTouch applied.
            binding.surfaceView.setTranslationY(0);
            binding.surfaceView.setTranslationX(0);
            return;
        }
        // iv_left first moves the pointer to layoutX/layoutY and then sends codes 1 and 2;
        // iv_right sends codes 4 and 8 with no move.
        if (v.getId() == R.id.iv_left) {
            sendAbsoluteMouse(layoutX, layoutY);
            mouseSender.sendMouse(0, 0, 0, 1);
            mouseSender.sendMouse(0, 0, 0, 2);
        }
        if (v.getId() == R.id.iv_right) {
            mouseSender.sendMouse(0, 0, 0, 4);
            mouseSender.sendMouse(0, 0, 0, 8);
            return;
        }
    }

    /**
     * Bounds are not recalculated here; they change only when recalcBounds next runs.
     */
    @Override
    public void setViewSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Returns to scale 1 with no pan; recalcBounds then sets every limit to 0, since maxPan is 0
     * at scale 1.
     */
    @Override
    public void reset() {
        scale = 1;
        panx = 0;
        pany = 0;
        CloudSession.getInstance().setScale(scale);
        CloudSession.getInstance().setTranslate(0, 0);
        recalcBounds();
        binding.sideImage.setVisibility(View.GONE);
    }


    public int maxPanX, maxPanY;

    /**
     * maxPanX is half the extra width at this scale, truncated to int before halving. For example,
     * width 1080 at scale 1.5 gives 540 / 2 = 270, and panx 100 then gives leftLimit 170 and
     * rightLimit 370.
     */
    public final void recalcBounds() {
        maxPanX = (int) ((screenWidth * scale) - screenWidth) / 2;
        maxPanY = (int) ((screenHeight * scale) - screenHeight) / 2;
        leftLimit = maxPanX;
        rightLimit = maxPanX;
        topLimit = maxPanY;
        bottomLimit = maxPanY;
        leftLimit -= panx;
        rightLimit += panx;
        topLimit -= pany;
        bottomLimit += pany;
    }

    /**
     * Set by an applied pinch step and cleared at UP or cancel.
     */
    public boolean zooming;

    /**
     * Acts only on MOVE while the panel is hidden, and returns false so the event is not consumed
     * and the view's own touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 全屏 windows mode 的 touch
        if (event.getAction() == MotionEvent.ACTION_MOVE && panelHidden) {
            // A display mode of 0 is switched to 4002 before branching, so those moves take the
            // 4002 path.
            if (SettingsCache.settings.getDisplayMode() == 0) {
                SettingsCache.settings.setDisplayMode(4002);
            }
            // sendCommand(10, 0) is sent on every such move.
            CloudSession.getInstance().sendCommand(10, 0);
            int displayMode = SettingsCache.settings.getDisplayMode();
            // In mode 4001 the pointer follows mouseLayout's position, except while the event is
            // past y 900 or x 1800; then the surface is shifted and the event's own coordinate is
            // sent.
            if (displayMode == 4001) {
                layoutX = binding.mouseLayout.getX();
                layoutY = binding.mouseLayout.getY();
                if (!fullBottomHit && !fullRightHit) {
                    sendAbsoluteMouse(layoutX, layoutY);
                }
                Log.e("full--mouseLayout ", layoutX + "-------" + layoutY + " // event  :" + event.getX() + "-------" + event.getY());
                if (event.getY() > 900) {
                    binding.surfaceView.setTranslationY(-220);
                    layoutY = event.getY();
                    sendAbsoluteMouse(layoutX, layoutY);
                    fullBottomHit = true;
                }
                if (event.getY() < 900 && fullBottomHit) {
                    fullBottomHit = false;
                }

                if (event.getX() > 1800) {
                    binding.surfaceView.setTranslationX(-480);
                    layoutX = event.getX();
                    sendAbsoluteMouse(layoutX, layoutY);
                    fullRightHit = true;
                }
                // The right state clears only below 1500, so x between 1500 and 1800 keeps
                // whichever state it already had.
                if (event.getX() < 1500 && fullRightHit) {
                    binding.surfaceView.setTranslationX(0);
                    layoutX = binding.mouseLayout.getX();
                    fullRightHit = false;
                }
            } else if (displayMode == 4002) {// 此处为 windows 模式下的操作
                // Mode 4002 works like 4001 with a bottom threshold of 800 and a right threshold
                // of 1500; leaving either zone undoes that shift and goes back to mouseLayout's
                // coordinate.
                layoutX = binding.mouseLayout.getX();
                layoutY = binding.mouseLayout.getY();
                if (!windowBottomHit && !windowRightHit) {
                    sendAbsoluteMouse(layoutX, layoutY);
                }
                Log.e("real--mouseLayout ", layoutX + "-------" + layoutY + " // event  :" + event.getX() + "-------" + event.getY());

                if (event.getY() > 800) {
                    binding.surfaceView.setTranslationY(-220);
                    layoutY = event.getY();
                    sendAbsoluteMouse(layoutX, layoutY);
                    windowBottomHit = true;
                }
                if (event.getY() < 800 && windowBottomHit) {
                    binding.surfaceView.setTranslationY(0);
                    layoutY = binding.mouseLayout.getY();
                    windowBottomHit = false;
                }

                if (event.getX() > 1500) {
                    binding.surfaceView.setTranslationX(-480);
                    layoutX = event.getX();
                    sendAbsoluteMouse(layoutX, layoutY);
                    windowRightHit = true;
                }
                if (event.getX() < 1500 && windowRightHit) {
                    binding.surfaceView.setTranslationX(0);
                    layoutX = binding.mouseLayout.getX();
                    windowRightHit = false;
                }
            }
        }
        // Returning false applies to every event, including those ignored above.
        return false;
    }
}
