/*
 * Gives typed access to the eight views with ids in the fragment_logout layout. Every inflate
 * overload ends in DataBindingUtil.inflate with R.layout.fragment_logout, and the short forms fill
 * in the default component. The bind overloads wrap a tree that is already inflated. The fields
 * are final and assigned only in the constructor, so callers read them directly after creation.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

/**
 * Views of R.layout.fragment_logout: the account panel with three info rows and the logout button.
 */
public abstract class FragmentLogoutBinding extends ViewDataBinding {

    /**
     * LoginClose, LoginTitle, loginLine1 and loginLinear come from ids shared with fragment_login,
     * but here they refer to views inside a fragment_logout tree.
     */
    @NonNull
    public final ImageView LoginClose;

    @NonNull
    public final TextView LoginTitle;

    @NonNull
    public final TextView LogoutItem1;

    @NonNull
    public final TextView LogoutItem2;

    @NonNull
    public final TextView LogoutItem3;

    @NonNull
    public final TextView LogoutOk;

    @NonNull
    public final View loginLine1;

    @NonNull
    public final RelativeLayout loginLinear;

    /**
     * The parameter order is the contract with the subclass, which passes each view from its slot;
     * _localFieldCount is 0 there, because nothing is observed.
     */
    protected FragmentLogoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView LoginClose,
            TextView LoginTitle,
            TextView LogoutItem1,
            TextView LogoutItem2,
            TextView LogoutItem3,
            TextView LogoutOk,
            View loginLine1,
            RelativeLayout loginLinear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LoginClose = LoginClose;
        this.LoginTitle = LoginTitle;
        this.LogoutItem1 = LogoutItem1;
        this.LogoutItem2 = LogoutItem2;
        this.LogoutItem3 = LogoutItem3;
        this.LogoutOk = LogoutOk;
        this.loginLine1 = loginLine1;
        this.loginLinear = loginLinear;
    }

    /**
     * The default DataBindingComponent is used, so binding adapters come from the app-wide
     * component.
     */
    @NonNull
    public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout params, and the caller adds the view
        // to a parent.
        return DataBindingUtil.<FragmentLogoutBinding>inflate(inflater, R.layout.fragment_logout, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // The parent is null, so the caller must attach the returned root view before it can be
        // shown.
        return DataBindingUtil.<FragmentLogoutBinding>inflate(inflater, R.layout.fragment_logout, null, false, component);
    }

    public static FragmentLogoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLogoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of a fragment_logout tree; the base-class result is cast to
        // this type.
        return (FragmentLogoutBinding)bind(component, view, R.layout.fragment_logout);
    }
}
