/*
 * Provides typed view access plus one bindable String for a single option row of the selection
 * dialog. Callers set the text through setName. The generated subclass implements it by storing
 * the value in mName and scheduling a rebind, and getName reads that field back. The inflate and
 * bind overloads all target R.layout.archive_dialog_select_item and use the default component when
 * none is given.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

/**
 * Views of R.layout.archive_dialog_select_item: one option row whose title shows the variable name.
 */
public abstract class ArchiveDialogSelectItemBinding extends ViewDataBinding {

    @NonNull
    public final View line;

    @NonNull
    public final TextView title;

    @Bindable
    protected String mName;

    protected ArchiveDialogSelectItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View line,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.title = title;
    }

    /**
     * The generated subclass stores the value, marks it dirty and schedules the title update; null
     * is accepted.
     */
    public abstract void setName(@Nullable String name);

    @Nullable
    public String getName() {
        // Returns the last value passed to setName, or null before any call; this is not read from
        // the TextView.
        return mName;
    }

    @NonNull
    public static ArchiveDialogSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArchiveDialogSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With a list container as root and attachToRoot false, the row gets that container's
        // layout parameters without being added.
        return DataBindingUtil.<ArchiveDialogSelectItemBinding>inflate(inflater, R.layout.archive_dialog_select_item, root, attachToRoot, component);
    }

    @NonNull
    public static ArchiveDialogSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArchiveDialogSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ArchiveDialogSelectItemBinding>inflate(inflater, R.layout.archive_dialog_select_item, null, false, component);
    }

    public static ArchiveDialogSelectItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArchiveDialogSelectItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ArchiveDialogSelectItemBinding)bind(component, view, R.layout.archive_dialog_select_item);
    }
}
