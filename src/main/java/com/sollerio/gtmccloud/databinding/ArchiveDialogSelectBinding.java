/*
 * Exposes the four id-bearing views of the archive selection dialog once data binding has inflated
 * or bound that layout. Every inflate and bind overload resolves to
 * R.layout.archive_dialog_select. Those without a component argument fall back to
 * DataBindingUtil's default component. The generated subclass supplies the views through the
 * protected constructor.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

/**
 * Views of R.layout.archive_dialog_select: a title, a subtitle, a close button and the list the options are added to.
 */
public abstract class ArchiveDialogSelectBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView exit;

    @NonNull
    public final TextView test;

    @NonNull
    public final TextView title;

    /**
     * Parameters come in alphabetical order of field name (contentLayout, exit, test, title), and
     * the subclass passes them in that order.
     */
    protected ArchiveDialogSelectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout contentLayout,
            ImageView exit,
            TextView test,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.exit = exit;
        this.test = test;
        this.title = title;
    }

    @NonNull
    public static ArchiveDialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Shortcut for the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArchiveDialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Returns the new binding; when attachToRoot is true its root view has also been added to
        // root.
        return DataBindingUtil.<ArchiveDialogSelectBinding>inflate(inflater, R.layout.archive_dialog_select, root, attachToRoot, component);
    }

    @NonNull
    public static ArchiveDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArchiveDialogSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching; the caller places the returned root view.
        return DataBindingUtil.<ArchiveDialogSelectBinding>inflate(inflater, R.layout.archive_dialog_select, null, false, component);
    }

    public static ArchiveDialogSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArchiveDialogSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast narrows the mapper's result, which for this layout id is the
        // archive_dialog_select binding.
        return (ArchiveDialogSelectBinding)bind(component, view, R.layout.archive_dialog_select);
    }
}
