/*
 * Declares typed view fields for the activity_main layout and the static entry points that inflate
 * that layout or attach to a view already inflated from it. Every inflate and bind overload ends
 * in a DataBindingUtil or ViewDataBinding call with R.layout.activity_main. The overloads without
 * a component use DataBindingUtil.getDefaultComponent(). Each result is cast to this type, so the
 * returned object must be an ActivityMainBinding subclass or the cast throws.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

public abstract class ActivityMainBinding extends ViewDataBinding 
{ 
	@NonNull 
	public final ImageView MainBackground; 
	@NonNull 
	public final ImageView MainTextAccount;
	@NonNull  
	public final ImageView MainTextUnit;  
	@NonNull  
	public final ImageView MainTextUpdate;
	@NonNull
	public final RelativeLayout activityLayoutMain; 
	@NonNull 
	public final RelativeLayout layout; 
	/**
	 * Only stores each view as given. The subclass decides which mapped slot feeds each parameter,
	 * and the local field count goes to ViewDataBinding.
	 */
	protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView MainBackground, ImageView MainTextAccount, ImageView MainTextUnit, ImageView MainTextUpdate, RelativeLayout activityLayoutMain, RelativeLayout layout) { 
			super(_bindingComponent, _root, _localFieldCount); 
			this.MainBackground = MainBackground;
			this.MainTextAccount = MainTextAccount;
			this.MainTextUnit = MainTextUnit; 
			this.MainTextUpdate = MainTextUpdate;
			this.activityLayoutMain = activityLayoutMain;  
			this.layout = layout; 
			} 
	
	@NonNull 
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) 
	{        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    } 
	
	/**
	 * When root is non-null, attachToRoot decides whether the new view is added to it. The
	 * component overload further down passes null and false, so nothing is attached there.
	 */
	@NonNull 
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {        return (ActivityMainBinding)DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, component);    }
	
	@NonNull 
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {        
		return inflate(inflater, DataBindingUtil.getDefaultComponent());    
	}
	
	@NonNull 
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {        
		return (ActivityMainBinding)DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false, component);    
	} 
	
	/**
	 * Attaches to a view already inflated from activity_main instead of inflating a new one.
	 */
	public static ActivityMainBinding bind(@NonNull View view) {        
		return bind(view, DataBindingUtil.getDefaultComponent());    
	}
	
	public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {        
		return (ActivityMainBinding)bind(component, view, R.layout.activity_main);    
	} 
}
