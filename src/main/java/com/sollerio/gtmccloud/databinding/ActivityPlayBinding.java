/*
 * Gives typed access to the two views of the play layout once data binding has inflated or bound
 * it. Every static inflate and bind overload ends in DataBindingUtil or ViewDataBinding with
 * R.layout.activity_play. The overloads without a component pass the default one. The generated
 * subclass then calls the protected constructor with the views it looked up.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;

/**
 * Views of R.layout.activity_play: the root and the full-screen video player. No variables.
 */
public abstract class ActivityPlayBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout activityPlay;

    @NonNull
    public final SmartPickVideo videoPlayer;

    /**
     * Only subclasses call this; the views arrive in alphabetical order of field name, and
     * _localFieldCount goes to the base class unchanged.
     */
    protected ActivityPlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout activityPlay,
            SmartPickVideo videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityPlay = activityPlay;
        this.videoPlayer = videoPlayer;
    }

    @NonNull
    public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false the root only supplies layout parameters; with true the inflated
        // view is also added to it.
        return DataBindingUtil.<ActivityPlayBinding>inflate(inflater, R.layout.activity_play, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Passes no parent, so the returned view is unattached until the caller adds it somewhere.
        return DataBindingUtil.<ActivityPlayBinding>inflate(inflater, R.layout.activity_play, null, false, component);
    }

    public static ActivityPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast only narrows the static type; it holds because the mapper builds the binding
        // generated for the activity_play layout id.
        return (ActivityPlayBinding)bind(component, view, R.layout.activity_play);
    }
}
