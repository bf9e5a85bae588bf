/*
 * Downloads the files for the units and buttons picked by the group sync, using OkDownload, and
 * stores the local paths back into the database. run() deletes the old local file for each flagged
 * unit file and for every button thumbnail. startDownloads() then queues those files into one
 * parallel DownloadContext under the attachments folder. Each ended task is mapped through its
 * tags back to its shared row object and list index. The lists are written to the DAOs once the
 * whole queue ends. Progress goes to the listener if one is set, otherwise to EventBus.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Button;
import com.sollerio.gtmccloud.Database.Table_ButtonDao;
import com.sollerio.gtmccloud.Database.Table_Unit;
import com.sollerio.gtmccloud.Database.Table_UnitDao;
import com.sollerio.gtmccloud.event.HomeImageDownEvent;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * units and buttons are the caller's lists, changed in place through set(). Both must be non-null,
 * and both must allow set() calls.
 */
public class HomeUpdateViewRunnable implements Runnable{
    Context context;
    List<Table_Unit> units;
    List<Table_Button> buttons;
    private Table_UnitDao unitDao;
    private Table_ButtonDao buttonDao;

    /**
     * Counted once in run() only to decide whether to start, then counted again in
     * startDownloads() from what is actually queued.
     */
    private int downloadCount;//所有檔案數
    /**
     * Raised once for each ended task, completed or not, so it reaches downloadCount when the
     * queue ends.
     */
    private int finishedCount;

    private SpeedCalculator speedCalculator;
    private DownloadContext downloadContext;

    /**
     * Tag keys on each task: 0 holds this kind, 1 the unit file kind, 2 the last byte offset, 3
     * the row object and 4 its index in the list.
     */
    private final int unitKindTag=0;
    private final int buttonKindTag=1;

    /**
     * Values for tag 1, one for each of a unit's six file fields.
     */
    private final int backgroundFileKind=0;
    private final int toolUpdateFileKind=1;
    private final int toolUpdateActiveFileKind=2;
    private final int toolMemberFileKind=3;
    private final int toolMemberLogoutFileKind=4;
    private final int toolGroupFileKind=5;

    boolean unitsEmpty=false;
    boolean buttonsEmpty=false;

    private OnCallBackListener callBackListener;

    public HomeUpdateViewRunnable(Context context,List<Table_Unit> units,List<Table_Button> buttons) {
        this.context=context;
        this.units=units;
        this.buttons=buttons;
    }

