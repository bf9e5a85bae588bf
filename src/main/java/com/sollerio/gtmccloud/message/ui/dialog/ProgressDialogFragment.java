/*
 * The download listener built in onCreateView and the non-http branch both report the end by
 * posting ProgressDownloadSuccessEvent on the default EventBus. The fragment subscribes to that
 * bus from onCreateDialog until onDestroy. Its subscriber waits 500 ms and then runs
 * onDownloadFinished, which records the file and calls the listener. ProgressConnectEvent and
 * ProgressEvent subscribers let other posters drive the same progress views. setDimmed switches
 * the window dim as the phases change from loading to progress and back. setCallBackListener must
 * be called before the download ends.
 */
package com.sollerio.gtmccloud.message.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.DialogProgressBinding;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.event.progress.ProgressConnectEvent;
import com.sollerio.gtmccloud.message.event.progress.ProgressDownloadSuccessEvent;
import com.sollerio.gtmccloud.message.event.progress.ProgressEvent;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptDialog;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Downloads url into app storage and shows a loading prompt, then a percentage. When the download
 * completes it records the file in the database and hands the local path to the listener; any
 * other end shows an error. A url not starting with "http" skips the download and finishes
 * straight away.
 */
@SuppressLint("ValidFragment")
public class ProgressDialogFragment extends DialogFragment {
    DialogProgressBinding binding;
    /**
     * Only a url starting with http is downloaded; onCreateView may rewrite it to strip the viewer
     * prefix.
     */
    String url;
    /**
     * Holds the single-task download built in onCreateView. It stays null when no download starts,
     * which onDestroy checks.
     */
    DownloadContext downloadContext;
    /**
     * Null when no download was started, so every use is guarded.
     */
    PromptDialog promptDialog;
    /**
     * Selects the Table_File rows updated on completion and is stored on the inserted
     * Table_Message_File row.
     */
    int fileId;
    /**
     * Stored as the mine field of the inserted Table_Message_File row.
     */
    String owner;
    /**
     * True saves into files/message_download; false saves into files/attachments.
     */
    boolean messageMode;

    private Table_FileDao fileDao;

    /**
     * Called with the local path on success, so it must be set before the download ends.
     */
    private OnCallBackListener callBackListener;

    //回傳event接口
    public interface OnCallBackListener {
        void onCallBack(String path);
    }

