/*
 * Abstract data-binding base that passes the component, root and local field count to
 * ViewDataBinding. It exposes the title layout and left icon as final fields for subclasses and
 * callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBindingBase extends ViewDataBinding {
  public final RelativeLayout titleLayout;
  public final ImageView leftIcon;

  public TitleBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout titleLayout, ImageView leftIcon, TextView userId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.leftIcon = leftIcon;
  }
}
