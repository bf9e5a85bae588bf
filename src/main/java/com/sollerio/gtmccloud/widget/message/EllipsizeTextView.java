package com.sollerio.gtmccloud.widget.message;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that, when its text needs more than maxLines lines, cuts the text and ends the last
 * line with "…" plus a suffix such as a grey "read more". The full text is kept, so raising the
 * line limit shows more of it.
 */
public class EllipsizeTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";

    // No field initializers: TextView's constructor already calls setText and setMaxLines.
    private CharSequence fullText;
    private CharSequence ellipsizeText;
    /** How many more characters are taken off before the ellipsis, to leave a gap. */
    private int ellipsizeIndex;
    private boolean settingShownText;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * suffix follows the ellipsis of a cut text; index more characters are cut before it.
     */
    public void setEllipsizeText(CharSequence suffix, int index) {
        this.ellipsizeText = suffix == null ? "" : suffix;
        this.ellipsizeIndex = Math.max(0, index);
        showFullText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingShownText) {
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        showFullText();
    }

    private void showFullText() {
        CharSequence current = getText();
        if (fullText != null && current != null && !fullText.toString().equals(current.toString())) {
            setShownText(fullText);
        }
        requestLayout();
    }

    private void setShownText(CharSequence text) {
        settingShownText = true;
        try {
            super.setText(text, BufferType.NORMAL);
        } finally {
            settingShownText = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int maxLines = getMaxLines();
        if (width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE || fullText == null || fullText.length() == 0) {
            return;
        }
        if (lineCount(fullText, width) <= maxLines) {
            if (!fullText.toString().equals(getText().toString())) {
                setShownText(fullText);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            return;
        }
        // The longest start of the text that still fits with the ellipsis and suffix.
        int low = 0;
        int high = fullText.length();
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (lineCount(cut(mid), width) <= maxLines) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        CharSequence shown = cut(Math.max(0, low - ellipsizeIndex));
        if (!shown.toString().equals(getText().toString())) {
            setShownText(shown);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private CharSequence cut(int length) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText.subSequence(0, length));
        // A trailing line break would push the suffix onto a line of its own.
        while (builder.length() > 0 && Character.isWhitespace(builder.charAt(builder.length() - 1))) {
            builder.delete(builder.length() - 1, builder.length());
        }
        builder.append(ELLIPSIS).append(ellipsizeText == null ? "" : ellipsizeText);
        return builder;
    }

    private int lineCount(CharSequence text, int width) {
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getLineCount();
    }
}