    public interface OnCallBackListener {
        /**
         * progress is finishedCount divided by downloadCount.
         */
        void onApiCallBack(float progress);
    }

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void run() {
        // The DAOs are obtained here, so queueEnd depends on run() having been called first.
        unitDao = DBManager.getInstance(context).getUnitDao();
        buttonDao = DBManager.getInstance(context).getButtonDao();

        // Created one level under the app's files directory. startDownloads() uses it as the
        // parent folder for every task.
        attachmentDir = new File(context.getFilesDir(), "attachments");
        if (attachmentDir != null && !attachmentDir.exists()) {
            attachmentDir.mkdir();
        }


        if(units.size()==0)
        {
            unitsEmpty=true;
        }
        if(buttons.size()==0)
        {
            buttonsEmpty=true;
        }
        // With both lists empty nothing is counted or deleted, and the done event is posted right
        // away.
        if(unitsEmpty && buttonsEmpty)
        {
            onDownloadsFinished(false);
            return;
        }
        if(units!=null)
        {
            for(Table_Unit unit : units)
            {
                Long unitID=unit.getId();
                // The old local file is deleted before any download starts. If the download fails,
                // the stored path still names the deleted file.
                if(unit.getBackground_need_download())
                {
                    if (unit.getBackground_path() != null && !unit.getBackground_path().equals("")) {
                        File backgroundfile = new File(unit.getBackground_path());
                        backgroundfile.delete();
                    }
                    // This count skips the URL check. For example, a flagged background with a
                    // null URL is counted here but never queued, so the second count in
                    // startDownloads() decides the real total.
                    downloadCount++;
                }
                if(unit.getTool_update_file_need_download())
                {
                    if (unit.getTool_update_file_path() != null && !unit.getTool_update_file_path().equals("")) {
                        File tool_update_file = new File(unit.getTool_update_file_path());
                        tool_update_file.delete();
                    }
                    downloadCount++;
                }

                if(unit.getTool_update_active_need_download())
                {
                    if (unit.getTool_update_active_file_path() != null && !unit.getTool_update_active_file_path().equals("")) {
                        File tool_update_active_file = new File(unit.getTool_update_active_file_path());
                        tool_update_active_file.delete();
                    }
                    downloadCount++;
                }

                if(unit.getTool_member_file_need_download())
                {
                    if (unit.getTool_member_file_path() != null && !unit.getTool_member_file_path().equals("")) {
                        File tool_member_file = new File(unit.getTool_member_file_path());
                        tool_member_file.delete();
                    }
                    downloadCount++;
                }

                if(unit.getTool_member_logout_file_need_download())
                {
                    if (unit.getTool_member_logout_file_path() != null && !unit.getTool_member_logout_file_path().equals("")) {
                        File tool_member_logout_file = new File(unit.getTool_member_logout_file_path());
                        tool_member_logout_file.delete();
                    }
                    downloadCount++;
                }

                if(unit.getTool_group_file_need_download())
                {
                    if (unit.getTool_group_file_path() != null && !unit.getTool_group_file_path().equals("")) {
                        File tool_group_file = new File(unit.getTool_group_file_path());
                        tool_group_file.delete();
                    }
                    downloadCount++;
                }
            }
        }
        if(buttons!=null)
        {
            for(Table_Button button : buttons)
            {
                // Every button in the list is treated as needing a new thumbnail, whatever its
                // need_download flag says.
                if (button.getThumbnail_path() != null && !button.getThumbnail_path().equals("")) {
                    File button_file = new File(button.getThumbnail_path());
                    button_file.delete();
                }
                downloadCount++;
            }
        }
        if(downloadCount==0)
        {
            onDownloadsFinished(false);
            return;
        }
        else
        {
            startDownloads();
        }
    }

    /**
     * Called on every ending path, including the ones where nothing was queued. It resets both
     * stored flags before posting the done event, which has its last argument set to true.
     */
    private void onDownloadsFinished(boolean isDownload) {
        Hawk.put("viewUpdate",false);
        Hawk.put("home_notification",false);

        EventBus.getDefault().post(new HomeImageDownEvent(0, 0, "", true));
    }


    /**
     * One listener shared by all tasks in the context. It tells tasks apart only by their tags.
     */
    private DownloadListener1 downloadListener = new DownloadListener1() {
        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        }

