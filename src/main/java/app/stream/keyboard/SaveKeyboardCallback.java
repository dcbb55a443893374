package app.stream.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppHelper;
import app.util.DisplayUtils;
import app.keyboard.editor.SaveKeyboardDialog;
import app.keyboard.layout.KeyboardLayoutBuilder;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.stream.bean.KeyBean;
import com.cloud.stream.bean.KeyboardBean;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SaveKeyboardCallback extends SaveKeyboardDialog.SaveListener {

    public final EditKeyboardFragment owner;

    /**
     * Turns every key view in the edit container into one named keyboard, saves it, and then ends
     * editing.
     */
    @Override
    public void onTextSaved(String keyboardName) {
        ViewGroup v2 = owner.getEditView().getBinding().keyContainer;
        Gson keyUtil = KeyboardLayoutBuilder.keyboardHelper;

        Context cx = v2.getContext();
        int screenWidth = DisplayUtils.getScreenWidth(cx);
        int screenHeight = DisplayUtils.getScreenHeight(cx);

        KeyboardBean keyboardBean = new KeyboardBean();
        ArrayList<KeyBean> k = new ArrayList<>();
        // An empty container still saves a keyboard with no keys.
        int childCount = v2.getChildCount();

        // Capture size, title and position of every key on screen.
        for (int i = 0; i < childCount; ++i) {
            View view = v2.getChildAt(i);
            // A view without a KeyBean tag gets a new bean. A tagged bean is cleared and refilled
            // in place, so the view's tag changes as well.
            KeyBean key = (KeyBean) view.getTag();
            if (key == null) {
                key = new KeyBean();
            }
            key.clear();
            key.setId(view.getId());
            // Size and position are measured against the current screen width and height.
            key.setW(view, screenWidth);
            key.setH(view);
            key.setTitle(view);
            key.setXAndY(view, screenWidth, screenHeight);
            k.add(key);
        }

        keyboardBean.setTitle(keyboardName);
        keyboardBean.setKeys(k);

        String keyboardConfigText = KeyboardLayoutBuilder.keyboardHelper.toJson(keyboardBean);
        Intrinsics.checkExpressionValueIsNotNull(keyboardConfigText, "KeyUtil.toConfig(v.d.root, name)");
        KeyboardListBean bean = new KeyboardListBean(keyboardName, keyboardConfigText);
        AppHelper.saveKeyboard(bean);

        // Editing ends only after the save call returns.
        owner.finishActivity();
    }

    public SaveKeyboardCallback(EditKeyboardFragment owner) {
        this.owner = owner;
    }
}
