/*
 * Abstract data-binding base that passes the root and field count to ViewDataBinding. It keeps an
 * included title-bar binding and a WebView as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebBindingBase extends ViewDataBinding {
  public final TitleBarBindingBase titleBar;
  public final WebView webView;

  public WebBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBindingBase titleBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.webView = webView;
  }
}
