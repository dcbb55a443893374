/*
 * Holds the current keyboard list in a static instance; keyboardList stays null until assigned.
 */
package app.keyboard.layout;

import com.cloud.common.bean.KeyboardListBean;

public final class KeyboardListHolder {

    public static KeyboardListHolder instance = new KeyboardListHolder();

    public KeyboardListBean keyboardList;
}
