/*
 * Data-binding mapper for this module: it turns a layout resource id and the root view's tag into
 * the matching generated binding. Any other layout is left to the base adapters mapper that
 * collectDependencies returns.
 */
package com.cloud.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.TitleBarBinding;
import app.ui.binding.WebTitleBarBinding;

import com.cloud.qdesk.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYWEB = 1;

  private static final int LAYOUT_TITLEBAR = 2;

  /**
   * Maps the two known layout resource ids to the local constants. SparseIntArray.get returns 0
   * for any other id, which the check below treats as not handled.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    layoutIds.put(R.layout.title_bar, LAYOUT_TITLEBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Root views of these layouts must carry a tag naming their variant, so a missing tag is an
      // error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEB: {
          // Variant 0 of activity_web is bound with WebTitleBarBinding, and any other tag throws.
          if("layout/activity_web_0".equals(tag)) {
            return new WebTitleBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEBAR: {
          if("layout/title_bar_0".equals(tag)) {
            return new TitleBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Neither layout is mapped for a multi-view root, so every call returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }
}
