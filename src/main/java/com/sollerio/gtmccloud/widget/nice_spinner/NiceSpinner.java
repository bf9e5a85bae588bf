/*
 * Shows the selected string of a list as single-line text and opens that list in a modal drop-down
 * under itself when tapped. attachDataSource refills the items list in place. The drop-down's
 * ArrayAdapter wraps that same list, so a later data change only needs notifyDataSetChanged. The
 * popup and adapter are created on the first tap. Both a data change and a popup click go through
 * setSelectedIndex, which keeps selectedIndex and the text in step, but only a click reaches the
 * listener. onDraw paints the arrow in the extra right padding that the constructor reserves.
 */
package com.sollerio.gtmccloud.widget.nice_spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view that shows the selected entry of a list, with a small arrow; a tap opens the list
 * below it, and picking an entry selects it and tells the item-selected listener (with the
 * entry's index in the attached list).
 */
public class NiceSpinner extends AppCompatTextView {

    /**
     * Also the adapter's backing list, so it is cleared and refilled rather than replaced, letting
     * an existing adapter see the new entries.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * -1 means nothing is selected, before any data or after an empty data source; showDropDown
     * then marks no row.
     */
    private int selectedIndex = -1;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private ListPopupWindow popup;
    private ArrayAdapter<String> adapter;

    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();
    /**
     * Arrow width in pixels (10 dp). At density 2 it is 20 px, and the constructor adds 40 px of
     * right padding so the text ends before the arrow.
     */
    private final int arrowSize;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arrowSize = (int) (10 * density);
        if (getBackground() == null) {
            // Without a background from the layout, the spinner is a light rounded box, so its
            // text stays readable on any bar colour.
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            // The stroke is at least 1 px, so at density 0.75 the border still shows.
            box.setStroke((int) Math.max(1, density), Color.parseColor("#FFCCCCCC"));
            box.setCornerRadius(4 * density);
            setBackground(box);
            setTextColor(Color.parseColor("#FF333333"));
            int pad = (int) (10 * density);
            // Only the left and right padding change; the top and bottom padding are kept.
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        // Runs after any default padding is set, so the arrow room is added on top of it; at
        // density 3 arrowSize is 30 and a right padding of 30 becomes 90.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + arrowSize * 2, getPaddingBottom());
        setClickable(true);
        setOnClickListener(v -> showDropDown());
    }

    /**
     * Replaces the entries and selects the first one (without telling the listener).
     */
    public void attachDataSource(List<String> dataset) {
        items.clear();
        if (dataset != null)
            items.addAll(dataset);
        // The adapter exists only after the first tap; before that there is nothing to notify.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            selectedIndex = -1;
            setText("");
        } else {
            setSelectedIndex(0);
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Shows the entry at the index as selected, without telling the listener.
     */
    public void setSelectedIndex(int position) {
        // An out-of-range index is ignored, leaving the selection and the text unchanged.
        if (position < 0 || position >= items.size())
            return;
        selectedIndex = position;
        setText(items.get(position));
    }

    private void showDropDown() {
        // With no entries a tap does nothing, and no popup is built.
        if (items.isEmpty())
            return;
        if (popup == null) {
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
            popup = new ListPopupWindow(getContext());
            popup.setAdapter(adapter);
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setOnItemClickListener(this::onEntryClick);
        }
        // The list is at least 12 arrow widths (120 dp) wide, so an 80 dp spinner still opens a
        // 120 dp list.
        popup.setWidth(Math.max(getWidth(), arrowSize * 12));
        popup.show();
        // The popup's ListView exists only after show(), so the current row is checked and
        // scrolled to afterwards.
        ListView list = popup.getListView();
        if (list != null && selectedIndex >= 0) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(selectedIndex, true);
            list.setSelection(selectedIndex);
        }
    }

    private void onEntryClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same items list that the adapter shows.
        popup.dismiss();
        setSelectedIndex(position);
        if (onItemSelectedListener != null)
            onItemSelectedListener.onItemSelected(parent, view, position, id);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Down-pointing arrow at the end, in the text colour.
        arrowPaint.setColor(getCurrentTextColor());
        // The arrow tip is arrowSize from the right edge, and the triangle is arrowSize wide and
        // arrowSize/2 tall. With a width of 300 and an arrowSize of 20, the points are (260,
        // cy-5), (280, cy-5) and (270, cy+5).
        float right = getWidth() - arrowSize;
        float cy = getHeight() / 2f;
        arrowPath.reset();
        arrowPath.moveTo(right - arrowSize, cy - arrowSize / 4f);
        arrowPath.lineTo(right, cy - arrowSize / 4f);
        arrowPath.lineTo(right - arrowSize / 2f, cy + arrowSize / 4f);
        arrowPath.close();
        canvas.drawPath(arrowPath, arrowPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes an open popup so it does not outlive the view it is anchored to.
        if (popup != null && popup.isShowing())
            popup.dismiss();
        super.onDetachedFromWindow();
    }
}
