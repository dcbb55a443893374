/*
 * Lists the stored floating-key layouts and handles the actions on each card. The list is loaded
 * once in the constructor from AppHelper.getKeyboardList(), and the current choice lives in the
 * shared KeyboardListHolder instance, which drives each card's check box. "Use" posts the chosen
 * layout on the EventBus and closes the activity, "delete" asks for confirmation before removing
 * it from the list and the database, and tapping the card opens a preview.
 */
package app.stream.ui.storage;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.qdesk.R;

import app.base.BaseDialogFragment;
import app.base.BindingAdapter;
import app.core.AppHelper;
import app.databinding.CommonStreamBinding;
import app.db.init.AppDatabaseSetup;
import app.keyboard.layout.KeyboardListHolder;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class KeyboardAdapter extends BindingAdapter {
    /**
     * Set by the instance initializer before the constructor body runs, so it is ready before any
     * bind.
     */
    public KeyboardListHolder state;

    public class KeyboardViewHolder extends BindingViewHolder<CommonStreamBinding> {

        public KeyboardListBean bean;

        public KeyboardViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            this.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.use) {
                        // The holder is updated before the bean is posted, so subscribers reading
                        // the holder see the new choice; the context must be an Activity for the
                        // cast that follows.
                        state.keyboardList = bean;
                        if (bean == null) {
                            Intrinsics.checkNotNullParameter(bean, "event");
                            throw null;
                        }
                        EventBus.getDefault().post(bean);
                        ((Activity) context).finish();
                    } else if (id == R.id.delete) {
                        BaseDialogFragment dialog = new BaseDialogFragment();
                        dialog.listener = new BaseDialogFragment.DialogListener() {
                            @Override
                            public void onConfirm() {
                                KeyboardListBean currentInfo = bean;
                                // The position is looked up when the user confirms, since earlier
                                // deletions may have shifted the list; a bean no longer in the
                                // list only skips the UI removal.
                                int index = items.indexOf(currentInfo);
                                if (index >= 0) {
                                    items.remove(index);
                                    KeyboardAdapter.this.notifyItemRangeRemoved(index, 1);
                                }
                                AppDatabaseSetup.daoSession.getKeyboardListBeanDao().delete(currentInfo);
                                // Deleting the layout currently in use posts a new default bean so
                                // listeners stop using it, then clears the holder's choice.
                                if (bean == state.keyboardList) {
                                    KeyboardListBean defInfo = new KeyboardListBean();
                                    EventBus.getDefault().post(defInfo);
                                    state.keyboardList = null;
                                }
                            }
                        };
                        dialog.contentText = context.getString(R.string.confirm_delete_key_tips);
                        dialog.show((ContextThemeWrapper) context);
                    } else if (id == R.id.item) {
                        KeyboardListBean info = bean;
                        if (info == null) {
                            Intrinsics.checkNotNullParameter(info, "info");
                            throw null;
                        }
                        ARouter.getInstance()
                            .build("/stream/preview")
                            .withParcelable("INFO_KEY", info)
                            .navigation();
                    }
                }
            };
            binding.setClickListener(clickListener);
        }

        public View.OnClickListener clickListener;

        @Override
        public void bind(int position) {
            bean = (KeyboardListBean) getItem(position);
            binding.title.setText(bean.getName());
            KeyboardListBean currentInfo = bean;
            KeyboardListBean selected = state.keyboardList;
            // Compared by reference, so only the exact object held by the holder is checked; an
            // equal copy loaded separately shows unchecked.
            binding.checkBox.setChecked(selected == currentInfo);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeyboardViewHolder(parent, R.layout.item_storage_keyboard);
    }

    {
        this.state = KeyboardListHolder.instance;
    }

    public KeyboardAdapter(Context context) {
        super(context);
        List<KeyboardListBean> beans = AppHelper.getKeyboardList();
        // A null list from AppHelper leaves the adapter empty instead of failing.
        items.clear();
        if (beans != null) {
            items.addAll(beans);
        }
        notifyDataSetChanged();
    }
}
