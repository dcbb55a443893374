package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;

public class WebTitleBarBinding extends WebBindingBase {
	public static final ViewDataBinding.IncludedLayouts includeLayouts;
	public static final SparseIntArray viewIdMap;
	public final LinearLayout rootLayout;
	
	/**
	 * Starts at -1, with all bits set, so hasPendingBindings() reports pending work until executeBindings() first clears it to 0.
	 */
	public long dirtyFlags = -1;
	
	public WebTitleBarBinding(DataBindingComponent bindingComponent, View root) {
		// The three slots must match the indices the private constructor casts and the static maps
		// below fill.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includeLayouts, viewIdMap));
	}
	
	// bindings: index0 root layout, index1 included title bar, index2 WebView
	private WebTitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1, (TitleBarBindingBase) bindings[1], (WebView) bindings[2]);
		
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		
		// link the included title bar binding to this binding
		if (this.titleBar != null) {
			setContainedBinding(this.titleBar);
		}
		
		root.setTag(R.id.dataBinding, this);
		// Runs last so that titleBar and the root view tag are already set when it reaches
		// titleBar.invalidateAll().
		invalidateAll();
	}
	
	@Override
	public void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
		executeBindingsOn(titleBar);
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		// The title bar is checked after this binding's lock is released, so only one monitor is
		// held at a time.
		if (titleBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 2;
		}
		titleBar.invalidateAll();
		requestRebind();
	}
	
	static {
		includeLayouts = new ViewDataBinding.IncludedLayouts(3);
		includeLayouts.layouts[0/* index */] = new String[]{"title_bar"};
		includeLayouts.indexes[0/* index */] = new int[]{1};
		includeLayouts.layoutIds[0/* index */] = new int[]{R.layout.title_bar};
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.webview, 2);
	}
	
}
