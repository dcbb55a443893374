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

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Saves the keyboard being edited when the dialog returns a name. For every child of the editor's
 * key container it fills a KeyBean with id, width, height, title and position, scaled using the
 * screen size. It then serialises the keys and name to JSON with Gson, stores the result with
 * AppHelper, and finishes the owner's activity.
 */
public final class SaveKeyboardCallback extends SaveKeyboardDialog.SaveListener {

    public final EditKeyboardFragment owner;

    @Override
    public void onTextSaved(String keyboardName) {
        ViewGroup container = owner.getEditView().getBinding().keyContainer;

        Context context = container.getContext();
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);

        KeyboardBean keyboardBean = new KeyboardBean();
        ArrayList<KeyBean> keys = new ArrayList<>();
        int childCount = container.getChildCount();

        // Capture size, title and position of every key on screen.
        for (int i = 0; i < childCount; ++i) {
            View view = container.getChildAt(i);
            // Reuses the KeyBean kept in the view's tag, or makes a new one for an untagged view.
            // clear() runs first in both cases, so no old values survive.
            KeyBean key = (KeyBean) view.getTag();
            if (key == null) {
                key = new KeyBean();
            }
            key.clear();
            key.setId(view.getId());
            key.setW(view, screenWidth);
            key.setH(view);
            key.setTitle(view);
            key.setXAndY(view, screenWidth, screenHeight);
            keys.add(key);
        }

        keyboardBean.setTitle(keyboardName);
        keyboardBean.setKeys(keys);

        // The stored config text is the whole KeyboardBean as JSON, saved next to the plain name.
        String keyboardConfigText = KeyboardLayoutBuilder.gson.toJson(keyboardBean);
        Intrinsics.checkExpressionValueIsNotNull(keyboardConfigText, "KeyUtil.toConfig(v.d.root, name)");
        KeyboardListBean bean = new KeyboardListBean(keyboardName, keyboardConfigText);
        AppHelper.saveKeyboard(bean);

        // Finishing runs only after the save call returns, so a throwing save leaves the editor
        // open.
        owner.finishActivity();
    }

    public SaveKeyboardCallback(EditKeyboardFragment owner) {
        this.owner = owner;
    }
}
