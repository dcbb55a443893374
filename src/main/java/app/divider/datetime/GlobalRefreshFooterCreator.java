/*
 * Builds the default refresh footer by wrapping a new ProgressBar for the given context each time
 * the library asks.
 */
package app.divider.datetime;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;

/**
 * The global footer of every SmartRefreshLayout: a plain progress bar.
 */
public class GlobalRefreshFooterCreator implements DefaultRefreshFooterCreator {
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        // RefreshFooterWrapper adapts an ordinary view to RefreshFooter. The layout argument is
        // not used.
        return new RefreshFooterWrapper(new ProgressBar(context));
    }
}
