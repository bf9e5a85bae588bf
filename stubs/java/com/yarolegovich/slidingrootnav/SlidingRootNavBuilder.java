// Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), not served by any registry: only the members this project calls.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a menu layout behind the activity's content: inject() takes the content view out of
 * android.R.id.content, places the menu there and the content over it in a SlidingRootNavLayout.
 * Distances are in dp, as in the library.
 */
public class SlidingRootNavBuilder {
    private static final float DEFAULT_DRAG_DIST_DP = 180;
    private static final float DEFAULT_END_SCALE = 0.65f;

    private final Activity activity;
    private int menuLayoutRes;
    private View menuView;
    private float dragDistanceDp = DEFAULT_DRAG_DIST_DP;
    private float rootViewScale = DEFAULT_END_SCALE;
    private float rootViewElevationDp = 8;
    private float rootViewYTranslationDp = 0;
    private SlideGravity gravity = SlideGravity.LEFT;
    private boolean menuOpened;
    private boolean contentClickableWhenMenuOpened = true;
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
        this.menuLayoutRes = layoutResource;
        return this;
    }

    public SlidingRootNavBuilder withMenuView(View view) {
        this.menuView = view;
        return this;
    }

    public SlidingRootNavBuilder withDragDistance(int dp) {
        this.dragDistanceDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        this.rootViewScale = scale;
        return this;
    }

    public SlidingRootNavBuilder withRootViewElevation(int dp) {
        this.rootViewElevationDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withRootViewYTranslation(int dp) {
        this.rootViewYTranslationDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        this.contentClickableWhenMenuOpened = clickable;
        return this;
    }

    /** Accepted for the library's signature; the menu's open state is not carried across re-creation. */
    public SlidingRootNavBuilder withSavedState(Bundle state) {
        // The bundle is ignored in this stub, unlike the library, which reads the saved open or
        // closed state of the menu from it.
        return this;
    }

    public SlidingRootNavBuilder addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View oldRoot = contentParent.getChildAt(0);
        contentParent.removeAllViews();

        float density = activity.getResources().getDisplayMetrics().density;
        SlidingRootNavLayout layout = new SlidingRootNavLayout(activity, gravity,
                (int) (dragDistanceDp * density), rootViewScale, rootViewElevationDp * density,
                rootViewYTranslationDp * density, contentClickableWhenMenuOpened, dragStateListeners);
        View menu = menuView != null ? menuView
                : LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false);
        layout.setViews(menu, oldRoot);
        contentParent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (menuOpened) {
            layout.openMenu(false);
        } else {
            layout.closeMenu(false);
        }
        return layout;
    }
}
