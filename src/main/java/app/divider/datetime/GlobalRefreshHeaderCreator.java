/*
 * Builds the default refresh header by wrapping a new ProgressBar for the given context each time
 * the library asks.
 */
package app.divider.datetime;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

/**
 * The global header of every SmartRefreshLayout: a plain progress bar.
 */
public class GlobalRefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // RefreshHeaderWrapper adapts an ordinary view to RefreshHeader. The layout argument is
        // not used.
        return new RefreshHeaderWrapper(new ProgressBar(context));
    }
}
