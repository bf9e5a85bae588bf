/*
 * Keeps three sets of values per state and renders them through two objects: a ColorStateList for
 * the text, and a StateListDrawable built once over three GradientDrawables. The StateListDrawable
 * holds those same drawable instances, so the setters only change the drawables for the background
 * to follow. Pressed and disabled values that are not given copy the normal ones at setup. In
 * round mode the corner radius depends on the height, so it is set again on each size change.
 */
package com.sollerio.gtmccloud.message.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.sollerio.gtmccloud.R;

/**
 * A flat button whose background (fill, stroke, corner radius) and text colour are set per state:
 * normal, pressed and disabled ("unable"). Values come from the StateButton attributes and can be
 * changed later through the setters, which rebuild the drawables.
 */
public class StateButton extends AppCompatButton {

    /**
     * Text colours per state; pressed and unable copy the normal colour when their attribute is
     * absent.
     */
    private int normalTextColor;
    private int pressedTextColor;
    private int unableTextColor;

    /**
     * Fill colours; the normal fill defaults to 0, a fully transparent colour.
     */
    private int normalBackgroundColor;
    private int pressedBackgroundColor;
    private int unableBackgroundColor;

    private int normalStrokeColor;
    private int pressedStrokeColor;
    private int unableStrokeColor;

    /**
     * Stroke widths are in pixels, with a normal default of 0.
     */
    private int normalStrokeWidth;
    private int pressedStrokeWidth;
    private int unableStrokeWidth;

    /**
     * The corner radius in pixels from sb_radius, used only when round is false.
     */
    private float radius;
    /** true gives a pill shape: the radius follows half the height. */
    private boolean round;

    /**
     * These instances are the entries of the StateListDrawable set in setup, so editing them
     * changes what is shown.
     */
    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private final GradientDrawable unableBackground = new GradientDrawable();

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        // No theme button style: its background tint would colour over the state drawables.
        this(context, attrs, 0);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        // The current text colour is read before the attributes, so the XML or theme text colour
        // becomes the normal fallback.
        int defaultText = getCurrentTextColor();
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StateButton);
        normalTextColor = a.getColor(R.styleable.StateButton_normalTextColor, defaultText);
        // If only normalTextColor is given, pressed and unable both copy it, and pressing changes
        // nothing in the text.
        pressedTextColor = a.getColor(R.styleable.StateButton_pressedTextColor, normalTextColor);
        unableTextColor = a.getColor(R.styleable.StateButton_unableTextColor, normalTextColor);

        normalBackgroundColor = a.getColor(R.styleable.StateButton_normalBackgroundColor, 0);
        pressedBackgroundColor = a.getColor(R.styleable.StateButton_pressedBackgroundColor, normalBackgroundColor);
        unableBackgroundColor = a.getColor(R.styleable.StateButton_unableBackgroundColor, normalBackgroundColor);

        normalStrokeColor = a.getColor(R.styleable.StateButton_normalStrokeColor, 0);
        pressedStrokeColor = a.getColor(R.styleable.StateButton_pressedStrokeColor, normalStrokeColor);
        unableStrokeColor = a.getColor(R.styleable.StateButton_unableStrokeColor, normalStrokeColor);

        normalStrokeWidth = a.getDimensionPixelSize(R.styleable.StateButton_normalStrokeWidth, 0);
        pressedStrokeWidth = a.getDimensionPixelSize(R.styleable.StateButton_pressedStrokeWidth, normalStrokeWidth);
        unableStrokeWidth = a.getDimensionPixelSize(R.styleable.StateButton_unableStrokeWidth, normalStrokeWidth);

        // The dimension is read as whole pixels and stored as a float.
        radius = a.getDimensionPixelSize(R.styleable.StateButton_sb_radius, 0);
        round = a.getBoolean(R.styleable.StateButton_sb_round, false);
        a.recycle();

        setClickable(true);
        setFocusable(true);
        // These calls clear the button defaults of all caps and minimum sizes so the button wraps
        // its content. The minimums are cleared both on TextView and on View, because the two are
        // separate values.
        setAllCaps(false);
        setGravity(Gravity.CENTER);
        setMinWidth(0);
        setMinimumWidth(0);
        setMinHeight(0);
        setMinimumHeight(0);
        // Dropping the state list animator leaves the press feedback to the drawables alone.
        setStateListAnimator(null);
        applyTextColors();
        // getHeight() is still 0 here, so a round button gets radius 0 until onSizeChanged sets
        // the real value.
        applyBackgrounds();
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. A disabled button that is pressed
        // therefore shows the unable drawable, and the empty set last catches every other state.
        states.addState(new int[]{-android.R.attr.state_enabled}, unableBackground);
        states.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        states.addState(new int[]{}, normalBackground);
        setBackground(states);
    }

    private void applyTextColors() {
        // Uses the same state order as the backgrounds, and each colour below pairs with the state
        // at the same index.
        int[][] states = new int[][]{
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        };
        super.setTextColor(new ColorStateList(states, new int[]{unableTextColor, pressedTextColor, normalTextColor}));
    }

    private void applyBackgrounds() {
        normalBackground.setColor(normalBackgroundColor);
        normalBackground.setStroke(normalStrokeWidth, normalStrokeColor);
        pressedBackground.setColor(pressedBackgroundColor);
        pressedBackground.setStroke(pressedStrokeWidth, pressedStrokeColor);
        unableBackground.setColor(unableBackgroundColor);
        unableBackground.setStroke(unableStrokeWidth, unableStrokeColor);
        applyRadius();
    }

    private void applyRadius() {
        // In round mode a height of 48 gives radius 24, a pill shape.
        float r = round ? getHeight() / 2f : radius;
        normalBackground.setCornerRadius(r);
        pressedBackground.setCornerRadius(r);
        unableBackground.setCornerRadius(r);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only round mode depends on the size, so a fixed radius is left as it is.
        if (round) {
            applyRadius();
        }
    }

    /**
     * Sets the text colour of every state at once, as for a plain TextView.
     */
    @Override
    public void setTextColor(int color) {
        // All three states get the colour, which replaces any per-state colours from XML.
        normalTextColor = color;
        pressedTextColor = color;
        unableTextColor = color;
        applyTextColors();
    }

    /**
     * Only the normal colour changes: pressed and unable keep the values copied at setup, even if
     * those were copied from the old normal colour.
     */
    public void setNormalTextColor(int color) {
        normalTextColor = color;
        applyTextColors();
    }

    /**
     * The pressed drawable keeps its own colour, even when that colour was copied from the normal
     * one at setup.
     */
    public void setNormalBackgroundColor(int color) {
        normalBackgroundColor = color;
        normalBackground.setColor(color);
    }

    public void setPressedBackgroundColor(int color) {
        pressedBackgroundColor = color;
        pressedBackground.setColor(color);
    }

    public void setNormalStrokeColor(int color) {
        normalStrokeColor = color;
        // The stored width is reused so that changing the colour keeps the stroke width.
        normalBackground.setStroke(normalStrokeWidth, color);
    }

    public void setNormalStrokeWidth(int width) {
        normalStrokeWidth = width;
        // The stored colour is reused so that changing the width keeps the stroke colour.
        normalBackground.setStroke(width, normalStrokeColor);
    }
}
