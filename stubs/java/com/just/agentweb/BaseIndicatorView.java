// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The loading indicator AgentWeb lays over the top edge of its WebView. AgentWeb shows it when a
 * page starts, feeds it the load progress (0..100) and hides it when the page is done.
 */
public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void reset() {
        setProgress(0);
    }

    public abstract void setProgress(int newProgress);

    /**
     * Where the indicator sits inside AgentWeb's frame; the default is a 3dp strip at the top.
     */
    public LayoutParams offerLayoutParams() {
        int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        return new LayoutParams(LayoutParams.MATCH_PARENT, height);
    }
}
