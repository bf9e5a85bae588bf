/*
 * Builds its list in code from two resource arrays, one TextView row per status name. It keeps the
 * rows in entries so setState can restyle them later. Each row's click listener captures its own
 * index and goes through onItemClick, which reports that index and then closes the bubble.
 * setState changes only typefaces, so it can be called before or after the listener is set.
 */
package com.sollerio.gtmccloud.message.ui.popView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;
import com.xujiaji.happybubble.BubbleDialog;

/**
 * The bubble list of thread statuses (message_status), each with its colour dot. The current
 * status, set with setState (1-based), is shown in bold. A tap gives the listener the 0-based
 * index of the entry and closes the bubble.
 */
public class StatusPopupView extends BubbleDialog {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener clickListener;
    private final TextView[] entries;

    public StatusPopupView(Context context) {
        super(context);
        String[] names = context.getResources().getStringArray(R.array.message_status);
        int[] colors = context.getResources().getIntArray(R.array.status_colors);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // The row count follows the names array, and the colours are looked up by the same index.
        entries = new TextView[names.length];
        for (int i = 0; i < names.length; i++) {
            TextView entry = new TextView(context);
            entry.setText(names[i]);
            entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            entry.setTextColor(0xFF2B2B2B);
            entry.setGravity(Gravity.CENTER_VERTICAL);
            // Sizes are in dp converted to pixels: with density 2 the minimum width is 240 px and
            // the padding is 24, 20, 32, 20.
            entry.setMinWidth((int) (120 * density));
            entry.setPadding((int) (12 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The colour array may be shorter than the names, and rows past its end get a grey
            // dot.
            dot.setColor(i < colors.length ? colors[i] : 0xFF999999);
            int size = (int) (10 * density);
            // Without setSize the oval has no intrinsic size, which
            // setCompoundDrawablesWithIntrinsicBounds needs to lay it out.
            dot.setSize(size, size);
            entry.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
            entry.setCompoundDrawablePadding((int) (10 * density));
            TypedValue ripple = new TypedValue();
            // The ripple is applied only when the theme resolves the attribute; otherwise the row
            // keeps no background.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)) {
                entry.setBackgroundResource(ripple.resourceId);
            }
            // A lambda can capture only an effectively final value, so each row keeps its own copy
            // of i.
            final int position = i;
            entry.setOnClickListener(v -> onItemClick(position));
            list.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            entries[i] = entry;
        }
        addContentView(list);
    }

    private void onItemClick(int position) {
        if (clickListener != null) {
            clickListener.onClick(position);
        }
        // The bubble closes after every tap, even when no listener is set.
        dismiss();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Marks the current status, a 1-based id; other values mark nothing.
     */
    public void setState(int statusId) {
        for (int i = 0; i < entries.length; i++) {
            // For example, statusId 3 bolds entries[2] and sets the rest to normal, while 0 or a
            // value above the row count sets every row to normal.
            entries[i].setTypeface(null, i == statusId - 1 ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
