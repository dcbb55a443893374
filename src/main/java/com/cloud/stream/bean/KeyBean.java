/*
 * Describes one on-screen key: its type, id, position, size, background and label. Up to four key
 * codes are held as a comma-separated hotKey string, and name and title grow in step with it,
 * gaining one '+label' per extra code.
 */
package com.cloud.stream.bean;

import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;

public class KeyBean {

    private int type;
    private int id;
    private String hotKey;
    private String title;
    private float x;
    private float y;
    private float w;
    private float h;
    private String bgName;
    private String name;
    /**
     * Boxed so that clear() can set it to null, after which getSize() reports 0; starts at 5.
     */
    private Integer size = 5;

    public KeyBean() {

    }

    public KeyBean(int type) {
        this.type = type;
    }

    public KeyBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public KeyBean(int type, String bgName, String name) {
        this.type = type;
        this.bgName = bgName;
        this.name = name;
    }

    /**
     * Copies field by field. Strings and the boxed Integer are immutable, so the copy shares no
     * mutable state with its source.
     */
    public KeyBean(KeyBean keyBean) {
        this.type = keyBean.type;
        this.id = keyBean.id;
        this.hotKey = keyBean.hotKey;
        this.title = keyBean.title;
        this.x = keyBean.x;
        this.y = keyBean.y;
        this.w = keyBean.w;
        this.h = keyBean.h;
        this.bgName = keyBean.bgName;
        this.name = keyBean.name;
        this.size = keyBean.size;
    }

    public KeyBean(String name) {
        this.name = name;
    }

    /**
     * The first call stores the code and uses the label as name and title; later calls append
     * ',code' and '+label'. For example, addHotKey(17, "Ctrl") then addHotKey(65, "A") gives
     * hotKey "17,65" and name "Ctrl+A". This method sets no limit itself.
     */
    public void addHotKey(int key, String name) {
        if (hotKey == null) {
            hotKey = String.valueOf(key);
            setName(name);
            setTitle(name);
        } else {
            hotKey += MessageFormat.format(",{0}", key);
            String label = getName() + MessageFormat.format("+{0}", name);
            setName(label);
            setTitle(label);
        }
    }

    /**
     * Allows at most four codes. With three stored, split gives a length of 3, which is less than
     * 4, so the result is true; with four stored, it is false.
     */
    public boolean canAddHotKey() {
        if (hotKey == null) {
            return true;
        }
        String[] hotKeys = hotKey.split(",");
        return hotKeys.length < 4;
    }

    /**
     * True only when at least two codes are stored; with a single code, removeHotKey clears
     * everything instead.
     */
    public boolean canRemoveHotKey() {
        return this.hotKey != null && this.hotKey.contains(",");
    }

    /**
     * Resets the key codes and both labels, but keeps type, id, position, size and background.
     */
    public void cancel() {
        hotKey = null;
        name = null;
        title = null;
    }

    public void clear() {
        size = null;
    }

    public String getBgName() {
        return bgName;
    }

    public float getH() {
        return h;
    }

    public String getHotKey() {
        return hotKey;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size == null ? 0 : size;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public float getW() {
        return w;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Drops the last ',code' and the last '+label' together, so "17,65" with "Ctrl+A" becomes "17"
     * with "Ctrl". With one code or none, hotKey, name and title all become null. This needs name
     * to contain a '+' whenever hotKey contains a ','.
     */
    public void removeHotKey() {
        if (canRemoveHotKey()) {
            this.hotKey = this.hotKey.substring(0, this.hotKey.lastIndexOf(","));
            String label = this.name.substring(0, this.name.lastIndexOf("+"));
            setName(label);
            setTitle(label);
        } else {
            this.hotKey = null;
            setName(null);
            // The cast selects the String overload; a bare null would be ambiguous between
            // setTitle(View) and setTitle(String).
            setTitle((String) null);
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setH(View view) {
        // Float division, so a zero width gives Infinity rather than an exception. With w = 0.25
        // and an 800x400 view, h becomes 0.125, which KeyView scales back by the screen width.
        float ratio = view.getHeight() * 1f / view.getWidth();
        setH(this.getW() * ratio);
    }

    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * Any view that is not a TextView is ignored, leaving the title unchanged.
     */
    public void setTitle(View v) {
        if (v instanceof TextView) {
            setTitle(((TextView) v).getText().toString());
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setW(float w) {
        this.w = w;
    }

    /**
     * Stores the view width divided by the column count; for example, an 800 px view with 4
     * columns gives w = 200.
     */
    public void setW(View view, int column) {
        setW(view.getWidth() * 1f / column);
    }

    public void setX(float x) {
        this.x = x;
    }

    /**
     * Converts translation in pixels to grid units with float division: a translationX of 150 with
     * colWidth 100 gives x = 1.5. A zero divisor yields Infinity or NaN, not an exception.
     */
    public void setXAndY(View view, int colWidth, int rowHeight) {
        this.setX(view.getTranslationX() / colWidth);
        this.setY(view.getTranslationY() / rowHeight);
    }

    public void setY(float y) {
        this.y = y;
    }
}
