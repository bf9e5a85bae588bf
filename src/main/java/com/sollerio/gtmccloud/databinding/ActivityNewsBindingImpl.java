/*
 * Fills ActivityNewsBinding's fields from the activity_news view tree and keeps a single dirty
 * flag, since the layout has no variables. viewIndexMap places six ids in slots 1 to 6, and
 * mapBindings sizes the array at 7 with the root in slot 0. Changes to the flag in invalidateAll
 * and executeBindings, and the read in hasPendingBindings, all run under this object's lock.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.nice_spinner.NiceSpinner;

public class ActivityNewsBindingImpl extends ActivityNewsBinding { 
	@Nullable  private static final ViewDataBinding.IncludedLayouts includedLayouts = null; 
	@Nullable  
	private static final SparseIntArray viewIndexMap = new SparseIntArray();  
	
	static {     
		viewIndexMap.put(R.id.top_layout, 1); 
		viewIndexMap.put(R.id.toolbar, 2); 
		viewIndexMap.put(R.id.news_back, 3);  
		viewIndexMap.put(R.id.type_spinner, 4); 
		viewIndexMap.put(R.id.swipeRefreshLayout, 5); 
		viewIndexMap.put(R.id.recyclerView, 6);
	} 
	
	private long dirtyFlags = -1L; 
	
	public ActivityNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{  this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexMap)); } 
	
	private ActivityNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{        
		// Parameter order differs from slot order: newsBack is slot 3, the root newsMainLayout
		// slot 0, recyclerView 6, swipeRefreshLayout 5, toolbar 2, topLayout 1 and typeSpinner 4.
		super(bindingComponent, root, 0, (ImageView) bindings[3], (RelativeLayout) bindings[0], (RecyclerView) bindings[6], (SwipeRefreshLayout) bindings[5], (Toolbar) bindings[2], (AppBarLayout) bindings[1], (NiceSpinner) bindings[4]);         
		// newsMainLayout is the root, so its tag is cleared before setRootTag attaches this
		// binding to root.
		this.newsMainLayout.setTag(null);        
		 setRootTag(root);
		 
		invalidateAll();    
	} 
	
	@Override   
	public void invalidateAll() 
	{        
		synchronized(this) {                
			dirtyFlags = 0x1L;           
		}        
		requestRebind();    
	}
	
	@Override   
	public boolean hasPendingBindings() 
	{        
		synchronized(this) {            
			if (dirtyFlags != 0) {                
				return true;            
			}        
		}        
		return false;    
	} 
	 
	/**
	 * Returns true for any id and keeps nothing, as there is no variable to store.
	 */
	@Override   
	public boolean setVariable(int variableId, @Nullable Object variable) {        
		return true;   
	}
	
	@Override   
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {        
			return false;    
			} 
	
	@Override   
	protected void executeBindings() {        
		// Clearing the flag ends the pass, since no view takes a value from a variable.
		long dirtyFlags = 0;        
		synchronized(this) 
		{            
			dirtyFlags = this.dirtyFlags;            
			this.dirtyFlags = 0;        
		}  
  } 
}
