/*
 * Data-binding class for the title bar layout. It casts the mapped views into its base's fields
 * and tracks pending work with one dirty flag. invalidateAll sets the flag and requests a rebind.
 * executeBindings binds no variables and only clears the flag, and hasPendingBindings reports
 * whether the flag is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;

public class TitleBarBinding extends TitleBarBindingBase {
	public static final SparseIntArray viewIdMap;
	
	/**
	 * The flag starts at -1, so hasPendingBindings returns true until executeBindings first clears
	 * it.
	 */
	public long dirtyFlags = -1;
	
	public TitleBarBinding(DataBindingComponent bindingComponent, View root) {
		// mapBindings fills a three-slot array. viewIdMap sends R.id.title_left to slot 1 and
		// R.id.title_userId to slot 2.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
	}
	
	// bindings: index0 title layout, index1 left icon, index2 user id text
	private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (RelativeLayout) bindings[0],
				(ImageView) bindings[1],
				(TextView) bindings[2]);
		
		this.titleLayout.setTag(null);
		
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}
	
	@Override
	public void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value marks this binding as pending for hasPendingBindings(); executeBindings() resets it to 0.
			this.dirtyFlags = 1;
		}
		requestRebind();
	}
	
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.title_left, 1);
		viewIdMap.put(R.id.title_userId, 2);
	}
}
