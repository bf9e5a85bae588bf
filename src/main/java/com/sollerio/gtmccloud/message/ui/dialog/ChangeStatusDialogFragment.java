/*
 * Shows a non-cancelable, transparent dialog that runs one status-change request for a comment
 * while a loading prompt is up. onCreateView starts the request, so each new view sends it again.
 * On success, the caller's callback runs first; then a HomeChangeStatusEvent with the comment id
 * and new status goes to the bus scoped to the hosting activity; then a success prompt appears and
 * the dialog closes. On failure, the callback's fail runs, an error prompt appears and the dialog
 * closes.
 */
package com.sollerio.gtmccloud.message.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.Parser.PostChangeStatusParser;
import com.sollerio.gtmccloud.message.event.HomeChangeStatusEvent;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptDialog;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

@SuppressLint("ValidFragment")
public class ChangeStatusDialogFragment extends DialogFragment {
    int commentId;
    int status;
    private RequestCallBack callBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it, so only the request's outcome dismisses
        // the dialog.
        setCancelable(false);
    }

    //傳進comment的ID
    public ChangeStatusDialogFragment(int commentId, int status, RequestCallBack callBack) {
        this.commentId = commentId;
        this.callBack = callBack;
        this.status = status;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so that only the inflated layout and the prompt are seen.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_process, container, false);
        //進度Dialog
        PromptDialog promptDialog;
        promptDialog = new PromptDialog(getActivity());
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(2000);
        promptDialog.showLoading(getActivity().getResources().getString(R.string.message_comment_change_status));
        //變更狀態Api
        PostChangeStatusParser parser = new PostChangeStatusParser(getActivity(), commentId + "", status + "");
        parser.setCallBackListener(new PostChangeStatusParser.OnCallBackListener() {
            @Override
            public void onSuccess() {
                callBack.success();
                // Only subscribers registered on this activity's scoped bus receive the change,
                // not those of other activities.
                EventBusActivityScope.getDefault(getActivity()).post(new HomeChangeStatusEvent(commentId, status));
                promptDialog.showSuccess(getActivity().getResources().getString(R.string.message_comment_success_status));
                dismiss();
            }

            @Override
            public void failure() {
                callBack.fail();
                promptDialog.showError(getActivity().getResources().getString(R.string.message_fail));
                dismiss();
            }


        });
        parser.run();
        return view;
    }

    /**
     * Implemented by the caller. success runs before the event is posted and fail runs before the
     * error prompt, and both run before dismissal.
     */
    public interface RequestCallBack {
        //成功
        public void success();

        //失敗
        public void fail();
    }

}