        @Override
        public void connected(@NonNull DownloadTask task, int i, long currentOffset, long totalLength) {
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            if (callBackListener != null) {
                // Reports the share of tasks that have ended, not bytes. For example, 3 of 8 ended
                // gives 0.375 on every byte update until another task ends.
                callBackListener.onApiCallBack((float)finishedCount/downloadCount);
            } else {
                // With no listener set, the event carries the counts and a speed string instead of
                // a fraction.
                EventBus.getDefault().post(new HomeImageDownEvent(finishedCount, downloadCount, calculateSpeed(task, currentOffset), false));
            }
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
            // Tag 0 is set on every bound task, so this cast does not meet null.
            if((Integer)task.getTag(0)==unitKindTag)
            {
                // One Table_Unit object is shared by all tasks of that unit, so every task
                // updates the same object. The index in tag 4 writes it back into units.
                Table_Unit unit=(Table_Unit)task.getTag(3);
                // On an error or a cancel, the path and the need_download flag are left as they
                // were. The flag stays true for the next sync.
                if(cause == EndCause.COMPLETED && task.getFile() != null)
                {
                    if((Integer)task.getTag(1)==backgroundFileKind)
                    {
                        if (task.getFile().getPath() != null) {
                            unit.setBackground_path(task.getFile().getPath());
                        }
                        unit.setBackground_need_download(false);
                    }
                    else if((Integer)task.getTag(1)==toolUpdateFileKind)
                    {
                        if (task.getFile().getPath() != null) {
                            unit.setTool_update_file_path(task.getFile().getPath());
                        }
                        unit.setTool_update_file_need_download(false);
                    }
                    else if((Integer)task.getTag(1)==toolUpdateActiveFileKind)
                    {
                        if (task.getFile().getPath() != null) {
                            unit.setTool_update_active_file_path(task.getFile().getPath());
                        }
                        unit.setTool_update_active_need_download(false);
                    }
                    else if((Integer)task.getTag(1)==toolMemberFileKind)
                    {
                        if (task.getFile().getPath() != null) {
                            unit.setTool_member_file_path(task.getFile().getPath());
                        }
                        unit.setTool_member_file_need_download(false);
                    }
                    else if((Integer)task.getTag(1)==toolMemberLogoutFileKind)
                    {
                        if (task.getFile().getPath() != null) {
                            unit.setTool_member_logout_file_path(task.getFile().getPath());
                        }
                        unit.setTool_member_logout_file_need_download(false);
                    }
                    else if((Integer)task.getTag(1)==toolGroupFileKind)
                    {
                        if (task.getFile().getPath() != null) {
                            unit.setTool_group_file_path(task.getFile().getPath());
                        }
                        unit.setTool_group_file_need_download(false);
                    }

                }
                units.set((Integer)task.getTag(4),unit);
            }
            else if((Integer)task.getTag(0)==buttonKindTag)
            {
                Table_Button button=(Table_Button)task.getTag(3);
                button.setThumbnail_url(button.getThumbnail_url());
                if(cause == EndCause.COMPLETED && task.getFile() != null && task.getFile().getPath() != null){
                    button.setThumbnail_path(task.getFile().getPath());
                    button.setNeed_download(false);
                }

                // Repeats the sync's clamp on the stored positions and copies the result into
                // old_*. This keeps old_* equal to what the next sync compares against.
                Double leftX;
                if(button.getLeft_x()<0.0)
                {
                    leftX=0.0;
                }
                else
                {
                    leftX=button.getLeft_x();
                }

                Double leftY;
                if(button.getLeft_y()<0.0)
                {
                    leftY=0.0;
                }
                else
                {
                    leftY=button.getLeft_y();
                }

                Double rightX;
                if(button.getRight_x()>1.0)
                {
                    rightX=1.0;
                }
                else
                {
                    rightX=button.getRight_x();
                }

                Double rightY;
                if(button.getRight_y()>1.0)
                {
                    rightY=1.0;
                }
                else
                {
                    rightY=button.getRight_y();
                }

                button.setOld_left_x(leftX);
                button.setOld_left_y(leftY);
                button.setOld_right_x(rightX);
                button.setOld_right_y(rightY);

                // Written back into the list by its bound index, so queueEnd saves this object.
                buttons.set((Integer)task.getTag(4),button);
            }
            finishedCount += 1;
            // Only flagged files are queued, so a short queue may end before any progress
            // callback sees a finished task: the listener hears of each end too.
            if (callBackListener != null) {
                callBackListener.onApiCallBack((float)finishedCount/downloadCount);
            }
        }
    };



    /**
     * Set in run(). startDownloads() needs it to be set before it builds the queue.
     */
    File attachmentDir;

    private void startDownloads() {
        finishedCount = 0;
        // Counts what is bound below: the flagged unit files that have an address, and one a button.
        downloadCount = 0;
        // A static OkDownload setting, so the limit of 10 applies to every download in the
        // process, not just this context.
        DownloadDispatcher.setMaxParallelRunningCount(10);
        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
        // Progress callbacks arrive at most once every 30 ms for each task.
        DownloadContext.Builder builder = queueSet.setParentPathFile(attachmentDir).setMinIntervalMillisCallbackProcess(30).commit();
        // Binds the flagged files of each unit that have an address. The tags let taskEnd map a
        // finished task back to its row, list index and field.
        for (int i=0;i<units.size();i++) {
            Table_Unit unit=units.get(i);
            if (unit.getBackground_need_download() && hasUrl(unit.getBackground_url())) {
                builder.bind(unit.getBackground_url())
                        .addTag(0, unitKindTag)//表示Unit
                        .addTag(1, backgroundFileKind)//表示背景檔案
                        .addTag(3,unit)
                        .addTag(4,i);
                downloadCount++;
            }
            if (unit.getTool_update_file_need_download() && hasUrl(unit.getTool_update_file_url())) {
                builder.bind(unit.getTool_update_file_url())
                        .addTag(0, unitKindTag)//表示Unit
                        .addTag(1, toolUpdateFileKind)//表示更新檔案
                        .addTag(3,unit)
                        .addTag(4,i);
                downloadCount++;
            }
            if (unit.getTool_update_active_need_download() && hasUrl(unit.getTool_update_active_file_url())) {
                builder.bind(unit.getTool_update_active_file_url())
                        .addTag(0, unitKindTag)//表示Unit
                        .addTag(1, toolUpdateActiveFileKind)//表示更新後檔案
                        .addTag(3,unit)
                        .addTag(4,i);
                downloadCount++;
            }
            if (unit.getTool_member_file_need_download() && hasUrl(unit.getTool_member_file_url())) {
                builder.bind(unit.getTool_member_file_url())
                        .addTag(0, unitKindTag)//表示Unit
                        .addTag(1, toolMemberFileKind)//表示個人資訊檔案
                        .addTag(3,unit)
                        .addTag(4,i);
                downloadCount++;
            }
            if (unit.getTool_member_logout_file_need_download() && hasUrl(unit.getTool_member_logout_file_url())) {
                builder.bind(unit.getTool_member_logout_file_url())
                        .addTag(0, unitKindTag)//表示Unit
                        .addTag(1, toolMemberLogoutFileKind)//表示登出檔案
                        .addTag(3,unit)
                        .addTag(4,i);
                downloadCount++;
            }
            if (unit.getTool_group_file_need_download() && hasUrl(unit.getTool_group_file_url())) {
                builder.bind(unit.getTool_group_file_url())
                        .addTag(0, unitKindTag)//表示Unit
                        .addTag(1, toolGroupFileKind)//表示群組檔案
                        .addTag(3,unit)
                        .addTag(4,i);
                downloadCount++;
            }

        }
        // Every button is queued, one task each, with no file kind tag. taskEnd tells buttons
        // apart by tag 0 alone.
        for (int i=0;i<buttons.size();i++)
        {
            Table_Button button=buttons.get(i);
            builder.bind(button.getThumbnail_url())
                    .addTag(0, buttonKindTag)//表示Button
                    .addTag(3,button)
                    .addTag(4,i);
            downloadCount++;
        }
        // With no unit file URLs and no buttons, the queue is never built and the done event is
        // posted at once.
        if (downloadCount == 0) {
            onDownloadsFinished(false);
            return;
        }
        downloadContext = builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext context) {
                // Saved in two transactions only after every task has ended, failed ones included.
                // Their flags stay true.
                unitDao.updateInTx(units);
                buttonDao.updateInTx(buttons);
                onDownloadsFinished(true);
            }

            @Override
            public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @org.jetbrains.annotations.Nullable Exception realCause, int remainCount) {
            }
        }).build();
        speedCalculator = new SpeedCalculator();
        // Returns at once; the outcome comes only through downloadListener and queueEnd.
        downloadContext.startOnParallel(downloadListener);
    }

    /**
     * Turns the growth in byte offset since the last call into a speed string. For example,
     * offsets of 40000 and then 100000 feed increments of 40000 and 60000.
     */
    private String calculateSpeed(DownloadTask task, long currentOffset) {
        Object tag = task.getTag(2);
        // Tag 2 holds the previous offset. On the first callback there is none, so the increment
        // is the whole current offset.
        long lastOffset = tag == null ? 0 : (long) tag;
        long speed = currentOffset - lastOffset;
        task.addTag(2, currentOffset);
        speedCalculator.downloading(speed);
        String result = speedCalculator.speed();
        return result;
    }

    private boolean hasUrl(String url) {
        // Null and empty strings both count as having no address.
        return url != null && !url.equals("");
    }
}
