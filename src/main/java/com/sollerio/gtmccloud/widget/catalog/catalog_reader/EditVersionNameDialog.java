/*
 * Dialog for entering a version name: it shows a title and a text field and passes only a
 * non-empty entry to its listener before closing, while cancel just closes it.
 */
package com.sollerio.gtmccloud.widget.catalog.catalog_reader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.FitDialog;

public class EditVersionNameDialog extends FitDialog {
    TextView titleView;
    EditText nameEditText;
    private Listener listener;

    /**
     * oldName prefills the field, and hint is shown while the field is empty. The title is a
     * string resource id.
     */
    public EditVersionNameDialog(Context context, @StringRes int title, String oldName, String hint) {
        super(context, R.layout.catalog_dialog_edit_version_name);

        titleView = (TextView) findViewById(R.id.title);
        nameEditText = (EditText) findViewById(R.id.name_et);

        titleView.setText(title);
        nameEditText.setText(oldName);
        nameEditText.setHint(hint);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.ok).setOnClickListener(this::onOkClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onOkClicked(View v) {
        String newName = nameEditText.getText().toString();
        // Empty means no characters at all, so a name of only spaces is accepted. setError("")
        // flags the field and keeps the dialog open.
        if (TextUtils.isEmpty(newName)) {
            nameEditText.setError("");
            return;
        }

        // Without a listener, OK still closes the dialog and the name is dropped.
        if (listener != null) {
            listener.onOk(newName);
        }

        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onOk(String newName);
    }
}
