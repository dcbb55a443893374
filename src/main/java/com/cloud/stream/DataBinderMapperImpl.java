/*
 * Resolves this module's fourteen layouts to their binding classes. A static table maps each
 * layout resource id to a case number from 1 to 14. The single-view getDataBinder looks up that
 * number, reads the root view's tag, and builds the binding its case names, but only when the tag
 * is exactly the layout path ending in _0; any other tag throws. Ids missing from the table give
 * null. The multi-view overload only checks that a tag exists and returns null in every case.
 */
package com.cloud.stream;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;

import app.databinding.CommonStreamBindingImpl;
import app.databinding.DirectionPadBinding;
import app.databinding.DisplayLayoutBinding;
import app.databinding.ItemNameBinding;
import app.databinding.KeyboardConfigBindingImpl;
import app.databinding.KeyboardLayoutBinding;
import app.databinding.RecyclerBinding;
import app.databinding.RecyclerLayoutBinding;
import app.databinding.RockerLayoutBinding;
import app.databinding.SettingsBindingImpl;
import app.databinding.SurfaceBindingImpl;
import app.databinding.SwitchLayoutBinding;
import app.databinding.TextPanelBinding;
import app.databinding.TitleBarBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout ids and values are switch case numbers. The initial capacity of 14 equals
   * the number of entries the static block adds.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(14);

  // Maps each layout resource to the case number used in getDataBinder
  static {
    layoutIds.put(R.layout.activity_common_stream, 1);
    layoutIds.put(R.layout.activity_edit_keyboard, 2);
    layoutIds.put(R.layout.activity_preview_keyboard, 3);
    layoutIds.put(R.layout.activity_storage, 4);
    layoutIds.put(R.layout.activity_stream, 5);
    layoutIds.put(R.layout.fragment_ctrl, 6);
    layoutIds.put(R.layout.fragment_frame, 7);
    layoutIds.put(R.layout.fragment_hot_key, 8);
    layoutIds.put(R.layout.item_add_key_mouse, 9);
    layoutIds.put(R.layout.item_add_key_rocker, 10);
    layoutIds.put(R.layout.item_direction, 11);
    layoutIds.put(R.layout.item_hot_key, 12);
    layoutIds.put(R.layout.item_storage_keyboard, 13);
    layoutIds.put(R.layout.item_stream_float_ball, 14);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added; a new list is returned on every call.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cloud.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id not in the table, and the > 0 test treats that as a
    // layout this mapper doesn't handle. For example, any id not put in the static block yields 0
    // and skips to the final return without reading the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for ids in the table, so views of other layouts may carry no tag at
      // all.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag against one literal, then either returns a new binding wrapping
      // the view or throws; no case falls through to the next.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal means a tag that is not a String, or is a different
          // string, fails the test and reaches the throw, rather than raising a ClassCastException
          // or a NullPointerException.
          if ("layout/activity_common_stream_0".equals(tag)) {
                    return new SurfaceBindingImpl(bindingComponent, view);
                }
                // The message names the layout and echoes the tag received. For example, a tag of
                // layout/activity_common_stream_1 is rejected here, because only the _0 form is
                // accepted.
                throw new IllegalArgumentException("The tag for activity_common_stream is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_edit_keyboard_0".equals(tag)) {
                    return new KeyboardConfigBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_keyboard is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_preview_keyboard_0".equals(tag)) {
                    return new TitleBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_preview_keyboard is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_storage_0".equals(tag)) {
                    return new RecyclerLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_storage is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_stream_0".equals(tag)) {
                    return new KeyboardLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_stream is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_ctrl_0".equals(tag)) {
                    return new SwitchLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_ctrl is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_frame_0".equals(tag)) {
                    return new DisplayLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_frame is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_hot_key_0".equals(tag)) {
                    return new RecyclerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_hot_key is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_add_key_mouse_0".equals(tag)) {
                    return new TextPanelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_add_key_mouse is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_add_key_rocker_0".equals(tag)) {
                    return new RockerLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_add_key_rocker is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_direction_0".equals(tag)) {
                    return new DirectionPadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_direction is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_hot_key_0".equals(tag)) {
                    return new ItemNameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_hot_key is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_storage_keyboard_0".equals(tag)) {
                    return new CommonStreamBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_storage_keyboard is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_stream_float_ball_0".equals(tag)) {
                    return new SettingsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_stream_float_ball is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the table has no entry for layoutId, because every stored value from 1 to
    // 14 has a case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and even a present tag builds nothing: this overload
      // returns null for every layout, including the fourteen in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
