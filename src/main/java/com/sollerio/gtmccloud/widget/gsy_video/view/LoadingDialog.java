/*
 * Shows a modal loading dialog: the constructor applies the dialog style and keeps the context,
 * and onCreate inflates the loading layout and turns off both ways a user could cancel it.
 */
package com.sollerio.gtmccloud.widget.gsy_video.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.sollerio.gtmccloud.R;

/**
 * 加载中的对话框
 */
public class LoadingDialog extends Dialog {
    private Context context;

    /**
     * 初始化对象.
     *
     */
    public LoadingDialog(Context c) {
        super(c, R.style.dialog_style);
        context = c;
    }

    /**
     * 初始化后的处理.
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        setContentView(contentView);
        // With outside touches and the back key both unable to cancel it, the dialog goes away
        // only when code dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
