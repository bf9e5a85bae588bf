// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this project calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import android.widget.FrameLayout;

/**
 * A popup whose content sits in the middle of the screen, at most 86% of the screen wide: the
 * layout of getImplLayoutId(), or views a subclass adds to centerPopupContainer itself.
 */
public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
                int size = View.MeasureSpec.getSize(widthMeasureSpec);
                if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > max) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
