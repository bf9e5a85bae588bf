/*
 * Syncs the local file table for one archive button with the server's list. run() builds the
 * request URL and enqueues it. A response with a body is handed to FilesTask, which in the
 * background inserts or updates one row per server item. It then removes rows the server no longer
 * lists through clearFolder and clearFile, which also delete downloaded files that no living row
 * shares. A finished sync posts ArchiveRefreshViewEvent and calls the listener with true; a null
 * body or network failure calls it with false.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.api.Method.ArchiveButtonIDAPI;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonItemBean;
import com.sollerio.gtmccloud.event.ArchiveRefreshViewEvent;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArchiveApiParser implements Runnable {
    private Context context;
    private String userId;
    /**
     * Scopes the queries here: a row belongs to this sync only when its Button_id equals this
     * value.
     */
    private long buttonId;
    private Table_FileDao fileDao;
    private OnCallBackListener callBackListener;

    public void setCallBackListener(OnCallBackListener listener) {
        callBackListener = listener;
    }

    /**
     * tryAgain is true only after FilesTask finishes a sync, and false when the body is null or
     * the request fails.
     */
    public interface OnCallBackListener {
        void onApiCallBack(boolean tryAgain);
    }

    public ArchiveApiParser(Context context, String userId, long buttonId, Table_FileDao table_fileDao) {
        this.context = context;
        this.userId = userId;
        this.buttonId = buttonId;
        this.fileDao = table_fileDao;
    }

    @Override
    public void run() {
        try {
            // A missing user id is sent as -1, the same placeholder HomeCompanyApiParser sends
            // when no user is stored.
            if (userId == null) {
                userId = "-1";
            }
            String firebaseTokenPostdata = "&firebase_token=" + FirebaseInstanceId.getInstance().getToken();
            // With buttonId 12 and no user, the path is app/button/12?user_id=-1&firebase_token=
            // followed by the current token.
            String api_url = "app/button/" + buttonId + "?user_id=" + userId + firebaseTokenPostdata;
            ArchiveButtonIDAPI archiveButtonIDAPI = RRetrofit.create(ArchiveButtonIDAPI.class);
            Call<ArchiveButtonBean> requestCall = archiveButtonIDAPI.getAndroidInfo(api_url);

            requestCall.enqueue(new Callback<ArchiveButtonBean>() {
                @Override
                public void onResponse(Call<ArchiveButtonBean> call, Response<ArchiveButtonBean> response) {
                    if (response.body() == null) {
                        if (callBackListener != null) {
                            callBackListener.onApiCallBack(false);
                        }
                    } else {
                        // Stores the server's browse setting under defaultMode before any table
                        // work starts.
                        Hawk.put("defaultMode", response.body().getBrowse());
                        new FilesTask(response).execute();
                    }
                }

                @Override
                public void onFailure(Call<ArchiveButtonBean> call, Throwable t) {
                    // Only a failed connection shows the error toast; the null-body case above
                    // tells only the listener.
                    Toasty.error(context, "api error", 2000).show();
                    if (callBackListener != null) {
                        callBackListener.onApiCallBack(false);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or enqueuing the request are only logged, and the listener
            // is not called.
            Log.e("e", "" + e);
        }
    }

    /**
     * Runs the database sync in the background. The response comes in through the constructor, so
     * execute() is called with no params.
     */
    private class FilesTask extends AsyncTask<ArchiveButtonBean, Integer, String> {

        private Response<ArchiveButtonBean> response;

        public FilesTask(Response<ArchiveButtonBean> response) {
            this.response = response;
        }

        @Override
        protected String doInBackground(ArchiveButtonBean... params) {
            List<ArchiveButtonItemBean> synchroItems = response.body().getArchive();
            // An empty or missing archive list means the button now holds nothing. Folders are
            // cleared with their whole subtree, and file rows are deleted only when flagged for
            // download.
            if (synchroItems == null || synchroItems.size() == 0) {
                List<Table_File> super_list = fileDao.queryBuilder().where(Table_FileDao.Properties.Button_id.eq(buttonId)).list();
                for (Table_File item : super_list) {
                    item.setIsAlive(false);
                    if (item.getType().equals("folder")) {
                        clearFolder(item);
                    } else {
                        if (item.getFile_needDownload()) {
                            clearFile(item);
                        }
                    }
                }
            } else {
                Table_FileDao fileDao = DBManager.getInstance(ArchiveApiParser.this.context.getApplicationContext()).getFileDao();
                List<Table_File> super_list = fileDao.queryBuilder().where(Table_FileDao.Properties.Button_id.eq(buttonId)).list();
                // Mark phase: every existing row is flagged as not seen and saved, so a row whose
                // id the server does not return stays false for the sweep below. For example, with
                // rows 1, 2, 3 and server ids 2, 3, 4, id 4 is inserted, 2 and 3 are updated, and
                // 1 is swept.
                for (Table_File item : super_list) {
                    item.setIsAlive_temp(false);
                }
                fileDao.updateInTx(super_list);
                List<Table_File> updateitem = new ArrayList<>();
                for (int i = 0; i < synchroItems.size(); i++) {
                    Table_File table_file;
                    Long id = Long.valueOf(synchroItems.get(i).getId());
                    // Server ids are the table's primary keys. An unknown id gets a new row with
                    // only its identity, type and flags set; the fields below fill both new and
                    // existing rows before the batch update.
                    if ((table_file = fileDao.load(id)) == null) {
                        table_file = new Table_File();
                        table_file.setId(id);
                        table_file.setButton_id(buttonId);
                        table_file.setIsAlive(true);
                        table_file.setIsAlive_temp(true);
                        table_file.setIsLike(false);
                        table_file.setType(synchroItems.get(i).getType());
                        fileDao.insert(table_file);
                    } else {
                        table_file.setIsAlive(true);
                        table_file.setIsAlive_temp(true);
                        // Known rows still flagged for download also get the server thumbnail URL
                        // in old_thumbnail_url, alongside thumbnail_url, which is set further
                        // down.
                        if (table_file.getFile_needDownload()){
                            table_file.setOld_thumbnail_url(synchroItems.get(i).getThumbnailPublicUrl());
                        }
                    }
                    table_file.setName(synchroItems.get(i).getName());
                    if (synchroItems.get(i).getDescription() == null){
                        table_file.setDescription("");
                    }else{
                        table_file.setDescription(synchroItems.get(i).getDescription());
                    }
                    table_file.setDate(synchroItems.get(i).getUpdatedAt());
                    table_file.setParent_id(1L);
                    table_file.setParent_id((long) synchroItems.get(i).getParentPathId());
                    table_file.setOrder(synchroItems.get(i).getOrder());
                    table_file.setShared(synchroItems.get(i).getShared());
                    table_file.setThumbnail_url(synchroItems.get(i).getThumbnailPublicUrl());
                    if (!table_file.getType().equals("folder")) {
                        String file_url = synchroItems.get(i).getArchivePublicUrl();
                        // Download fields are written only the first time a file row gets a URL.
                        // Later syncs keep file_url, size, mime type and the download flag as
                        // first stored.
                        if (table_file.getFile_url() == null) {
                            table_file.setFile_id((long) synchroItems.get(i).getFileId());
                            table_file.setFile_url(file_url);
                            table_file.setCurrentSize(0);
                            table_file.setSize(synchroItems.get(i).getSize());
                            table_file.setMime_type(synchroItems.get(i).getMimeType());
                            // The extension is the text after the last dot, so .../docs/report.pdf
                            // gives pdf. With no dot, lastIndexOf returns -1 and the whole URL is
                            // kept.
                            table_file.setFile_extension(file_url.substring(file_url.lastIndexOf(".") + 1));
                            table_file.setFile_needDownload(true);
                        }
                    } else {
                        table_file.setFile_extension("");
                    }
                    updateitem.add(table_file);
                }
                fileDao.updateInTx(updateitem);
                // Sweep phase: rows whose temp flag is still false were not in the server list.
                // Folders go with their subtree; files are marked dead, and their row and local
                // copy are cleared only when flagged for download.
                for (Table_File item : super_list) {
                    if (!item.getIsAlive_temp()) {
                        if (item.getType().equals("folder")) {
                            clearFolder(item);
                        } else {
                            item.setIsAlive(false);
                            if (item.getFile_needDownload()) {
                                clearFile(item);
                            }
                        }
                    }
                }
            }
            // Reached after either branch, so an empty archive also refreshes the view and reports
            // true, as long as doInBackground completes without throwing.
            EventBus.getDefault().post(new ArchiveRefreshViewEvent(""));
            if (callBackListener != null) {
                callBackListener.onApiCallBack(true);
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Depth-first delete: child rows of this button whose Parent_id is this folder's id are
     * removed first, subfolders recursively and files through clearFile, then the folder row
     * itself.
     */
    public void clearFolder(Table_File table_file) {
        Table_FileDao fileDao = DBManager.getInstance(ArchiveApiParser.this.context.getApplicationContext()).getFileDao();
        List<Table_File> super_list = fileDao.queryBuilder().where(Table_FileDao.Properties.Button_id.eq(buttonId), Table_FileDao.Properties.Parent_id.eq(table_file.getId())).list();
        for (Table_File item : super_list) {
            if (item.getType().equals("folder")) {
                clearFolder(item);
            } else {
                item.setIsAlive(false);
                clearFile(item);
            }
        }
        fileDao.delete(table_file);
    }

    /**
     * Deletes the local file only when no row sharing its File_id is alive, so a download used by
     * another living entry stays on disk. The row itself is deleted in every case.
     */
    public void clearFile(Table_File table_file) {
        Table_FileDao fileDao = DBManager.getInstance(ArchiveApiParser.this.context.getApplicationContext()).getFileDao();
        List<Table_File> super_list = fileDao.queryBuilder().where(Table_FileDao.Properties.File_id.eq(table_file.getFile_id())).list();
        boolean repeat = false;
        for (Table_File tempItem : super_list) {
            // Assignment inside the condition: repeat takes each row's alive flag, and the loop
            // stops at the first alive one with repeat left true.
            if (repeat = tempItem.getIsAlive()) {
                break;
            }
        }
        // A row that was never downloaded has no path, so only its database row is removed.
        if (!repeat && table_file.getFile_path() != null) {
            File file = new File(table_file.getFile_path());
            if (file.exists()) {
                file.delete();
            }
        }
        fileDao.delete(table_file);
    }
}
