package app.divider.datetime;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

/**
 * Declares no settings of its own, so every SmartRefreshLayout keeps the library's defaults.
 */
public class GlobalRefreshInitializer implements DefaultRefreshInitializer {
    @Override
    public void initialize(Context context, RefreshLayout layout) {
    }
}
