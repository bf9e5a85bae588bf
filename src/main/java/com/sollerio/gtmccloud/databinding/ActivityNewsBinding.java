/*
 * Declares typed fields for the seven views of the activity_news layout and static helpers that
 * build or attach a binding for it. The four inflate overloads reach DataBindingUtil.inflate to
 * create a new view tree, and the two bind overloads reach ViewDataBinding.bind for an existing
 * one. Both are keyed by R.layout.activity_news, and DataBindingUtil.getDefaultComponent() fills
 * in a missing component. There are no bindable variables, so callers only read the final view
 * fields.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.nice_spinner.NiceSpinner;

public abstract class ActivityNewsBinding extends ViewDataBinding 
{  
	@NonNull  
	public final ImageView newsBack;  
	@NonNull  
	public final RelativeLayout newsMainLayout;  
	@NonNull  
	public final RecyclerView recyclerView;  
	@NonNull  
	public final SwipeRefreshLayout swipeRefreshLayout;  
	
	@NonNull  
	public final Toolbar toolbar;  
	
	@NonNull  
	public final AppBarLayout topLayout; 
	@NonNull  
	public final NiceSpinner typeSpinner; 
	
	/**
	 * Only assigns the views. The subclass chooses which mapped slot becomes each field, so its
	 * super call must follow this parameter order.
	 */
	protected ActivityNewsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView newsBack, RelativeLayout newsMainLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, AppBarLayout topLayout, NiceSpinner typeSpinner) 
	{ 
		super(_bindingComponent, _root, _localFieldCount); this.newsBack = newsBack;  
		this.newsMainLayout = newsMainLayout;  
		this.recyclerView = recyclerView; 
		this.swipeRefreshLayout = swipeRefreshLayout;  
		this.toolbar = toolbar;  
		this.topLayout = topLayout;  
		this.typeSpinner = typeSpinner; 
		} 	@NonNull  
	
	public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) 
	{        
		// Supplies the default component, so this overload and the four-argument one inflate the
		// same way.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    
	} 
	
	@NonNull   
	public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) 
	{        return (ActivityNewsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_news, root, attachToRoot, component);    } 
	
	@NonNull   
	public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) 
	{        
		return inflate(inflater, DataBindingUtil.getDefaultComponent());    
	} 
	
	@NonNull  
	public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {        
		// Inflates with no parent and without attaching, so the caller must add the returned root
		// view where it belongs.
		return (ActivityNewsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_news, null, false, component);    
		} 	
	
	public static ActivityNewsBinding bind(@NonNull View view) {        
			return bind(view, DataBindingUtil.getDefaultComponent());    
		} 	
	
	/**
	 * Reuses a view already inflated from activity_news instead of creating one.
	 */
	public static ActivityNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) 
	{        return (ActivityNewsBinding)bind(component, view, R.layout.activity_news);    } 
}
