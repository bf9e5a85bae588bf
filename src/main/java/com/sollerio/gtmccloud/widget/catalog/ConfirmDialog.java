/*
 * Two-button confirmation dialog built on FitDialog's dialog_confirm layout, with its title taken
 * from a string resource. Cancel only closes it, while OK first calls the optional listener and
 * then closes.
 */
package com.sollerio.gtmccloud.widget.catalog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.sollerio.gtmccloud.R;

public class ConfirmDialog extends FitDialog {

    TextView titleView;
    private Listener listener;

    
    public ConfirmDialog(Context context, @StringRes int title) {
        super(context, R.layout.dialog_confirm);

        titleView =(TextView) findViewById(R.id.title);

        titleView.setText(title);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);

        findViewById(R.id.ok).setOnClickListener(this::onOkClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still open; onDismissed follows.
     */
    private void onOkClick(View view) {
        if (listener != null) {
            listener.onOk();
        }

        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the OK button only; cancel has no callback.
     */
    public interface Listener {
        void onOk();
    }
}
