/*
 * Binds the catalog reader layout's views to typed fields, with no binding variables or
 * expressions. The static viewIndexMap gives 37 view ids slots 1 to 37. The public constructor has
 * mapBindings fill a 38-slot array whose slot 0 is the root, and the private constructor casts
 * each slot to the type the parent constructor expects. The dirty-flag long, guarded by this
 * object's lock, is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView;
import com.sollerio.gtmccloud.widget.catalog.view.DynamicsView;

public class ActivityCatalogReaderBindingV21Impl extends ActivityCatalogReaderBinding 
{ @Nullable  
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null; 
	/**
	 * Maps each view id to its slot in the bindings array. Slot numbers must stay below the 38
	 * passed to mapBindings, since that count sizes the array.
	 */
	@Nullable  
	private static final SparseIntArray viewIndexMap = new SparseIntArray();
	  
	static {    
			  viewIndexMap.put(R.id.content_rl, 1); 
			  viewIndexMap.put(R.id.zoom_left_page, 2);
			  viewIndexMap.put(R.id.zoom_right_page, 3); 
			  viewIndexMap.put(R.id.dynamic_left_page, 4);  
			  viewIndexMap.put(R.id.dynamic_right_page, 5);
			  viewIndexMap.put(R.id.draw_left_page, 6);
			  viewIndexMap.put(R.id.draw_right_page, 7); 
			  viewIndexMap.put(R.id.note_left_page, 8);
			  viewIndexMap.put(R.id.note_right_page, 9); 
			  viewIndexMap.put(R.id.back_btn, 10); 
			  viewIndexMap.put(R.id.menu_layout, 11); 
			  viewIndexMap.put(R.id.menu_switch_btn, 12); 
			  viewIndexMap.put(R.id.menu_note_keyboard_btn, 13);
			  viewIndexMap.put(R.id.menu_note_keyboard_iv, 14); 
			  viewIndexMap.put(R.id.menu_note_draw_btn, 15); 
			  viewIndexMap.put(R.id.menu_note_draw_iv, 16);
			  viewIndexMap.put(R.id.menu_draw_btn, 17);
			  viewIndexMap.put(R.id.menu_draw_iv, 18);
			  viewIndexMap.put(R.id.menu_eraser_btn, 19);
			  viewIndexMap.put(R.id.menu_eraser_iv, 20); 
			  viewIndexMap.put(R.id.menu_set_pen_btn, 21); 
			  viewIndexMap.put(R.id.menu_set_pen_iv, 22); 
			  viewIndexMap.put(R.id.menu_select_page_btn, 23); 
			  viewIndexMap.put(R.id.menu_select_page_iv, 24); 
			  viewIndexMap.put(R.id.menu_jump_page_btn, 25); 
			  viewIndexMap.put(R.id.menu_jump_page_iv, 26); 
			  viewIndexMap.put(R.id.menu_select_version_btn, 27); 
			  viewIndexMap.put(R.id.menu_select_version_iv, 28); 
			  viewIndexMap.put(R.id.menu_save_btn, 29); 
			  viewIndexMap.put(R.id.menu_save_iv, 30); 
			  viewIndexMap.put(R.id.loading_view, 31); 
			  viewIndexMap.put(R.id.page_select_layout, 32);
			  viewIndexMap.put(R.id.page_select_close_btn, 33);  
			  viewIndexMap.put(R.id.page_select_dialog_btn, 34);
			  viewIndexMap.put(R.id.thumb_list_recycler_view, 35);
			  viewIndexMap.put(R.id.page_bar, 36);
			  viewIndexMap.put(R.id.page_bar_txt, 37); } 
	
	/**
	 * Starts with every bit set, so the binding reads as pending from construction; invalidateAll
	 * in the constructor then narrows it to 0x1.
	 */
	private long dirtyFlags = -1;
	
	 /**
	  * Collects the views under root into an array of 38, with slot 0 for the root and slots 1 to
	  * 37 as given by viewIndexMap, then hands the array to the private constructor.
	  */
	 public ActivityCatalogReaderBindingV21Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{   this(bindingComponent, root, mapBindings(bindingComponent, root, 38, includedLayouts, viewIndexMap));
	}   
	
	/**
	 * Each argument's slot must match the id put in viewIndexMap. For example, slot 10 is back_btn
	 * passed as a FrameLayout and slot 36 is page_bar passed as a SeekBar. A mismatched slot gives
	 * a ClassCastException or puts the wrong view in a field.
	 */
	private ActivityCatalogReaderBindingV21Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) 
	{        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (FrameLayout) bindings[10], (ConstraintLayout) bindings[1],             
			 (DrawableView) bindings[6], (DrawableView) bindings[7], (DynamicsView) bindings[4], (DynamicsView) bindings[5], (RelativeLayout) bindings[31],   
			 (FrameLayout) bindings[17], (ImageView) bindings[18], (FrameLayout) bindings[19], (ImageView) bindings[20], (FrameLayout) bindings[25], (ImageView) bindings[26],   
			 (LinearLayout) bindings[11], (FrameLayout) bindings[15], (ImageView) bindings[16], (FrameLayout) bindings[13], (ImageView) bindings[14], (FrameLayout) bindings[29],   
			 (ImageView) bindings[30], (FrameLayout) bindings[23], (ImageView) bindings[24], (FrameLayout) bindings[27], (ImageView) bindings[28], (FrameLayout) bindings[21],   
			 (ImageView) bindings[22], (FrameLayout) bindings[12], (NotesView) bindings[8], (NotesView) bindings[9], (SeekBar) bindings[36], (TextView) bindings[37],    
			 (ImageView) bindings[33], (ImageView) bindings[34], (RelativeLayout) bindings[32], (RecyclerView) bindings[35], (ImageView) bindings[2], (ImageView)  
			 bindings[3]);
	        // Clears this view's tag before setRootTag attaches this binding to root.
	        this.CatalogReaderLayoutMain.setTag(null);     
	        
	        setRootTag(root);        
	        // Marks the binding dirty and schedules the first rebind.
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
			// Zero means executeBindings has run since the last invalidateAll.
			return false;
	 }
	 
	/**
	 * Nothing is stored, and true comes back for every variable id.
	 */
	@Override    
	public boolean setVariable(int variableId, @Nullable Object variable) {                return true;    
	}   
	  
	/**
	 * The super call passes a local field count of 0, so no observed field exists and false is
	 * returned.
	 */
	@Override    
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) 
	{        
            return false;
	} 
	 
	@Override    
	protected void executeBindings() {        
			// With no expressions to apply, clearing the flags under the lock is the whole pass,
			// after which hasPendingBindings returns false.
			long dirtyFlags = 0;        
			synchronized(this) {            
				dirtyFlags = this.dirtyFlags;            
				this.dirtyFlags = 0;        
			}     
		}
}
