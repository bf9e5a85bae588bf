/*
 * Runs one delete request for a comment behind a non-cancelable, untitled, transparent dialog that
 * leaves the screen behind it undarkened. onCreateView shows a loading prompt and fires the
 * request. On success or failure it first shows the matching prompt, then tells the caller's
 * callback, then dismisses. It posts no bus event, so the callback is the only way the result
 * leaves this class.
 */
package com.sollerio.gtmccloud.message.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.Parser.DeleteCommentApiParser;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptDialog;

@SuppressLint("ValidFragment")
public class DeleteDialogFragment extends DialogFragment {
    int commentId;
    private RequestCallBack callBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //針對進度Dialog實作Dialog的style
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
        // Only the request's outcome can dismiss the dialog; the user cannot cancel it.
        setCancelable(false);
    }

    //傳進comment的ID
    public DeleteDialogFragment(int commentId, RequestCallBack callBack) {
        this.commentId = commentId;
        this.callBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        //透明度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the screen behind undarkened. It is set in onStart because the
        // dialog window exists by then.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout and the prompt show without a dialog
        // frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_process, container, false);
        //進度Dialog
        PromptDialog promptDialog;
        promptDialog = new PromptDialog(getActivity());
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(2000);
        promptDialog.showLoading(getActivity().getResources().getString(R.string.message_delete_loading));
        //刪除留言Api
        new DeleteCommentApiParser(getActivity(), commentId, new DeleteCommentApiParser.RequestCallBack() {
            @Override
            public void success() {
                promptDialog.showSuccess(getActivity().getResources().getString(R.string.message_delete_success));
                callBack.success();
                dismiss();
            }

            @Override
            public void fail() {
                promptDialog.showError(getActivity().getResources().getString(R.string.message_delete_fail));
                callBack.fail();
                dismiss();
            }
        }).run();
        return view;
    }

    /**
     * Implemented by the caller. success follows a completed delete and fail follows a failed one,
     * each after the prompt is shown and before dismissal.
     */
    public interface RequestCallBack {
        //成功
        public void success();

        //失敗
        public void fail();
    }

}
