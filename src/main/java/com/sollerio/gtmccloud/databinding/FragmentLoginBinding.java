/*
 * Gives typed access to the nine views with ids in the fragment_login layout, and ways to create
 * or attach that access. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.fragment_login. The shorter forms fill in the default DataBindingComponent and, where
 * no parent is given, a null parent with no attaching. The bind overloads wrap a view tree that is
 * already inflated. The view fields are final and set once in the constructor, so they are ready
 * as soon as inflate or bind returns.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Views of R.layout.fragment_login: the login panel with title, account and password fields and its buttons.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {

    @NonNull
    public final EditText LoginAccount;

    @NonNull
    public final ImageView LoginClose;

    @NonNull
    public final TextView LoginOk;

    @NonNull
    public final EditText LoginPassword;

    @NonNull
    public final TextView LoginPrivatePolicy;

    @NonNull
    public final TextView LoginRegister;

    @NonNull
    public final TextView LoginTitle;

    @NonNull
    public final View loginLine1;

    @NonNull
    public final RelativeLayout loginLinear;

    /**
     * _localFieldCount tells the base class how many observable objects it must watch; the
     * subclass in this package passes 0. The views must arrive in exactly this parameter order,
     * because the subclass fills each parameter from a numbered slot.
     */
    protected FragmentLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            EditText LoginAccount,
            ImageView LoginClose,
            TextView LoginOk,
            EditText LoginPassword,
            TextView LoginPrivatePolicy,
            TextView LoginRegister,
            TextView LoginTitle,
            View loginLine1,
            RelativeLayout loginLinear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LoginAccount = LoginAccount;
        this.LoginClose = LoginClose;
        this.LoginOk = LoginOk;
        this.LoginPassword = LoginPassword;
        this.LoginPrivatePolicy = LoginPrivatePolicy;
        this.LoginRegister = LoginRegister;
        this.LoginTitle = LoginTitle;
        this.loginLine1 = loginLine1;
        this.loginLinear = loginLinear;
    }

    /**
     * Uses DataBindingUtil's default component, so any binding adapters come from whatever
     * component was set app-wide, or none if that is null.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is false, root still supplies the layout params for the new root view,
        // but the caller must add the view to a parent itself.
        return DataBindingUtil.<FragmentLoginBinding>inflate(inflater, R.layout.fragment_login, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // There is no parent, so the root's layout_* attributes have nothing to resolve against
        // until the view is added somewhere.
        return DataBindingUtil.<FragmentLoginBinding>inflate(inflater, R.layout.fragment_login, null, false, component);
    }

    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // view must be the root of an inflated fragment_login tree; the cast narrows the
        // base-class result to this type.
        return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
    }
}
