package com.sollerio.gtmccloud.message.module.PromptDialog;

import android.graphics.Color;

/**
 * One button of a PromptDialog alert: its text, colours and what a tap does. With delayClick the
 * listener runs after the alert has closed, otherwise at once.
 */
public class PromptButton {
    private final String text;
    private final PromptButtonListener listener;
    private int textColor = 0xFF2B2B2B;
    private int focusBacColor = Color.LTGRAY;
    private boolean delayClick = false;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getFocusBacColor() {
        return focusBacColor;
    }

    /**
     * Background colour while the button is pressed.
     */
    public void setFocusBacColor(int focusBacColor) {
        this.focusBacColor = focusBacColor;
    }

    public boolean isDelyClick() {
        return delayClick;
    }

    public void setDelyClick(boolean delayClick) {
        this.delayClick = delayClick;
    }
}
