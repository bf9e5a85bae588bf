/*
 * Shows a list of video quality options and reports the tapped position to a caller-supplied
 * listener. onCreate sets no content, so initList must run before the dialog is shown. initList
 * inflates the layout, binds the models through an ArrayAdapter, and sizes the window. A row tap
 * closes the dialog and then calls the listener.
 */
package com.sollerio.gtmccloud.widget.gsy_video.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.gsy_video.SwitchVideoModel;

import java.util.List;

/**
 * 切换视频清晰度的对话框
 */
public class SwitchVideoTypeDialog extends Dialog {

    private Context context;
    private List<SwitchVideoModel> models;
    private ListView listView = null;
    private ArrayAdapter<SwitchVideoModel> adapter = null;
    private OnListItemClickListener listener;

    /**
     * 初始化对象.
     *
     */
    public SwitchVideoTypeDialog(Context c) {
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
    }

    /**
     * 带数据的初始化.
     *
     * @param models 切换清晰度的数据模型集
     */
    public void initList(List<SwitchVideoModel> models, OnListItemClickListener listener) {

        // The listener is kept for the inner click handler, which calls it without a null check.
        this.listener = listener;
        this.models = models;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.switch_video_dialog, null);
        listView = (ListView) dialogView.findViewById(R.id.switch_dialog_list);
        setContentView(dialogView);
        // ArrayAdapter fills each row from the model's toString(), so that method sets the label
        // shown for each option.
        adapter = new ArrayAdapter<>(context, R.layout.switch_video_dialog_item, models);
        listView.setAdapter(adapter);
        SwitchVideoTypeDialog.OnItemClickListener listListener = new SwitchVideoTypeDialog.OnItemClickListener();
        listView.setOnItemClickListener(listListener);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 80% of the screen in pixels, cut to an int; for example, a 1080 px wide
        // screen gives 864.
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(attributes);
    }

    /**
     * 列表点击监听事件
     */
    private class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The dialog closes before the callback runs, and the position is the row index into
            // the models list passed to initList.
            dismiss();
            listener.onItemClick(position);
        }
    }

    public interface OnListItemClickListener {
        void onItemClick(int position);
    }
}
