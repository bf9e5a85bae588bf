/*
 * Shows a non-cancelable, untitled, transparent dialog with a label carrying the post-processing
 * message; its progress layout stays invisible. Nothing here starts or ends any work, so whoever
 * shows the dialog decides when to dismiss it. On destroy it stops the download context if one has
 * been stored in the package-visible field.
 */
package com.sollerio.gtmccloud.message.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.DialogHomeProgressBinding;
import com.liulishuo.okdownload.DownloadContext;

@SuppressLint("ValidFragment")
public class ProcessDialogFragment extends DialogFragment {
    DialogHomeProgressBinding binding;
    DownloadContext downloadContext;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //針對進度Dialog實作Dialog的style
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_home_progress, container, false);
        binding.tvLoading.setText(R.string.message_post_process);
        // Kept invisible; no code here feeds it a percentage.
        binding.progressLayout.setVisibility(View.INVISIBLE);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if(downloadContext!=null){
            downloadContext.stop();
        }
        super.onDestroy();
    }
}
