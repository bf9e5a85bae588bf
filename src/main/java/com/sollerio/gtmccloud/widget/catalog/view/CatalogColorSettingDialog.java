/*
 * Shows a centered popup where the user picks one of five pen colors and a brush thickness, and
 * previews both on a sample bar before reporting them. onCreate wires the five swatches in layout
 * order, loads their images and color values from the shared pen color helper, and marks the
 * swatch whose value equals the color passed in. The swatch click handler and the seek bar
 * listener keep selectedIndex and the preview bar's color and height in step. The save button
 * hands the chosen color and size to the listener and dismisses, and the listener also hears every
 * dismissal.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatalogPenColorHelper;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.LinkedList;
import java.util.List;

public class CatalogColorSettingDialog extends CenterPopupView implements View.OnClickListener {
    /**
     * The order of these ids fixes each swatch's index, which must line up with the helper's image
     * and color arrays read in onCreate and with the branches of onClick.
     */
    int[] colorIds = new int[]{R.id.color_1, R.id.color_2, R.id.color_3, R.id.color_4, R.id.color_5};//畫筆顏色(共5種)
    public List<ImageView> mColorViews = new LinkedList<>();
    public SeekBar mBrushBar;
    public View mBrush;

    /**
     * Indexes both mColorViews and colorValues; if the initial color matches no entry it stays 0,
     * so the preview, and a save with no swatch click, use the first color.
     */
    private int selectedIndex = 0;//畫筆顏色選中的序號(默認為第一個)
    private int[] colorValues;
    private Context context;

    private int[] colorSrcRes;//顏色圖片的id數據
    int initialColor, initialBrushSize;

    //畫筆顏色&粗細 的改變 監聽事件 設置
    private OnColorSettingListener listener;

    private SeekBar.OnSeekBarChangeListener brushBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Resizes the preview on every change, whether it comes from dragging or from
            // setProgress.
            setBrushHeight(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public CatalogColorSettingDialog(@NonNull Context context, @ColorInt int initialColor, int initialBrushSize) {
        super(context);
        this.context = context;
        this.initialColor = initialColor;
        this.initialBrushSize = initialBrushSize;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.catalog_dialog_color_setting;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBrushBar = (SeekBar) findViewById(R.id.seek_bar);
        mBrush = findViewById(R.id.brush);
        //依次設置監聽以及初始化參數
        for (int i : colorIds) {
            ImageView colorView = (ImageView) findViewById(i);
            colorView.setOnClickListener(this);
            mColorViews.add(colorView);
        }
        CatalogPenColorHelper colorHelper = CatalogPenColorHelper.getInstance(context);
        colorSrcRes = colorHelper.getmSettingColorSrcRes();
        colorValues = colorHelper.getmColorInt();
        // Assumes the helper's image and color arrays each hold at least as many entries as there
        // are swatches.
        for (int i = 0; i < mColorViews.size(); i++) {
            ImageView colorView = mColorViews.get(i);
            colorView.setImageResource(colorSrcRes[i]);

            // When several entries share the initial value, the last match sets the index.
            if (initialColor == colorValues[i]) {//設置傳入的顏色為選中
                colorView.setSelected(true);
                selectedIndex = i;
            }
        }

        // The bar is zero-based while brush sizes start at 1: an initial size of 5 puts the thumb
        // at 4, and setBrushHeight(4) makes the preview 5 px tall.
        mBrushBar.setProgress(initialBrushSize - 1);
        // Attached after setProgress so the initial value does not go through the listener, and
        // the next line sizes the preview directly instead.
        mBrushBar.setOnSeekBarChangeListener(brushBarListener);
        setBrushHeight(initialBrushSize - 1);
        mBrush.setBackgroundColor(colorValues[selectedIndex]);

        findViewById(R.id.save).setOnClickListener(this::onSaveClicked);
    }

    private void onSaveClicked(View v) {
        if (listener != null) {
            // Converts the bar back to a brush size, so progress 4 is reported as 5.
            listener.onSettingChange(colorValues[selectedIndex], 1 + mBrushBar.getProgress());
        }
        dismiss();
    }

    public void setOnColorSettingListener(OnColorSettingListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the bar's zero-based progress and sets the preview height to progress + 1 pixels,
     * matching the size reported on save.
     */
    private void setBrushHeight(int progress) {

        ViewGroup.LayoutParams params = mBrush.getLayoutParams();
        params.height = progress + 1;
        mBrush.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The old swatch is cleared before the index moves so only one stays marked; a click from
        // a view with none of the five ids leaves the index as it was and marks the same swatch
        // again.
        mColorViews.get(selectedIndex).setSelected(false);

        int id = v.getId();
        if (id == R.id.color_1) {
            selectedIndex = 0;
        } else if (id == R.id.color_2) {
            selectedIndex = 1;
        } else if (id == R.id.color_3) {
            selectedIndex = 2;
        } else if (id == R.id.color_4) {
            selectedIndex = 3;
        } else if (id == R.id.color_5) {
            selectedIndex = 4;
        }

        Log.e("mSelectPosition", selectedIndex + "");

        mColorViews.get(selectedIndex).setSelected(true);
        mBrush.setBackgroundColor(colorValues[selectedIndex]);
    }



    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            // Runs on every dismissal, including the one after save, so after a save onDismiss
            // follows onSettingChange.
            listener.onDismiss();
        }
    }

    //常量參數更改(顏色和粗細)
    public interface OnColorSettingListener {
        void onSettingChange(@ColorInt int colorValue, int brushSize);

        void onDismiss();
    }
}
