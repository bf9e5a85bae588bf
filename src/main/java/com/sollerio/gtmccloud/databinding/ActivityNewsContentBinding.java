/*
 * Declares the activity_news_content layout's fourteen view fields, three bindable String
 * properties and static helpers that inflate or attach the layout. The properties are read here
 * but written only through abstract setters, which ActivityNewsContentBindingImpl implements. The
 * BR ids that setVariable and notifyPropertyChanged use there are the ones matching these
 * @Bindable fields. All inflate and bind overloads resolve to R.layout.activity_news_content.
 * Those without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.base.stateview.StateView;

public abstract class ActivityNewsContentBinding extends ViewDataBinding 
{ 
	/**
	 * No view reads this value in the subclass's executeBindings; it is held only for getId.
	 */
	@Bindable 
	protected String id;  
	@Bindable 
	protected String date;  
	@Bindable  
	protected String title;  
	@NonNull  
	public final CardView cardview;  
	@NonNull  
	public final ImageView icon;  
	@NonNull  
	public final RelativeLayout layout;  
	/**
	 * Typed as a plain View, so only View methods are available on it without a cast.
	 */
	@NonNull  
	public final View line;  
	@NonNull  
	public final ImageView newsBack;  
	@NonNull  
	public final RelativeLayout newsMainLayout;  
	@NonNull  
	public final RelativeLayout recycleLayout;  
	@NonNull  
	public final RecyclerView recyclerview;  
	@NonNull  
	public final StateView status;  
	@NonNull  
	public final TextView titleDated;  
	@NonNull  
	public final RelativeLayout titleLayout;  
	@NonNull  
	public final TextView titleName;  
	@NonNull  
	public final Toolbar toolbar;  
	@NonNull  
	public final AppBarLayout topLayout;  
	/**
	 * Only assigns the views. The subclass decides which mapped slot feeds each parameter; for
	 * example, the root at slot 0 becomes newsMainLayout.
	 */
	protected ActivityNewsContentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CardView cardview, ImageView icon, RelativeLayout layout, View line, ImageView newsBack, RelativeLayout newsMainLayout, RelativeLayout recycleLayout, RecyclerView recyclerview, StateView status, TextView titleDated, RelativeLayout titleLayout, TextView titleName, Toolbar toolbar, AppBarLayout topLayout) { 
		super(_bindingComponent, _root, _localFieldCount); this.cardview = cardview;  
		this.icon = icon;  
		this.layout = layout;  
		this.line = line;  
		this.newsBack = newsBack;  
		this.newsMainLayout = newsMainLayout;  
		this.recycleLayout = recycleLayout;  
		this.recyclerview = recyclerview;  
		this.status = status;  
		this.titleDated = titleDated;  
		this.titleLayout = titleLayout;  
		this.titleName = titleName;  
		this.toolbar = toolbar;  
		this.topLayout = topLayout;  
		} 
	
	/**
	 * In the subclass, setDate and setTitle also request a rebind. Writing the protected fields
	 * directly from a subclass therefore leaves titleDated and titleName showing old text until
	 * another rebind runs.
	 */
	public abstract void setId(@Nullable String id);  
	public abstract void setDate(@Nullable String date);  
	public abstract void setTitle(@Nullable String title);  
	/**
	 * Returns the last value given to setId, directly or through setVariable, or null if none has
	 * been set.
	 */
	@Nullable 
	public String getId() 
	{       
		return id;  
	}  
	
	@Nullable  
	public String getDate() 
	{       
		return date;  
	}  
	
	@Nullable  
	public String getTitle() 
	{       
		return title;  
	}  
	
	@NonNull  
	public static ActivityNewsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) 
	{        
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    
	}  
	
	@NonNull  
	public static ActivityNewsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) 
	{        
		// When root is non-null, attachToRoot decides whether the new view is added to it; the
		// overload below passes null and false.
		return (ActivityNewsContentBinding)DataBindingUtil.inflate(inflater, R.layout.activity_news_content, root, attachToRoot, component);    
	}  
	
	@NonNull  
	public static ActivityNewsContentBinding inflate(@NonNull LayoutInflater inflater) 
	{        
		return inflate(inflater, DataBindingUtil.getDefaultComponent());    
	}  
	
	@NonNull  
	public static ActivityNewsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) 
	{        
		return (ActivityNewsContentBinding)DataBindingUtil.inflate(inflater, R.layout.activity_news_content, null, false, component);    
	}  
	
	/**
	 * The first overload supplies the default component. The second attaches to an already
	 * inflated activity_news_content view and casts the result to this type.
	 */
	public static ActivityNewsContentBinding bind(@NonNull View view) {        return bind(view, DataBindingUtil.getDefaultComponent());    }  public static ActivityNewsContentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {        return (ActivityNewsContentBinding)bind(component, view, R.layout.activity_news_content);    } }
