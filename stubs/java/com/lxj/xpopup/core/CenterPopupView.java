// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this project calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup whose content sits in the middle of the screen, at most 86% of the screen wide and 90%
 * high: the layout of getImplLayoutId(), or views a subclass adds to centerPopupContainer itself.
 */
public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context) {
            /**
             * At most 86% of the screen wide and 90% high. A content view asking for
             * match_parent gets the whole of that; one with a fixed size is held to it.
             */
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxW = (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
                int maxH = (int) (getResources().getDisplayMetrics().heightPixels * 0.9f);
                if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                    maxW = Math.min(maxW, View.MeasureSpec.getSize(widthMeasureSpec));
                }
                if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                    maxH = Math.min(maxH, View.MeasureSpec.getSize(heightMeasureSpec));
                }
                int width = 0;
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.GONE) continue;
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    child.measure(childSpec(lp.width, maxW), childSpec(lp.height, maxH));
                    width = Math.max(width, child.getMeasuredWidth());
                    height = Math.max(height, child.getMeasuredHeight());
                }
                setMeasuredDimension(width, height);
            }
        };
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static int childSpec(int dimension, int max) {
        if (dimension == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
        }
        if (dimension >= 0) {
            return View.MeasureSpec.makeMeasureSpec(Math.min(dimension, max), View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
    }

    /** The content layout; 0 when the subclass builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, centerPopupContainer, true);
        }
    }

    @Override
    protected View getPopupContentView() {
        return centerPopupContainer;
    }

    /** A white card with rounded corners, for content built in code. */
    protected static GradientDrawable cardBackground(Context context) {
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        return card;
    }
}
