package com.sollerio.gtmccloud.message.module.PromptDialog;

/**
 * Called when a PromptButton of an alert is tapped.
 */
public interface PromptButtonListener {
    void onClick(PromptButton button);
}
