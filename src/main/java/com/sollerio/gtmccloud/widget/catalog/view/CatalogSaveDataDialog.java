/*
 * Shows a centered popup for entering a name, with the title, prefilled text and hint all given at
 * construction. OK rejects empty text by flagging the field with an error and keeping the popup
 * open; otherwise it passes the text, untrimmed, to the listener and dismisses. Cancel only
 * dismisses, and no callback reports the dismissal.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CatalogSaveDataDialog extends CenterPopupView {

    TextView titleView;
    EditText nameEdit;
    private Listener listener;
    int titleRes;
    String initialText, hintText;

    public CatalogSaveDataDialog(@NonNull Context context, int titleRes, String initialText, String hintText) {
        super(context);
        this.titleRes = titleRes;
        this.initialText = initialText;
        this.hintText = hintText;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.catalog_dialog_edit_version_name;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.title);
        nameEdit = findViewById(R.id.name_et);

        titleView.setText(titleRes);
        nameEdit.setText(initialText);
        nameEdit.setHint(hintText);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.ok).setOnClickListener(this::onOkClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onOkClicked(View v) {
        String name = nameEdit.getText().toString();

        // TextUtils.isEmpty is true only for zero length, so a name made only of spaces is
        // accepted.
        if (TextUtils.isEmpty(name)) {
            // An empty error message still shows the error icon on the field.
            nameEdit.setError("");
        } else {
            if (listener != null) {
                listener.onOk(name);
            }
            dismiss();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onOk(String name);
    }

}
