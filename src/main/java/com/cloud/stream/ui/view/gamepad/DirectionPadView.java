/*
 * Draws a four-armed direction pad over a translucent circle and turns a touch into four direction
 * flags passed to a GamePadInput. onDraw stores centre and radius, which onTouchEvent then reads,
 * so hit testing matches the most recent drawn size. On a press, each arm whose axis offset passes
 * the threshold is filled blue with a short vibration. On release or cancel all flags are cleared
 * and the arms return to grey outlines, and moves in between change nothing.
 */
package com.cloud.stream.ui.view.gamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import input.gamepad.GamePadInput;

public class DirectionPadView extends View {

    public Paint circlePaint;
    public Paint upPaint;
    public Paint downPaint;
    public Paint leftPaint;
    public Paint rightPaint;

    public Context context;
    public float centerX;
    public float centerY;
    public float radius;

    public String label = "";

    public GamePadInput buttonHandler;

    public DirectionPadView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public DirectionPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    public DirectionPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public final void initPaints() {
        // label is still its empty initial value in every constructor, so each pad's handler is
        // built with an empty label.
        buttonHandler = new GamePadInput(this, label);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setARGB(142, 200, 200, 200);

        // All four arm paints start as the same 10-pixel grey outline; the release branch of
        // onTouchEvent restores exactly these values.
        downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        downPaint.setStyle(Paint.Style.STROKE);
        downPaint.setARGB(142, 150, 150, 150);
        downPaint.setStrokeWidth(10.0f);

        upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upPaint.setStyle(Paint.Style.STROKE);
        upPaint.setARGB(142, 150, 150, 150);
        upPaint.setStrokeWidth(10.0f);

        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftPaint.setStyle(Paint.Style.STROKE);
        leftPaint.setARGB(142, 150, 150, 150);
        leftPaint.setStrokeWidth(10.0f);

        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint.setStyle(Paint.Style.STROKE);
        rightPaint.setARGB(142, 150, 150, 150);
        rightPaint.setStrokeWidth(10.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // Integer division happens before widening to float: a 165 by 165 view yields radius 82,
        // not 82.5.
        radius =  (Math.min(getWidth(), getHeight()) / 2);
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // Each arm is an open U from radius/3 to 7*radius/8 out from the centre; with radius 150
        // that is 50 to 131.25. Each arm starts where the previous one ended, so the four stroked
        // paths trace one continuous cross outline.
        Path downPath = new Path();
        downPath.moveTo(centerX + (radius / 3), centerY + (radius / 3));
        downPath.lineTo(centerX + (radius / 3), centerY + ((7 * radius) / 8));
        downPath.lineTo(centerX - (radius / 3), centerY + ((7 * radius) / 8));
        downPath.lineTo(centerX - (radius / 3), centerY + (radius / 3));
        canvas.drawPath(downPath, downPaint);

        Path leftPath = new Path();
        leftPath.moveTo(centerX - (radius / 3), centerY + (radius / 3));
        leftPath.lineTo(centerX - ((7 * radius) / 8), centerY + (radius / 3));
        leftPath.lineTo(centerX - ((7 * radius) / 8), centerY - (radius / 3));
        leftPath.lineTo(centerX - (radius / 3), centerY - (radius / 3));
        canvas.drawPath(leftPath, leftPaint);

        Path upPath = new Path();
        upPath.moveTo(centerX - (radius / 3), centerY - (radius / 3));
        upPath.lineTo(centerX - (radius / 3), centerY - ((7 * radius) / 8));
        upPath.lineTo(centerX + (radius / 3), centerY - ((7 * radius) / 8));
        upPath.lineTo(centerX + (radius / 3), centerY - (radius / 3));
        canvas.drawPath(upPath, upPaint);

        Path rightPath = new Path();
        rightPath.moveTo(centerX + (radius / 3), centerY - (radius / 3));
        rightPath.lineTo(centerX + ((7 * radius) / 8), centerY - (radius / 3));
        rightPath.lineTo(centerX + ((7 * radius) / 8), centerY + (radius / 3));
        rightPath.lineTo(centerX + (radius / 3), centerY + (radius / 3));
        canvas.drawPath(rightPath, rightPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit testing uses the centre and radius from the last onDraw; before the first draw they
        // are still zero.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            boolean right = false;
            boolean left = false;
            boolean up = false;
            boolean down = false;
            // Each axis is tested on its own, so a diagonal press sets two flags, for example
            // right and up, and vibrates once per arm; a press within radius/3 of the centre on
            // both axes sets none. Distance beyond the circle is not checked, so a touch in the
            // view's corners still counts.
            if (x > centerX) {
                if ((x - centerX) > (radius / 3)) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    // FILL_AND_STROKE fills the open path as if closed, so the pressed arm shows
                    // as a solid bar.
                    rightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    rightPaint.setARGB(142, 0, 128, 255);
                    right = true;
                }
            }
            if (x < centerX) {
                if ((centerX - x) > (radius / 3)) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    leftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    leftPaint.setARGB(142, 0, 128, 255);
                    left = true;
                }
            }
            if (y < centerY) {
                if ((centerY - y) > (radius / 3)) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    upPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    upPaint.setARGB(142, 0, 128, 255);
                    up = true;
                }
            }
            if (y > centerY) {
                if ((y - centerY) > (radius / 3)) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    downPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    downPaint.setARGB(142, 0, 128, 255);
                    down = true;
                }
            }
            // Argument order is right, left, down, up; the call runs on every press, even one that
            // set no flag.
            buttonHandler.setDpadState(right, left, down, up);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel clears every direction at once, whichever arms were pressed.
            buttonHandler.setDpadState(false, false, false, false);
            upPaint.setStyle(Paint.Style.STROKE);
            upPaint.setARGB(142, 150, 150, 150);
            downPaint.setStyle(Paint.Style.STROKE);
            downPaint.setARGB(142, 150, 150, 150);
            leftPaint.setStyle(Paint.Style.STROKE);
            leftPaint.setARGB(142, 150, 150, 150);
            rightPaint.setStyle(Paint.Style.STROKE);
            rightPaint.setARGB(142, 150, 150, 150);
        }
        // Every event, moves included, requests a redraw; returning true keeps the rest of the
        // gesture coming to this view.
        postInvalidate();
        return true;
    }

}
