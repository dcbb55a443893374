/*
 * Plain holder for one row of stream settings. It has a full constructor, a no-arg one, and a
 * getter and setter per field that store values as given, with no range checks.
 */
package com.cloud.common.bean;

/**
 * Stream settings kept in the database (table SETTINGS_BEAN); an int value of 0 means not set.
 * greenDAO entity.
 */
public class SettingsBean {
    /**
     * Boxed, so it can be null, and the no-arg constructor leaves it null.
     */
    private Long id;
    private int displayMode;
    private int resolutionMode;
    private int touchMode;
    /**
     * mouseSpeed, keyboardAlpha and floatballAlpha are ints too, so the class rule holds for them:
     * 0 reads as not set.
     */
    private int mouseSpeed;
    private int keyboardAlpha;
    private int floatballAlpha;
    private int qualityMode;
    private int frameMode;
    /**
     * Unlike the ints, false is a real value here, so a boolean cannot mark a setting as not set.
     */
    private boolean isShock;
    private boolean touchPadTips;

    /**
     * Takes the fields in declaration order. Eight of the parameters are ints, so swapping two of
     * them still compiles and silently stores each value in the other's field.
     */
    public SettingsBean(Long id, int displayMode, int resolutionMode, int touchMode, int mouseSpeed,
            int keyboardAlpha, int floatballAlpha, int qualityMode, int frameMode, boolean isShock,
            boolean touchPadTips) {
        this.id = id;
        this.displayMode = displayMode;
        this.resolutionMode = resolutionMode;
        this.touchMode = touchMode;
        this.mouseSpeed = mouseSpeed;
        this.keyboardAlpha = keyboardAlpha;
        this.floatballAlpha = floatballAlpha;
        this.qualityMode = qualityMode;
        this.frameMode = frameMode;
        this.isShock = isShock;
        this.touchPadTips = touchPadTips;
    }

    /**
     * Leaves every int at 0, meaning not set, both booleans false and id null.
     */
    public SettingsBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getResolutionMode() {
        return this.resolutionMode;
    }

    public void setResolutionMode(int resolutionMode) {
        this.resolutionMode = resolutionMode;
    }

    public int getTouchMode() {
        return this.touchMode;
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    public int getMouseSpeed() {
        return this.mouseSpeed;
    }

    public void setMouseSpeed(int mouseSpeed) {
        this.mouseSpeed = mouseSpeed;
    }

    public int getKeyboardAlpha() {
        return this.keyboardAlpha;
    }

    public void setKeyboardAlpha(int keyboardAlpha) {
        this.keyboardAlpha = keyboardAlpha;
    }

    public int getFloatballAlpha() {
        return this.floatballAlpha;
    }

    public void setFloatballAlpha(int floatballAlpha) {
        this.floatballAlpha = floatballAlpha;
    }

    public int getQualityMode() {
        return this.qualityMode;
    }

    public void setQualityMode(int qualityMode) {
        this.qualityMode = qualityMode;
    }

    public int getFrameMode() {
        return this.frameMode;
    }

    public void setFrameMode(int frameMode) {
        this.frameMode = frameMode;
    }

    public boolean isShock() {
        return this.isShock;
    }

    public void setIsShock(boolean isShock) {
        this.isShock = isShock;
    }

    public boolean isTouchPadTips() {
        return this.touchPadTips;
    }

    public void setTouchPadTips(boolean touchPadTips) {
        this.touchPadTips = touchPadTips;
    }
}
