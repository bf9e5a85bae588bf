/*
 * ViewPager whose touch handling is off while swipeEnabled is false. The field is private and only
 * ever set to false, so user swipes never turn pages and page changes must come from code.
 */
package com.sollerio.gtmccloud.widget.catalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean swipeEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swipeEnabled = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    /**
     * Returning false here leaves touches to the child views instead of the pager.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);

        }
        return false;
    }
}
