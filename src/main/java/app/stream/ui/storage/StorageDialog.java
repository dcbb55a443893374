/*
 * Storage screen that fills its activity with a two-column grid of saved floating-key layouts.
 * attachActivity is called with the host activity: it sets the content layout through data
 * binding, makes the presenter the click handler and attaches a KeyboardAdapter, which loads and
 * manages the layouts itself.
 */
package app.stream.ui.storage;

import android.graphics.Color;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.cloud.qdesk.R;

import app.base.BaseView;
import app.databinding.RecyclerLayoutBase;
import app.divider.ListDividerDecoration;
import app.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 本地悬浮按键布局界面，用于展示悬浮按键文件
 */
public final class StorageDialog extends BaseView {
    public RecyclerLayoutBase binding;
    public KeyboardAdapter adapter;

    @Override
    public void attachActivity(FragmentActivity activity) {
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(activity, R.layout.activity_storage);
        Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.setConte\u2026.layout.activity_storage)");
        this.binding = (RecyclerLayoutBase) dataBinding;
        // The presenter receives the clicks declared in the layout.
        binding.setClickListener(getPresenter());

        adapter = new KeyboardAdapter(activity);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        // Two decorations with 16dp and 24dp spacing.
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL,
            DisplayUtils.dpToPx(16.0f), Color.TRANSPARENT));
        // Both dividers are transparent, so they act only as spacing, one per orientation, with
        // sizes converted from dp to pixels.
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.HORIZONTAL,
            DisplayUtils.dpToPx(24.0f), Color.TRANSPARENT));
        RecyclerView recyclerView = binding.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "d.recyclerView");
        recyclerView.setAdapter(adapter);
    }

}
