/*
 * Tablet counterpart of PostArticleFragment. The form is inflated through data binding, with the
 * same header rules and the same shared PostEditor. Next checks editor.isReady, removes any
 * fragment tagged "permission_dialog", and shows a new PostPermissionDialogFragment with the
 * subject, the message and a copy of the paths. Its listener is this dialog's dismiss. Picker
 * results reach the editor through onActivityResult.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.FragmentDialogMessagePostBinding;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.ui.fragment.PostEditor;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writing a new post on tablets, as a dialog: subject, message and files. Next opens
 * PostPermissionDialogFragment to choose who sees it; once that sends the post, this dialog
 * closes too.
 */
public class PostPageDialogFragment extends DialogFragment {

    private FragmentDialogMessagePostBinding binding;
    private PostEditor editor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null || getActivity() == null) {
            return;
        }
        // 70% of the shorter screen side wide and 85% of the screen high.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1600x2560 screen gives a width of 1600*7/10 = 1120 and a height of
        // 2560*85/100 = 2176.
        dialog.getWindow().setLayout(Math.min(dm.widthPixels, dm.heightPixels) * 7 / 10, dm.heightPixels * 85 / 100);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent, so only the bound layout draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_message_post, container, false);

        // The top bar takes title_res only from a MessageServiceActivity with a non-zero value.
        if (getActivity() instanceof MessageServiceActivity && ((MessageServiceActivity) getActivity()).title_res != 0) {
            binding.topLayout.setBackgroundResource(((MessageServiceActivity) getActivity()).title_res);
        }
        // The author name comes from Hawk under the key "name", or "" when none is stored; the
        // time uses Locale.US for ASCII digits.
        binding.tvName.setText(Hawk.get("name", ""));
        binding.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        // setSubject is never called here, so the subject always starts empty.
        editor = new PostEditor(this, binding.edSubject, binding.edMessage, binding.layoutFile, binding.tvFile, binding.viewpager);

        // Back dismisses at once; the typed text and picked files are not kept.
        binding.tvBack.setOnClickListener(v -> dismiss());
        binding.tvNext.setOnClickListener(v -> onNextClick());
        return binding.getRoot();
    }

    private void onNextClick() {
        if (!editor.isReady()) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Removing any previous "permission_dialog" in the same transaction keeps only one
        // permission dialog open, for example after a double tap on Next.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("permission_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        PostPermissionDialogFragment permissionDialog = new PostPermissionDialogFragment(editor.getSubject(), editor.getMessage(), editor.getPaths());
        // This dialog stays open under the permission dialog until that dialog calls the listener.
        permissionDialog.setCallBackListener(this::dismiss);
        permissionDialog.show(ft, "permission_dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the editor ignores any request code but its own.
        editor.onActivityResult(requestCode, resultCode, data);
    }
}