    //設置接口監聽器
    public void setCallBackListener(OnCallBackListener listener){
        this.callBackListener=listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
        setCancelable(false);

        // With no network, a toast explains why and the dialog is dismissed at once.
        if(!StaticMethodPack.isNetworkConnecting(getContext())){
            Toast.makeText(getContext(),R.string.Message_please_connect_to_internet,Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    public ProgressDialogFragment(String url,int fileId,String owner,boolean messageMode) {
        this.url = url;
        this.fileId = fileId;
        this.owner = owner;
        this.messageMode = messageMode;
        fileDao=DBManager.getInstance(getActivity()).getFileDao();
    }

    @Override
    public void onStart() {
        super.onStart();
        // true sets the dim amount to 0, so the screen behind stays undarkened while the loading
        // prompt shows.
        setDimmed(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_progress, container, false);

        // Any other value, such as a local path, goes to the else branch and posts an empty path.
        // onDownloadFinished treats that as success, because only a null path means failure.
        if (url.startsWith("http")) {
            // Removes the embedded-viewer prefix so the file is fetched from its own address.
            url = url.replace("https://docs.google.com/gview?embedded=true&url=", "");
            Log.e("url", url);
            Log.e("isMessageMode", String.valueOf(messageMode));
            // Hidden until the connected callback; the loading prompt covers the wait.
            binding.progressLayout.setVisibility(View.INVISIBLE);

            promptDialog = new PromptDialog(getActivity());
            promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(2000);
            promptDialog.showLoading(getActivity().getResources().getString(R.string.message_download));

            // mkdir creates only the last level; getFilesDir already exists as its parent.
            String path = "";
            if (messageMode)
                path = getActivity().getFilesDir() + "/message_download";
            else
                path = getActivity().getFilesDir() + "/attachments";
            File dir = new File(path);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            //建立downloadContext物件，透過URL去抓取資訊
            DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet()
                    .setParentPathFile(dir)
                    .setMinIntervalMillisCallbackProcess(100);
            // The queue set makes each task save inside dir and throttles progress callbacks to at
            // least 100 ms apart. bind then adds the single url as a task.
            DownloadContext.Builder builder = queueSet.commit();
            builder.bind(url);
            downloadContext = builder.build();
            DownloadListener1 downloadListener = new DownloadListener1() {
                //建立連線
                @Override
                public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                    //連線成功後把Loading給關閉
                    if (promptDialog != null)
                        promptDialog.dismissImmediately();
                    // false dims the background to 0.4 while the percentage is shown.
                    setDimmed(false);
                    if (binding.progressLayout != null)
                        binding.progressLayout.setVisibility(View.VISIBLE);
                }

                //進度
                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                    Log.e("totalLength", totalLength + "");
                    Log.e("currentOffset", currentOffset + "");
                    calcProgressToViewAndMark(currentOffset, totalLength);
                }

                //進度結束，更新本地端的檔案路徑並通知下載完成
                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                    if (cause == EndCause.COMPLETED) {
                        // After a completed download every Table_File row with this fileId gets
                        // the downloaded path and is marked as not needing download, all in one
                        // transaction.
                        List<Table_File> fileList= fileDao.queryBuilder().where(Table_FileDao.Properties.File_id.eq(fileId)).list();
                        for (int i=0;i<fileList.size();i++){
                            fileList.get(i).setFile_path(task.getFile().getAbsolutePath());
                            fileList.get(i).setFile_needDownload(false);
                        }
                        fileDao.updateInTx(fileList);
                    }
                    // task.getFile() is null when the download failed before connecting.
                    Log.d("file", String.valueOf(task.getFile()));
                    // Posted for every EndCause, with the path only for a completed download; the
                    // null path of any other end is taken as the failure.
                    EventBus.getDefault().post(new ProgressDownloadSuccessEvent(cause == EndCause.COMPLETED ? task.getFile().getPath() : null));
                }

                @Override
                public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                }

                @Override
                public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {

                }
            };
            // Starts the one bound task; the listener above drives the views, the database update
            // and the end event.
            downloadContext.startOnParallel(downloadListener);
        } else {
            // Takes the no-download path; onDownloadFinished still runs after the 500 ms delay.
            EventBus.getDefault().post(new ProgressDownloadSuccessEvent(""));
        }
        return binding.getRoot();
    }


    /**
     * Worked example: a totalLength of 2000 gives total 2000 and multiple 1. A currentOffset of
     * 500 then sets the bar to 0.25 and the text to "25.00%". When totalLength is 0, multiple is
     * forced to 1, so the integer division cannot divide by zero.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void calcProgressToViewAndMark(
            final long currentOffset, final long totalLength) {
        int total = toSafeInt(totalLength);
        int multiple = total == 0 ? 1 : (int) (totalLength / total);
        float thisOffset = (float) (currentOffset / multiple);
        if (binding.demoMpc != null)
            binding.demoMpc.setPercent(thisOffset / totalLength);
        if (binding.demoTv != null)
            binding.demoTv.setText(String.format("%.2f", thisOffset / totalLength * 100) + "%");
    }

    /**
     * Values up to Integer.MAX_VALUE pass through unchanged. Larger ones are divided by 10, then
     * 50, then 250 and so on until they fit. For example, 3,000,000,000 divided by 10 gives
     * 300,000,000 after one pass.
     */
    private int toSafeInt(long longNumber) {
        if (longNumber <= Integer.MAX_VALUE)
            return (int) longNumber;

        int multiple = 10;

        while (longNumber > Integer.MAX_VALUE) {
            longNumber /= multiple;
            multiple *= 5;
        }

        return (int) longNumber;
    }

    /**
     * Runs on the main thread, so the new Handler posts to the main looper.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventAsync(ProgressDownloadSuccessEvent event) {
        //利用Handler 讓Loading Dialog Delay 500毫秒在dismiss
        new Handler().postDelayed(() -> onDownloadFinished(event), 500);
    }

    /**
     * On a non-null path, even an empty one, it shows success, inserts a Table_Message_File row
     * with the path, owner and fileId, and hands the path to the listener. A null path shows the
     * error prompt. The dialog is dismissed in both cases.
     */
    private void onDownloadFinished(ProgressDownloadSuccessEvent event){
        // The user may have left the screen during the delay; the dialog is gone then.
        if (!isAdded())
            return;
        if (binding.progressLayout != null)
            binding.progressLayout.setVisibility(View.INVISIBLE);
        // Removes the dim again as the percentage view is hidden for the final prompt.
        setDimmed(true);
        if (event.path != null && getActivity() != null) {
            if (promptDialog != null)
                promptDialog.showSuccess(getActivity().getResources().getString(R.string.message_success));
            Table_Message_FileDao dao = DBManager.getInstance(getActivity().getApplicationContext()).getMessageFileDao();
            Table_Message_File file = new Table_Message_File();
            file.setPath(event.path);
            file.setMine(owner);
            file.setFileId(fileId);
            Log.e("path", file.getPath());
            Log.e("path", file.getMine());
            Log.e("path", String.valueOf(file.getFileId()));
            dao.insert(file);
            callBackListener.onCallBack(event.path);
        } else {
            if (promptDialog != null)
                promptDialog.showError(getActivity().getResources().getString(R.string.message_fail));
        }
        dismiss();
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventAsync(ProgressConnectEvent event) {
        if (getActivity() != null) {
            if (promptDialog != null)
                promptDialog.dismissImmediately();
            if (binding.progressLayout != null)
                binding.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventAsync(ProgressEvent event) {
        if (getActivity() != null) {
            if (binding.demoMpc != null)
                binding.demoMpc.setPercent(event.value);
            if (binding.demoTv != null)
                binding.demoTv.setText(String.format("%.2f", event.value * 100) + "%");
        }
    }

    /**
     * 切換Dialog背景的Dimmed處理
     */
    private void setDimmed(boolean flag) {
        // true sets the dim amount to 0 (no darkening), and false sets it to 0.4. The dialog must
        // already exist, so this is called only from onStart onwards.
        Window window = getDialog().getWindow();
        assert window != null;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (flag) {
            layoutParams.dimAmount = 0.0f;
            window.setAttributes(layoutParams);
        } else {
            layoutParams.dimAmount = 0.4f;
            window.setAttributes(layoutParams);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Registered here because onCreateDialog runs before onCreateView. That keeps the
        // subscriber live when the non-http branch posts its event during view creation.
        EventBus.getDefault().register(this);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stopping the download ends the task when the dialog goes away. Unregistering pairs with
        // the register call in onCreateDialog.
        if(downloadContext!=null){
            downloadContext.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
