/*
 * Draws a row of small translucent dots with one white selected dot, whose place and size follow a
 * ViewPager's scroll. attachToViewpager registers the view as the pager's page-change listener and
 * copies the page count and current page. After that, onPageScrolled stores the page and scroll
 * fraction and redraws. onDraw centres the dots with dotX and shrinks the selected dot while the
 * next one grows by the same fraction. A closed path of two quadratic curves joins the two dots.
 * The page count is read only in attachToViewpager, so it must be called again after the adapter
 * changes.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Dot page indicator of the picture preview. The selected dot flows to the next one while the
 * pager scrolls: it shrinks, the next one swells, and a curved neck joins the two.
 */
public class BezierBannerView extends View implements ViewPager.OnPageChangeListener {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * Sizes in pixels, set from dp in the constructor: dot radius, selected radius, and the
     * distance between dot centres.
     */
    private float radius;
    private float selectedRadius;
    private float spacing;

    private int count;
    /**
     * position is the page at the left of the current scroll; offset runs from 0 to 1 toward page
     * position + 1.
     */
    private int position;
    private float offset;

    public BezierBannerView(Context context) {
        this(context, null);
    }

    public BezierBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 this gives radius 6 px, selectedRadius 10 px and spacing 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3f * density;
        selectedRadius = 5f * density;
        spacing = 12f * density;
        dotPaint.setColor(Color.parseColor("#88FFFFFF"));
        selectedPaint.setColor(Color.WHITE);
    }

    /**
     * Follows the pager's pages and scrolling.
     */
    public void attachToViewpager(ViewPager viewPager) {
        // Removing first keeps a repeated attach from registering twice, which would deliver each
        // scroll event twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getCount();
        position = viewPager.getCurrentItem();
        offset = 0f;
        // A new layout is needed because the measured width depends on count.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits every centre plus one selected radius at each end. With 5 dots at density
        // 2 that is 20 + 4 × 24 = 116 px plus padding; adding 0.5 before the cast rounds to the
        // nearest pixel.
        int width = (int) (getPaddingLeft() + getPaddingRight() + selectedRadius * 2
                + Math.max(0, count - 1) * spacing + 0.5f);
        int height = (int) (getPaddingTop() + getPaddingBottom() + selectedRadius * 2 + 0.5f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float dotX(int i) {
        float contentWidth = selectedRadius * 2 + Math.max(0, count - 1) * spacing;
        // The run of dots is centred on the whole view width. The first centre sits selectedRadius
        // in from the run's start, so a full-size selected dot is not cut off.
        float start = (getWidth() - contentWidth) / 2f + selectedRadius;
        return start + i * spacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0)
            return;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++)
            canvas.drawCircle(dotX(i), cy, radius, dotPaint);

        float fromX = dotX(position);
        // With no scroll fraction, or on the last page, only one full selected dot is drawn.
        if (offset <= 0f || position + 1 >= count) {
            canvas.drawCircle(fromX, cy, selectedRadius, selectedPaint);
            return;
        }
        float toX = dotX(position + 1);
        // The two radii always add up to radius + selectedRadius. With 6 and 10 px, offset 0.25
        // gives fromR 9 and toR 7.
        float fromR = selectedRadius - (selectedRadius - radius) * offset;
        float toR = radius + (selectedRadius - radius) * offset;
        canvas.drawCircle(fromX, cy, fromR, selectedPaint);
        canvas.drawCircle(toX, cy, toR, selectedPaint);

        // The neck between the two dots: its waist is thinnest half way.
        float midX = (fromX + toX) / 2f;
        // With radius 6 and selectedRadius 10 px, offset 0.5 gives 8 × 0.4 + 1 × 1.8 = 5 px, and
        // offset 0.1 gives 6.4 × 0.4 + 0.2 × 1.8 ≈ 2.9 px.
        float waist = Math.min(fromR, toR) * 0.4f + (1f - Math.abs(offset - 0.5f) * 2f) * radius * 0.3f;
        path.reset();
        // Outline: along the top from dot to dot, bending toward the waist, down the right side of
        // the next dot, then back along the bottom.
        path.moveTo(fromX, cy - fromR);
        path.quadTo(midX, cy - waist, toX, cy - toR);
        path.lineTo(toX, cy + toR);
        path.quadTo(midX, cy + waist, fromX, cy + fromR);
        path.close();
        canvas.drawPath(path, selectedPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE)
            invalidate();
    }
}
