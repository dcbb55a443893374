/*
 * Builds a full on-screen controller at construction time by adding thirteen child views to a
 * RelativeLayout: four CircleView buttons, six RoundRectView buttons, two RockerView children and
 * a DirectionPadView. Each child gets a fixed id of 10000 plus a small index, and layout rules
 * place controls relative to those ids, so the ids must stay unique within this layout. Sizes and
 * margins are given in dp and converted to pixels with dpToPx against the current display density.
 */
package com.cloud.stream.ui.view.gamepad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GamePad extends RelativeLayout {

    public CircleView buttonA;
    public CircleView buttonB;
    public CircleView buttonX;
    public CircleView buttonY;
    public RoundRectView buttonLT;
    public RoundRectView buttonRT;
    public RoundRectView buttonLB;
    public RoundRectView buttonRB;
    public RoundRectView buttonBack;
    public RoundRectView buttonStart;
    public RockerView leftThumb;
    public RockerView rightThumb;
    public DirectionPadView directionPad;

    /**
     * Only the XML-inflation constructors exist, and both build every child immediately.
     */
    public GamePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GamePad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        buttonLT = new RoundRectView(getContext(), "LT");
        // Ids run from 10000+1 to 10000+13 with no repeats: LT 1, LB 2, RT 3, RB 4, START 5, BACK
        // 6, X 7, Y 8, A 9, B 10, left thumb 11, right thumb 12, pad 13. RelativeLayout resolves
        // rule anchors at layout time, so a rule may name an id that is added later.
        buttonLT.setId(10000 + 1);
        RelativeLayout.LayoutParams leftTriggerLayoutParams = new RelativeLayout.LayoutParams(dpToPx(100, getContext()), dpToPx(50, getContext()));
        // LT anchors the top-left corner, 10dp in and 8dp down, and most other controls align to
        // it directly or indirectly.
        leftTriggerLayoutParams.setMargins(dpToPx(10, getContext()), dpToPx(8, getContext()),0,0);
        buttonLT.setLayoutParams(leftTriggerLayoutParams);
        addView(buttonLT);

        buttonLB = new RoundRectView(getContext(), "LB");
        buttonLB.setId(10000 + 2);
        RelativeLayout.LayoutParams leftBumperLayoutParams = new RelativeLayout.LayoutParams(dpToPx(100, getContext()), dpToPx(50, getContext()));
        // LB sits 15dp under LT, sharing its left edge.
        leftBumperLayoutParams.addRule(RelativeLayout.BELOW, 10000 + 1);
        leftBumperLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10000 + 1);
        leftBumperLayoutParams.setMargins(0,dpToPx(15, getContext()),0,0);
        buttonLB.setLayoutParams(leftBumperLayoutParams);
        addView(buttonLB);

        leftThumb = new RockerView(getContext(), "leftThumb");
        leftThumb.setId(10000 + 11);
        RelativeLayout.LayoutParams leftThumbLayoutParams = new RelativeLayout.LayoutParams(dpToPx(150, getContext()), dpToPx(150, getContext()));
        // The 1 acts as the true flag for a parent-alignment rule. The left thumb is 150dp square,
        // pinned 10dp above the bottom and aligned with LT's left edge.
        leftThumbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        leftThumbLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10000 + 1);
        leftThumbLayoutParams.setMargins(0,0,0, dpToPx(10, getContext()));
        leftThumb.setLayoutParams(leftThumbLayoutParams);
        addView(leftThumb);

        buttonRT = new RoundRectView(getContext(), "RT");
        buttonRT.setId(10000 + 3);
        RelativeLayout.LayoutParams rightTriggerLayoutParams = new RelativeLayout.LayoutParams(dpToPx(100, getContext()), dpToPx(50, getContext()));
        rightTriggerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        rightTriggerLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 10000 + 1);
        rightTriggerLayoutParams.setMargins(0,0,dpToPx(10, getContext()),0);
        buttonRT.setLayoutParams(rightTriggerLayoutParams);
        addView(buttonRT);

        buttonRB = new RoundRectView(getContext(), "RB");
        buttonRB.setId(10000 + 4);
        RelativeLayout.LayoutParams rightBumperLayoutParams = new RelativeLayout.LayoutParams(dpToPx(100, getContext()), dpToPx(50, getContext()));
        rightBumperLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10000 + 3);
        // RB takes RT's left edge and LB's top, mirroring the left column.
        rightBumperLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 10000 + 2);
        buttonRB.setLayoutParams(rightBumperLayoutParams);
        addView(buttonRB);

        buttonA = new CircleView(getContext(), "A");
        buttonA.setId(10000 + 9);
        RelativeLayout.LayoutParams buttonALayoutParams = new RelativeLayout.LayoutParams(dpToPx(60, getContext()), dpToPx(60, getContext()));
        // A's bottom matches the left thumb's, so it also sits 10dp above the bottom, 60dp in from
        // the right edge.
        buttonALayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10000 + 11);
        buttonALayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        buttonALayoutParams.setMargins(0,0,dpToPx(60, getContext()),0);
        buttonA.setLayoutParams(buttonALayoutParams);
        addView(buttonA);

        buttonB = new CircleView(getContext(), "B");
        buttonB.setId(10000 + 10);
        RelativeLayout.LayoutParams buttonBLayoutParams = new RelativeLayout.LayoutParams(dpToPx(60, getContext()), dpToPx(60, getContext()));
        buttonBLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        buttonBLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        buttonBLayoutParams.setMargins(0,0,dpToPx(8, getContext()),dpToPx(60, getContext()));
        buttonB.setLayoutParams(buttonBLayoutParams);
        addView(buttonB);

        buttonY = new CircleView(getContext(), "Y");
        buttonY.setId(10000 + 8);
        RelativeLayout.LayoutParams buttonYLayoutParams = new RelativeLayout.LayoutParams(dpToPx(60, getContext()), dpToPx(60, getContext()));
        buttonYLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10000 + 9);
        // Y shares A's left edge and B's bottom; the 50dp bottom margin lifts it 50dp above B's
        // bottom line.
        buttonYLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10000 + 10);
        buttonYLayoutParams.setMargins(0,0,0,dpToPx(50, getContext()));
        buttonY.setLayoutParams(buttonYLayoutParams);
        addView(buttonY);

        buttonX = new CircleView(getContext(), "X");
        buttonX.setId(10000 + 7);
        RelativeLayout.LayoutParams buttonXLayoutParams = new RelativeLayout.LayoutParams(dpToPx(60, getContext()), dpToPx(60, getContext()));
        buttonXLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10000 + 10);
        // X shares A's right edge, and the 50dp right margin pushes it 50dp left of that edge,
        // level with B's bottom.
        buttonXLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10000 + 9);
        buttonXLayoutParams.setMargins(0,0,dpToPx(50, getContext()),0);
        buttonX.setLayoutParams(buttonXLayoutParams);
        addView(buttonX);

        directionPad = new DirectionPadView(getContext());
        directionPad.setId(10000 + 13);
        RelativeLayout.LayoutParams directionPadLayoutParams = new RelativeLayout.LayoutParams(dpToPx(100, getContext()), dpToPx(100, getContext()));
        directionPadLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10000 + 11);
        directionPadLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10000 + 11);
        // The pad shares the left thumb's bottom and left edge, shifted 200dp right by its margin.
        directionPadLayoutParams.setMargins(dpToPx(200, getContext()),0,0,0);
        directionPad.setLayoutParams(directionPadLayoutParams);
        addView(directionPad);

        rightThumb = new RockerView(getContext(), "rightThumb");
        rightThumb.setId(10000 + 12);
        RelativeLayout.LayoutParams rightThumbLayoutParams = new RelativeLayout.LayoutParams(dpToPx(100, getContext()), dpToPx(100, getContext()));
        // The right thumb lines up with the pad's bottom and ends 90dp left of X's right edge,
        // which puts it 140dp left of A's right edge.
        rightThumbLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10000 + 13);
        rightThumbLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10000 + 7);
        rightThumbLayoutParams.setMargins(0,0,dpToPx(90, getContext()),0);
        rightThumb.setLayoutParams(rightThumbLayoutParams);
        addView(rightThumb);

        buttonStart = new RoundRectView(getContext(), "START");
        buttonStart.setId(10000 + 5);
        RelativeLayout.LayoutParams startLayoutParams = new RelativeLayout.LayoutParams(dpToPx(100, getContext()), dpToPx(40, getContext()));
        startLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 10000 + 1);
        startLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10000 + 3);
        // START shares LT's top and sits 150dp left of RT's right edge; BACK below mirrors it,
        // 150dp right of LT's left edge.
        startLayoutParams.setMargins(0,0,dpToPx(150, getContext()),0);
        buttonStart.setLayoutParams(startLayoutParams);
        addView(buttonStart);

        buttonBack = new RoundRectView(getContext(), "BACK");
        buttonBack.setId(10000 + 6);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(dpToPx(100, getContext()), dpToPx(40, getContext()));
        backLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 10000 + 1);
        backLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10000 + 1);
        backLayoutParams.setMargins(dpToPx(150, getContext()),0,0,0);
        buttonBack.setLayoutParams(backLayoutParams);
        addView(buttonBack);
    }

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the int cast rounds to nearest for positive input: 60dp at density
        // 1.33 is 79.8, giving 80, where a bare cast would give 79.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
