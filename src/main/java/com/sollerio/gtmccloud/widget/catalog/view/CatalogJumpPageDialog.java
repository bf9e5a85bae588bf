/*
 * Shows a centered popup, reusing the version name layout, that asks for a page number and shows
 * the range 1 to maxPage as the hint. OK passes the raw text to the listener as typed, with no
 * parsing or range check, and then dismisses; cancel only dismisses. The listener's onDismiss runs
 * on every dismissal, so after OK it follows onOk.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CatalogJumpPageDialog extends CenterPopupView {

    TextView titleView;
    EditText nameEdit;
    private int maxPage;
    private Listener listener;

    public CatalogJumpPageDialog(@NonNull Context context, int maxPage) {
        super(context);
        this.maxPage = maxPage;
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

        titleView.setText(R.string.page);
        nameEdit.setHint("1 - " + maxPage);
        // The keyboard is numeric and allows a sign and a decimal point, but the field can still
        // be left empty, so onOk may receive an empty string.
        nameEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.ok).setOnClickListener(this::onOkClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onOkClicked(View v) {
        String name = nameEdit.getText().toString();

        if (listener != null) {
            listener.onOk(name);
        }
        dismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface Listener {
        void onOk(String name);
        void onDismiss();
    }
}
