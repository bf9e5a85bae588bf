/*
 * A page-number handle that PDFView drives through ScrollHandle. setupLayout attaches it to the
 * view's right edge for vertical swiping or to its bottom for horizontal swiping. setScroll moves
 * it along that edge and shows it, and hideDelayed schedules it to disappear. Dragging the handle
 * works the other way: its position divided by the track length becomes the document's position
 * offset. The handler holds at most one pending hide, because hideDelayed removes the previous one
 * before posting.
 */
package com.sollerio.gtmccloud.widget.pdf_handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

/**
 * Page handle on the edge of the PDF view: shows the current page number next to the scroll
 * position, and dragging it scrolls through the document. It hides itself a moment after the
 * scrolling stops.
 */
public class PdfScrollHandle extends RelativeLayout implements ScrollHandle {

    /**
     * Milliseconds between hideDelayed and the handle disappearing.
     */
    private static final int HIDE_DELAY = 1000;

    private final TextView pageText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hide;
    /**
     * The handle is 48 × 36 dp in both orientations.
     */
    private final int widthPx;
    private final int heightPx;

    private PDFView pdfView;
    /**
     * Distance between the finger and the handle's leading edge at touch down, so a drag moves the
     * handle without making it jump to the finger.
     */
    private float touchOffset;

    public PdfScrollHandle(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        widthPx = (int) (48 * density);
        heightPx = (int) (36 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC424242"));
        background.setCornerRadius(8 * density);
        setBackground(background);

        pageText = new TextView(context);
        pageText.setTextColor(Color.WHITE);
        pageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        pageText.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(pageText, lp);
        // Starts hidden; the first setScroll makes it visible.
        setVisibility(INVISIBLE);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        LayoutParams lp;
        if (pdfView.isSwipeVertical()) {
            lp = new LayoutParams(widthPx, heightPx);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            lp = new LayoutParams(widthPx, heightPx);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        pdfView.addView(this, lp);
    }

    @Override
    public void destroyLayout() {
        // Cancels a pending hide so it cannot run after the handle is removed.
        handler.removeCallbacks(hideRunnable);
        if (pdfView != null)
            pdfView.removeView(this);
    }

    /**
     * @param position scroll position through the document, 0..1
     */
    @Override
    public void setScroll(float position) {
        // If the handle is already visible, the pending hide is cancelled so it stays up while
        // scrolling continues.
        if (!shown())
            show();
        else
            handler.removeCallbacks(hideRunnable);
        if (pdfView != null)
            place(position * track());
    }

    private float track() {
        if (pdfView == null)
            return 0f;
        // The track is the travel length, the view's size minus the handle's size; a view height
        // of 1200 with a 72 px handle gives 1128.
        return pdfView.isSwipeVertical() ? pdfView.getHeight() - getHeight() : pdfView.getWidth() - getWidth();
    }

    private void place(float pos) {
        // Clamps so the handle stays inside the view: -10 becomes 0. If the track is negative, the
        // result is 0.
        pos = Math.max(0f, Math.min(track(), pos));
        if (pdfView.isSwipeVertical())
            setY(pos);
        else
            setX(pos);
        invalidate();
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = String.valueOf(pageNum);
        // Repeated calls for the same page leave the text untouched.
        if (!text.contentEquals(pageText.getText()))
            pageText.setText(text);
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void hideDelayed() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no document, no pages, or a document that fits the view, there is nothing to
        // scroll, so the default handling applies.
        if (pdfView == null || pdfView.getPageCount() <= 0 || pdfView.documentFitsView())
            return super.onTouchEvent(event);
        boolean vertical = pdfView.isSwipeVertical();
        float raw = vertical ? event.getRawY() : event.getRawX();
        float own = vertical ? getY() : getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so it does not fight the drag.
                pdfView.stopFling();
                handler.removeCallbacks(hideRunnable);
                touchOffset = raw - own;
                return true;
            case MotionEvent.ACTION_MOVE: {
                place(raw - touchOffset);
                float t = track();
                // The fraction is read back from the clamped position, so it stays within 0..1; a
                // y of 564 on a track of 1128 gives 0.5. The t > 0 check avoids dividing by zero.
                if (t > 0)
                    pdfView.setPositionOffset((vertical ? getY() : getX()) / t, false);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hideDelayed();
                // After release the document snaps to a page and the handle is scheduled to hide.
                pdfView.performPageSnap();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
