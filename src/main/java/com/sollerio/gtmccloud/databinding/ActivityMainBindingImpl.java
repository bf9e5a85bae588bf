/*
 * Fills ActivityMainBinding's fields from the activity_main view tree. The layout has no
 * variables, so only a dirty flag is kept. viewIndexMap gives five ids slots 1 to 5, and
 * mapBindings adds the root at slot 0 for an array of 6. invalidateAll, hasPendingBindings and
 * executeBindings set, test and clear the flag under this object's lock.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

public class ActivityMainBindingImpl extends ActivityMainBinding { @Nullable 
private static final ViewDataBinding.IncludedLayouts includedLayouts = null; 
	@Nullable  private static final SparseIntArray viewIndexMap = new SparseIntArray();
	
	static { 
			viewIndexMap.put(R.id.Main_background, 1); 
			viewIndexMap.put(R.id.activity_layout_main, 2); 
			viewIndexMap.put(R.id.Main_text_update, 3); 
			viewIndexMap.put(R.id.Main_text_account, 4); 
			viewIndexMap.put(R.id.Main_text_unit, 5);      
	}    
	
	private long dirtyFlags = -1;
	
	public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) 
	{        
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap));    
		}
	
	/**
	 * The parameter order differs from slot order. MainBackground is slot 1, MainTextAccount slot
	 * 4, MainTextUnit slot 5, MainTextUpdate slot 3, activityLayoutMain slot 2, and layout is the
	 * root at slot 0.
	 */
	private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) 
	{ super(bindingComponent, root, 0,             
			(ImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView)  
			bindings[3], (RelativeLayout) bindings[2], (RelativeLayout) bindings[0]);        
			// layout is the root view, so its tag is cleared before setRootTag attaches this
			// binding to root.
			this.layout.setTag(null);        
			setRootTag(root);        
			invalidateAll();   
	 }  
	
	@Override    
	public void invalidateAll() {        
		synchronized(this) {                
			dirtyFlags = 0x1L;                    
		}        
		requestRebind();    
	}
	
	@Override    
	public boolean hasPendingBindings() {        
			synchronized(this) {            
				if (dirtyFlags != 0) {                
					return true;            
				}        
			}        
			return false;    
	 }
	 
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
			// Clearing the flag is all this pass does, as no view takes a value from a variable.
			long dirtyFlags = 0;        
			synchronized(this) {            
				dirtyFlags = this.dirtyFlags;            
				this.dirtyFlags = 0;        
			}     
		}
}
