/*
 * Holds a keyboard layout: a type constant, a title and a list of keys. It is built by Gson from a
 * stored config or from bundled JSON templates, or with no keys for the keyboard type. copy()
 * duplicates every key so edits don't reach the source.
 */
package com.cloud.stream.bean;

import com.cloud.common.bean.KeyboardListBean;

import app.keyboard.layout.KeyboardTemplates;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class KeyboardBean {
    public final static int CONFIG_TYPE = 0;
    public final static int GAME_PAD_TYPE = 1;
    public final static int KEYBOARD_TYPE = 2;
    public final static int LOL_TYPE = 3;
    public int type;
    public String title;
    public List<KeyBean> keys;

    public KeyboardBean() {

    }

    public KeyboardBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Parses the config string held by the list entry; Gson returns null when that string is null.
     */
    public static KeyboardBean get(KeyboardListBean bean) {
        Gson gson = new Gson();
        return gson.fromJson(bean.getConfig(), KeyboardBean.class);
    }

    /**
     * Each call parses the template again, giving a separate instance that callers may edit
     * freely.
     */
    public static KeyboardBean getGamepad() {
        Gson gson = new Gson();
        return gson.fromJson(KeyboardTemplates.layoutPadJson, KeyboardBean.class);
    }

    /**
     * Built directly rather than parsed, so keys stays null.
     */
    public static KeyboardBean getKeyboard() {
        return new KeyboardBean(KEYBOARD_TYPE, "全键盘");
    }

    public static KeyboardBean getLol() {
        Gson gson = new Gson();
        return gson.fromJson(KeyboardTemplates.layoutLolJson, KeyboardBean.class);
    }

    /**
     * Each KeyBean is cloned through its copy constructor. A null key list stays null rather than
     * becoming empty.
     */
    public KeyboardBean copy() {
        KeyboardBean bean = new KeyboardBean();
        bean.type = this.type;
        bean.title = this.title;
        if (this.keys != null) {
            List<KeyBean> list = new ArrayList<>();
            for (KeyBean keyBean : this.keys) {
                list.add(new KeyBean(keyBean));
            }
            bean.keys = list;
        }
        return bean;
    }

    public List<KeyBean> getKeys() {
        return keys;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setKeys(List<KeyBean> keys) {
        this.keys = keys;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
