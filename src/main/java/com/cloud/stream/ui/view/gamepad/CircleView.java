/*
 * Draws a round translucent button with a centred text label and reports press and release to a
 * GamePadInput built from that label, turning blue with a 50 ms vibration while held. Every
 * constructor ends in initPaints, which creates the handler and both paints. onDraw derives centre
 * and radius from the current size, and onTouchEvent swaps the fill colour and then requests a
 * redraw so the new colour shows.
 */
package com.cloud.stream.ui.view.gamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import input.gamepad.GamePadInput;

public class CircleView extends View {

    public Paint circlePaint;
    public Context context;
    public float centerX;
    public float centerY;
    public float radius;

    public Paint textPaint;

    public String label = "";

    public GamePadInput buttonHandler;

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Only this constructor sets label, and it does so before initPaints so the handler is created
     * with it; the XML constructors leave it empty.
     */
    public CircleView(Context context, String label) {
        super(context);
        this.context = context;
        this.label = label;
        initPaints();
    }

    public final void initPaints() {
        buttonHandler = new GamePadInput(this, label);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setARGB(142, 200, 200, 200);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: a 165 by 165 view gives centre 82, 82 and radius 82, so the circle
        // fits the shorter side.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        radius =  (Math.min(getWidth(), getHeight()) / 2);
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        textPaint.setTextSize(getHeight() / 2);
        // Text size is half the height, and the baseline sits a fixed 50 pixels below centre
        // whatever the view's size.
        canvas.drawText(label, centerX, centerY + 50, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP (or cancel) change state. Every other action still redraws, and
        // returning true keeps the rest of the gesture coming here.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            buttonHandler.setButtonState(false);
            circlePaint.setARGB(142, 200, 200, 200);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            buttonHandler.setButtonState(true);
            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            circlePaint.setARGB(142, 0, 128, 255);
        }
        postInvalidate();
        return true;
    }

}
