/*
 * A text view that stands for one on-screen key described by a KeyBean. addToGroup places the view
 * by the bean's screen fractions, stores the bean as the tag and picks the label and background.
 * updateTouchListener and setPressedListener later read that tag back, so place must have run
 * first. The touch listener is chosen from the view id and key type, and resize and setSizeAndText
 * size the key by a numbered size mode.
 */
package app.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.cloud.qdesk.R;
import com.cloud.stream.bean.KeyBean;

import app.touch.DragTouchListener;
import app.touch.HotkeyTouchListener;
import app.touch.KeyPressTouchListener;
import app.touch.KeyTypeTouchListener;
import app.touch.RepeatKeyTouchListener;
import app.util.DisplayUtils;
import app.util.ResUtilKt;

public class KeyView extends AppCompatTextView implements KeyViewCallback {

    public KeyView(Context context) {
        super(context, null);
    }

    @Override
    public void setPressedListener(final DragTouchListener listener) {
        // A null listener leaves the current touch handler in place but still switches to the
        // pressed background.
        if (listener != null) {
            setOnTouchListener(listener);
        }
        final KeyBean keyModel = (KeyBean) getTag();
        // A key with a custom background needs a mipmap named after it with a _pressed suffix, and
        // the background changes only when that drawable comes back. A key without a custom
        // background takes the default pressed circle.
        if (!TextUtils.isEmpty(keyModel.getBgName())) {
            String bg = keyModel.getBgName() + "_pressed";
            // pressed variant of the custom background, looked up by resource name
            int identifier = ResUtilKt.appContext.getResources().getIdentifier(bg, "mipmap",
                    ResUtilKt.appContext.getPackageName());
            Drawable drawable = ResUtilKt.getDrawable2(identifier);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
            }
        } else {
            setBackgroundResource(R.mipmap.bg_game_circle_pressed);
        }
    }

    public void updateTouchListener() {
        // pick the touch handler from the view id and the key type
        View.OnTouchListener listener;
        // Any positive view id, which place copies from the KeyBean, selects the repeating
        // listener before the type is checked: a type 105 key with id 0 gets
        // KeyPressTouchListener, the same key with id 7 gets RepeatKeyTouchListener.
        if (getId() > 0) {
            listener = new RepeatKeyTouchListener();
        } else {
            KeyBean keyModel = (KeyBean) getTag();
            // Types 1 to 6 map to KeyTypeTouchListener, 101 to 108 and 111 to 118 to
            // KeyPressTouchListener, 130 to HotkeyTouchListener, and every other type to
            // RepeatKeyTouchListener.
            switch (keyModel.getType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    listener = new KeyTypeTouchListener();
                    break;
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                    listener = new KeyPressTouchListener();
                    break;
                case 130:
                    listener = new HotkeyTouchListener();
                    break;
                default:
                    listener = new RepeatKeyTouchListener();
                    break;
            }
        }
        // Goes through the overridable setOnTouchListener, so a subclass can wrap the chosen
        // handler.
        setOnTouchListener(listener);
    }

    public void addToGroup(final ViewGroup viewGroup, final KeyBean keyModel) {
        String title = keyModel.getTitle();
        // Must come first: it sets the tag that is read below.
        place(this, viewGroup, keyModel);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtilKt.appContext.getResources().getDimensionPixelSize(R.dimen.txt_14));
        setTextColor(ResUtilKt.getColor2(R.color.txt_c));
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        final KeyBean taggedKey = (KeyBean) getTag();
        // Unlike setPressedListener, the custom background is looked up among drawables, not
        // mipmaps. A key with a custom background shows no title; if the name matches no drawable
        // it keeps its existing background and still has no text.
        if (!TextUtils.isEmpty(taggedKey.getBgName())) {
            final String bgName = taggedKey.getBgName();
            int drawableId = ResUtilKt.appContext.getResources().getIdentifier(bgName, "drawable",
                    ResUtilKt.appContext.getPackageName());
            final Drawable drawable = drawableId > 0 ? ResUtilKt.getDrawable2(drawableId) : null;
            if (drawable != null) {
                setBackgroundDrawable(drawable);
            }
        } else {
            setText(title);
            setBackgroundResource(R.drawable.bg_game_circle);
        }
    }

    /**
     * Places a key's view in viewGroup: tag, id, size and position. The x, y, w and h in the KeyBean
     * are fractions of the screen size. The rocker and direction pad views are placed the same way.
     */
    public static void place(View view, final ViewGroup viewGroup, final KeyBean keyModel) {
        int width = 0;
        int height = 0;
        float absX = 0;
        float absY = 0;

        // Only a position of exactly (0, 0) counts as unsaved; a key at x = 0, y = 0.3 still uses
        // its saved fractions.
        if (keyModel.getX() == 0 && keyModel.getY() == 0) {
            // no saved position: default size, centred on the screen
            width = DisplayUtils.dpToPx(56, view.getContext());
            height = DisplayUtils.dpToPx(56, view.getContext());
            // Example: a 154 px key on a 2400 px wide screen gives absX = (2400 - 154) / 2 = 1123,
            // with integer division done before the float store.
            absX = (DisplayUtils.getScreenWidth(view.getContext()) - width) / 2;
            absY = (DisplayUtils.getScreenHeight(view.getContext()) - height) / 2;
        } else {
            int scrWidth = DisplayUtils.getScreenWidth(viewGroup.getContext());
            int scrHeight = DisplayUtils.getScreenHeight(viewGroup.getContext());
            // Example: x = 0.25 and y = 0.5 on a 2400x1080 screen give a translation of (600,
            // 540), and w = 0.05 gives a width of 120 px after the int cast truncates.
            absX = keyModel.getX() * scrWidth;
            absY = keyModel.getY() * scrHeight;
            width = (int) (keyModel.getW() * scrWidth);
            height = (int) (keyModel.getH() * scrWidth);
        }

        // addToGroup's background step reads the KeyBean back from this tag.
        view.setTag(keyModel);
        int id = keyModel.getId();
        // The layout params carry only the size; the position is applied as a translation, so the
        // view is shifted from wherever the parent lays it out.
        viewGroup.addView(view, new ViewGroup.LayoutParams(width, height));
        view.setId(id);
        view.setTranslationX(absX);
        view.setTranslationY(absY);
    }

    @Override
    public void setSizeAndText(int modeId, String text) {
        resize(this, modeId);
        setText(text);
    }

    /** Sizes a key's view by modeId, as setSizeAndText does. */
    public static void resize(View view, int modeId) {
        int width, height;
        // Modes 2 to 10 give square sizes from 39 dp to 98 dp, so mode 5 gives 56 dp, the same as
        // an unplaced key. Any other mode, including 0 and 1, gives 33 dp.
        switch (modeId) {
            case 2:
                width = DisplayUtils.dpToPx(39, view.getContext());
                height = DisplayUtils.dpToPx(39, view.getContext());
                break;
            case 3:
                width = DisplayUtils.dpToPx(44, view.getContext());
                height = DisplayUtils.dpToPx(44, view.getContext());
                break;
            case 4:
                width = DisplayUtils.dpToPx(50, view.getContext());
                height = DisplayUtils.dpToPx(50, view.getContext());
                break;
            case 5:
                width = DisplayUtils.dpToPx(56, view.getContext());
                height = DisplayUtils.dpToPx(56, view.getContext());
                break;
            case 6:
                width = DisplayUtils.dpToPx(61, view.getContext());
                height = DisplayUtils.dpToPx(61, view.getContext());
                break;
            case 7:
                width = DisplayUtils.dpToPx(67, view.getContext());
                height = DisplayUtils.dpToPx(67, view.getContext());
                break;
            case 8:
                width = DisplayUtils.dpToPx(72, view.getContext());
                height = DisplayUtils.dpToPx(72, view.getContext());
                break;
            case 9:
                width = DisplayUtils.dpToPx(86, view.getContext());
                height = DisplayUtils.dpToPx(86, view.getContext());
                break;
            case 10:
                width = DisplayUtils.dpToPx(98, view.getContext());
                height = DisplayUtils.dpToPx(98, view.getContext());
                break;
            default:
                width = DisplayUtils.dpToPx(33, view.getContext());
                height = DisplayUtils.dpToPx(33, view.getContext());
                break;
        }

        // Reusing the current params keeps the parent's own params type; a plain new object is
        // made only when the view has none yet.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (null == params) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
