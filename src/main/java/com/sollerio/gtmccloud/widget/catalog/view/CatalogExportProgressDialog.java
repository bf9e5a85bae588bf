/*
 * Shows a centered popup that tracks a file export. The caller pushes progress into the bar with
 * setProgress, calls finish when done to swap the bar for the share button and the success text,
 * and closes it with close. The file name given at construction is shown under the title until
 * finish replaces that line. Share and cancel clicks go straight to the listener without
 * dismissing, so setOnExportProgressListener must be called before either button can be tapped.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.lxj.xpopup.core.CenterPopupView;

public class CatalogExportProgressDialog extends CenterPopupView {

    MagicProgressBar progressBar;
    StateButton shareButton, cancelButton;
    TextView titleView, progressText;
    String fileName;

    OnExportProgressListener listener;

    public CatalogExportProgressDialog(@NonNull Context context, String fileName) {
        super(context);
        this.fileName = fileName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.catalog_dialog_export_progress;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        progressBar = findViewById(R.id.progressBar);
        shareButton = findViewById(R.id.share);
        cancelButton = findViewById(R.id.cancel);
        titleView = findViewById(R.id.title);
        progressText = findViewById(R.id.progress_tv);

        progressText.setText("檔名 : " + fileName);

        shareButton.setOnClickListener(this::onShareClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onShareClicked(View v) {
        listener.onShare();
    }

    private void onCancelClicked(View v) {
        listener.onCancel();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public void close() {
        dismiss();
    }

    /**
     * Forwards the value unchanged to the bar's smooth percent animation; onCreate must have run
     * first, since the bar is looked up there.
     */
    public void setProgress(float value) {
        progressBar.setSmoothPercent(value);
    }

    /**
     * Needs onCreate to have run as well; the share button becomes visible only here.
     */
    public void finish() {
        progressBar.setVisibility(GONE);
        shareButton.setVisibility(VISIBLE);
        shareButton.setNormalTextColor(0xFF3580F6);
        titleView.setText("匯出成功");
        progressText.setText("點擊前往進行分享");
    }

    public void setOnExportProgressListener(OnExportProgressListener listener) {
        this.listener = listener;
    }

    public interface OnExportProgressListener {
        void onShare();
        void onCancel();
    }

}
