/*
 * Draws a translucent circle with four outlined arms and, on a press, highlights the arm or arms
 * the touch falls in with a short vibration; release or cancel resets them. It sends no input
 * anywhere: apart from a debug log line, a touch only changes the arm paints and triggers a
 * redraw. onDraw records centre and radius, which onTouchEvent reads for hit testing, so a touch
 * is judged against the most recent drawn size.
 */
package com.cloud.stream.ui.view.gamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class RockerButtonview extends View {

    public Paint circlePaint;
    public Paint upPaint;
    public Paint downPaint;
    public Paint leftPaint;
    public Paint rightPaint;

    public Context context;
    public float centerX;
    public float centerY;
    public float radius;

    /**
     * Only XML-inflation constructors exist; each prepares the paints before any draw.
     */
    public RockerButtonview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    public RockerButtonview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public final void initPaints() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setARGB(142, 200, 200, 200);

        // The four arm paints are separate objects so each arm can be highlighted without touching
        // the others.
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
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        // Integer division: a 201 by 160 view gives centre 100, 80 and radius 80, so the circle
        // fits the shorter side and stays centred.
        radius =  (Math.min(getWidth(), getHeight())/2);
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

                    // Each arm is an open three-sided outline spanning radius/3 to 7*radius/8 from
                    // the centre; at radius 80 that is about 26.67 to 70. Each arm starts where
                    // the previous one ended, giving one continuous cross outline around an empty
                    // central square.
                    Path downPath = new Path();
        downPath.moveTo((centerX + (radius/3)), (centerY + (radius/3)));
        downPath.lineTo((centerX + (radius/3)), (centerY + ((7*radius)/8)));
        downPath.lineTo((centerX - (radius/3)), (centerY + ((7*radius)/8)));
        downPath.lineTo((centerX - (radius/3)), (centerY + (radius/3)));
        canvas.drawPath(downPath,downPaint);

                    Path leftPath = new Path();
        leftPath.moveTo((centerX -(radius/3)), (centerY + (radius/3)));
        leftPath.lineTo((centerX -((7*radius)/8)), (centerY + (radius/3)));
        leftPath.lineTo((centerX -((7*radius)/8)), (centerY - (radius/3)));
        leftPath.lineTo((centerX -(radius/3)), (centerY - (radius/3)));
        canvas.drawPath(leftPath,leftPaint);

                    Path upPath = new Path();
        upPath.moveTo((centerX - (radius/3)), (centerY - (radius/3)));
        upPath.lineTo((centerX - (radius/3)), (centerY - ((7*radius)/8)));
        upPath.lineTo((centerX + (radius/3)), (centerY - ((7*radius)/8)));
        upPath.lineTo((centerX + (radius/3)), (centerY - (radius/3)));
        canvas.drawPath(upPath,upPaint);

                    Path rightPath = new Path();
        rightPath.moveTo((centerX + (radius/3)), (centerY - (radius/3)));
        rightPath.lineTo((centerX + ((7*radius)/8)), (centerY - (radius/3)));
        rightPath.lineTo((centerX + ((7*radius)/8)), (centerY + (radius/3)));
        rightPath.lineTo((centerX + (radius/3)), (centerY + (radius/3)));
        canvas.drawPath(rightPath,rightPaint);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is hit-tested; moves just redraw, so dragging to another arm does not
        // change the highlight.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Logs every press with both the touch point and the stored centre, so the two can be
            // compared.
            Log.d("Fizz" , "onTouchEvent x: " + x +", y: "+ y + ", centerX: "+ centerX + ", centerY: "+ centerY);
            // Each axis is tested separately against radius/3: with centre 100, 80 and radius 80,
            // a press at 150, 30 passes both the right test (50) and the up test (50) and lights
            // two arms, while a press at 110, 90 lights none.
            if (x > centerX) {
                if ((x - centerX) > (radius/3)) {
                    Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    // FILL_AND_STROKE fills the open arm path as if closed, so a highlighted arm
                    // shows as a solid blue bar.
                    rightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    rightPaint.setARGB(142, 0, 128, 255);
                }
            }
            if (x < centerX) {
                if ((centerX-x) > (radius/3)) {
                    Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    leftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    leftPaint.setARGB(142, 0, 128, 255);
                }
            }
            if (y < centerY) {
                if ((centerY-y) > (radius/3)) {
                    Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    upPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    upPaint.setARGB(142, 0, 128, 255);
                }
            }
            if (y > centerY) {
                if ((y-centerY) > (radius/3)) {
                    Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    downPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    downPaint.setARGB(142, 0, 128, 255);
                }
            }
        }
        // Release or cancel restores all four arms to the initial grey outline, which must match
        // initPaints.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            upPaint.setStyle(Paint.Style.STROKE);
            upPaint.setARGB(142, 150, 150, 150);
            downPaint.setStyle(Paint.Style.STROKE);
            downPaint.setARGB(142, 150, 150, 150);
            leftPaint.setStyle(Paint.Style.STROKE);
            leftPaint.setARGB(142, 150, 150, 150);
            rightPaint.setStyle(Paint.Style.STROKE);
            rightPaint.setARGB(142, 150, 150, 150);
        }
        // A redraw follows every event so paint changes appear; returning true keeps the gesture's
        // later events coming to this view.
        postInvalidate();
        return true;
    }

}
