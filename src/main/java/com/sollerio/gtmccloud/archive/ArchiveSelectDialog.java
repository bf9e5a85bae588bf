/*
 * Shows a small rounded dialog with two options and reports which one was tapped. The constructor
 * flags choose the title and labels. catalogMode with onlineMode lists the online and download
 * catalog options under the layout's default title. catalogMode alone switches to file link and
 * file download with the file selection titles. Without catalogMode, the catalog options appear
 * under a title chosen by onlineMode. A tap passes the option's index to the callback and
 * dismisses the dialog; the exit button only dismisses.
 */
package com.sollerio.gtmccloud.archive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.base.FlycoDialog.BaseDialog;
import com.sollerio.gtmccloud.base.FlycoDialog.animation.FadeExit;
import com.sollerio.gtmccloud.base.FlycoDialog.animation.ZoomInEnter;
import com.sollerio.gtmccloud.databinding.ArchiveDialogSelectBinding;
import com.sollerio.gtmccloud.databinding.ArchiveDialogSelectItemBinding;
import com.sollerio.gtmccloud.widget.StaticMethodPack;

public class ArchiveSelectDialog extends BaseDialog<ArchiveSelectDialog> {

    /**
     * Every option tap calls this with no null check, so it must be non-null.
     */
    private RequestCallBack callback;

    public interface RequestCallBack {
        public void response(int id);
    }

    ArchiveDialogSelectBinding binding;
    Context dialogContext;
    boolean onlineMode;
    boolean catalogMode;

    public ArchiveSelectDialog(Context context, boolean onlineMode, boolean catalogMode, RequestCallBack callback) {
        super(context);
        this.callback = callback;
        this.onlineMode = onlineMode;
        this.catalogMode = catalogMode;
        dialogContext = context;


    }

    @Override
    public View onCreateView() {
        // Tablets get a narrower width scale, 0.4, and other devices get 0.6.
        if (StaticMethodPack.isPad(getContext())) {
            widthScale(0.4f);
        } else {
            widthScale(0.6f);
        }


        showAnim(new ZoomInEnter());
        dismissAnim(new FadeExit());
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.archive_dialog_select, null, false);
        binding.getRoot().setBackgroundDrawable(cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));

        if (catalogMode) {
            if(onlineMode) {
                // The array order sets the ids sent to the callback: 0 for the first label and 1
                // for the second.
                String[] item_str = new String[]{dialogContext.getString(R.string.catalog_online), dialogContext.getString(R.string.catalog_download)};

                for (int i = 0; i < item_str.length; i++) {
                    ArchiveDialogSelectItemBinding item_binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.archive_dialog_select_item, null, false);
                    item_binding.setVariable(BR.name, item_str[i]);
                    // The value is copied to a final local because the lambda cannot capture the
                    // loop variable i, which keeps changing.
                    final int position = i;
                    item_binding.title.setOnClickListener((v)->onCatalogOptionClick(position, v));
                    // The last row hides its divider so that no line trails after the final
                    // option.
                    if (i == item_str.length - 1) {
                        item_binding.line.setVisibility(View.GONE);
                    }
                    binding.contentLayout.addView(item_binding.getRoot());
                }
            }else{
                // In this branch both title views are replaced and the labels become link and
                // download, but they are still reported as ids 0 and 1.
                binding.title.setText(R.string.file_select_title);
                binding.test.setText(R.string.file_select_title2);
                String[] item_str = new String[]{dialogContext.getString(R.string.file_link), dialogContext.getString(R.string.file_download)};

                for (int i = 0; i < item_str.length; i++) {
                    ArchiveDialogSelectItemBinding item_binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.archive_dialog_select_item, null, false);
                    item_binding.setVariable(BR.name, item_str[i]);
                    final int position = i;
                    item_binding.title.setOnClickListener((v)->onFileOptionClick(position, v));
                    if (i == item_str.length - 1) {
                        item_binding.line.setVisibility(View.GONE);
                    }
                    binding.contentLayout.addView(item_binding.getRoot());
                }
            }
        } else {
            // Outside catalogMode only the title depends on onlineMode; the options and their ids
            // are the same either way.
            if (onlineMode) {
                binding.title.setText(R.string.catalog_select_title);
            } else {
                binding.title.setText(R.string.catalog_select_title3);
            }
            String[] item_str = new String[]{dialogContext.getString(R.string.catalog_online), dialogContext.getString(R.string.catalog_download)};

            for (int i = 0; i < item_str.length; i++) {
                ArchiveDialogSelectItemBinding item_binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.archive_dialog_select_item, null, false);
                item_binding.setVariable(BR.name, item_str[i]);
                final int position = i;
                item_binding.title.setOnClickListener((v)->onSelectOptionClick(position, v));
                if (i == item_str.length - 1) {
                    item_binding.line.setVisibility(View.GONE);
                }
                binding.contentLayout.addView(item_binding.getRoot());
            }
        }
        return binding.getRoot();
    }

    /**
     * All three option handlers behave the same way: they report the index to the callback and
     * then close the dialog.
     */
    private void onCatalogOptionClick(int id, View v) {
        callback.response(id);
        dismiss();
    }

    private void onFileOptionClick(int id, View v) {
        callback.response(id);
        dismiss();
    }

    private void onSelectOptionClick(int id, View v) {
        callback.response(id);
        dismiss();
    }

    private void onExitClick(View view) {
        dismiss();
    }

    /**
     * Wires the exit button through binding, which onCreateView creates, so onCreateView must have
     * run before this.
     */
    @Override
    public void setUiBeforShow() {
        binding.exit.setOnClickListener((v)->onExitClick(v));
    }

    /**
     * Builds a plain GradientDrawable filled with the given color and rounded by the given radius,
     * in pixels.
     */
    public Drawable cornerDrawable(int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
