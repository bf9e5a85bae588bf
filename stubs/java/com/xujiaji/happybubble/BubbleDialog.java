// Stand-in for HappyBubble (com.github.xujiaji:happy-bubble), not served by any registry: only the members this project calls.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog shown as a bubble next to a clicked view. Subclasses give it their content with
 * addContentView(View); the setters return the dialog for chaining.
 */
public class BubbleDialog extends Dialog {

    /**
     * This stub has only TOP and BOTTOM, unlike the library's Position, which also has LEFT and
     * RIGHT.
     */
    public enum Position {
        TOP, BOTTOM
    }

    private final BubbleLayout bubbleLayout;
    private View clickedView;
    private Position position = Position.BOTTOM;
    private Auto auto;
    private boolean calBar;
    private boolean throughEvent = false;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubbleLayout = new BubbleLayout(context);
        setContentView(bubbleLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Puts the given view inside the bubble.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T addContentView(View view) {
        bubbleLayout.removeAllViews();
        bubbleLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position position) {
        this.position = position;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        this.clickedView = view;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T autoPosition(Auto auto) {
        this.auto = auto;
        return (T) this;
    }

    /**
     * true takes the status bar into account, so the bubble lines up with the clicked view in
     * windows laid out below it.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T calBar(boolean calBar) {
        this.calBar = calBar;
        return (T) this;
    }

    /**
     * throughEvent lets touches outside the bubble reach the screen below; cancelable closes the
     * bubble on a touch outside it.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setThroughEvent(boolean throughEvent, boolean cancelable) {
        this.throughEvent = throughEvent;
        setCanceledOnTouchOutside(cancelable);
        return (T) this;
    }

    @Override
    public void show() {
        placeBubble();
        super.show();
    }

    private void placeBubble() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.AT_MOST));
        int bubbleW = bubbleLayout.getMeasuredWidth();
        int bubbleH = bubbleLayout.getMeasuredHeight();

        int anchorLeft = screenW / 2, anchorTop = screenH / 2, anchorW = 0, anchorH = 0;
        if (clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            anchorLeft = location[0];
            anchorTop = location[1];
            anchorW = clickedView.getWidth();
            anchorH = clickedView.getHeight();
        }
        int statusBar = calBar ? statusBarHeight() : 0;
        int anchorCenterX = anchorLeft + anchorW / 2;

        Position shown = position;
        if (auto == Auto.UP_AND_DOWN) {
            int below = screenH - (anchorTop + anchorH);
            int above = anchorTop - statusBar;
            if (shown == Position.BOTTOM && below < bubbleH && above > below) {
                shown = Position.TOP;
            } else if (shown == Position.TOP && above < bubbleH && below > above) {
                shown = Position.BOTTOM;
            }
        }

        int x = Math.max(0, Math.min(screenW - bubbleW, anchorCenterX - bubbleW / 2));
        int y = shown == Position.BOTTOM ? anchorTop + anchorH : anchorTop - bubbleH;
        y = Math.max(0, y - statusBar);
        bubbleLayout.setArrow(shown == Position.BOTTOM, anchorCenterX - x);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0f;
        if (throughEvent) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        window.setAttributes(params);
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }
}
