/*
 * Syncs one archive button's server item list into the local file table on a background thread.
 * Each server item creates or updates a row keyed by its id. Rows of this button that the server
 * no longer lists are swept: folders are removed recursively with their children, and a downloaded
 * file is deleted from disk only when no live row still points at the same file id. When done, the
 * task posts an ArchiveRefreshViewEvent and calls the listener, both from the background thread.
 */
package com.sollerio.gtmccloud.archive;

import android.content.Context;
import android.os.AsyncTask;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonItemBean;
import com.sollerio.gtmccloud.event.ArchiveRefreshViewEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArchiveSaveDataBaseTask extends AsyncTask {

    private Context context;
    /**
     * Holds the server data for the button; syncArchive reads its archive list.
     */
    private ArchiveButtonBean archiveButton;
    /**
     * Every query in this task, and every new row it inserts, is scoped to this button id.
     */
    private long buttonId;
    private OnCallBackListener listener;

    public interface OnCallBackListener {
        public void onApiCallBack();
    }

    public void setCallBackListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    public ArchiveSaveDataBaseTask(Context context, long buttonId, ArchiveButtonBean bean) {
        archiveButton = bean;
        this.context = context;
        this.buttonId = buttonId;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Runs the whole sync off the main thread, and the empty string it returns becomes the
        // task result.
        return syncArchive();
    }

    protected String syncArchive(ArchiveButtonBean... archiveButtons) {
        List<ArchiveButtonItemBean> list = this.archiveButton.getArchive();

        Table_FileDao fileDao = DBManager.getInstance(this.context.getApplicationContext()).getFileDao();

        // An empty or missing server list means the button has no items left, so every local row
        // for it is removed, except downloaded files outside folders, kept and marked not alive.
        if (list == null || list.size() == 0) {
            List<Table_File> list_local = fileDao.queryBuilder()
                    .where(Table_FileDao.Properties.Button_id.eq(buttonId)).list();
            for (Table_File file : list_local) {
                file.setIsAlive(false);

                if (file.getType().equals("folder")) {
                    clearFolder(file);
                } else {
                    if (file.getFile_needDownload()) {
                        clearFile(file);
                    }
                }
            }

        } else {
            // This is a two-phase mark and sweep. First every local row of this button is flagged
            // as not seen and saved. Then each server item sets its row's flag back to true.
            List<Table_File> list_local = fileDao.queryBuilder()
                    .where(Table_FileDao.Properties.Button_id.eq(buttonId)).list();
            for (Table_File file : list_local) {
                file.setIsAlive_temp(false);
            }

            fileDao.updateInTx(list_local);

            ArrayList<Table_File> toUpdate = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                // Server ids are used directly as row primary keys, so a given id always maps to
                // the same local row.
                Long id = (long) list.get(i).getId();
                Table_File file = fileDao.load(id);
                if (file == null) {
                    file = new Table_File();
                    file.setId(id);
                    file.setButton_id(buttonId);
                    file.setIsAlive(true);
                    file.setIsAlive_temp(true);
                    file.setIsLike(false);
                    file.setType( list.get(i).getType());
                    // New rows are inserted with their key fields first. The updateInTx below then
                    // writes all the remaining fields into a row that already exists.
                    fileDao.insert(file);
                } else {
                    file.setIsAlive(true);
                    file.setIsAlive_temp(true);


                    if (file.getFile_needDownload()) {
                        file.setOld_thumbnail_url(list.get(i).getThumbnailPublicUrl());
                    }
                }
                file.setName(list.get(i).getName());
                if(list.get(i).getDescription()==null){
                    file.setDescription("");
                }else{
                    file.setDescription(list.get(i).getDescription());
                }
                file.setDate(list.get(i).getUpdatedAt());
                file.setParent_id((long) 1);
                file.setParent_id((long) list.get(i).getParentPathId());
                file.setOrder( list.get(i).getOrder());
                file.setShared( list.get(i).getShared());
                file.setThumbnail_url(list.get(i).getThumbnailPublicUrl());

                if (!file.getType().equals("folder")) {
                    String file_url = list.get(i).getArchivePublicUrl();
                    // Download details are filled in only while the row has no file_url yet. Later
                    // syncs keep the first url, size, mime type and extension.
                    if(file.getFile_url()==null){
                        file.setFile_id((long) list.get(i).getFileId());
                        file.setFile_url(file_url);
                        file.setCurrentSize(0);
                        file.setSize(list.get(i).getSize());
                        file.setMime_type(list.get(i).getMimeType());
                        // The extension is the text after the last dot; for example,
                        // "docs/report.v2.pdf" gives "pdf". A url with no dot yields the whole
                        // url, because lastIndexOf returns -1 and substring starts at 0.
                        file.setFile_extension(file_url.substring(file_url.lastIndexOf(".") + 1));
                        file.setFile_needDownload(true);
                    }

                } else {
                    file.setFile_extension("");
                }
                toUpdate.add(file);
            }
            fileDao.updateInTx(toUpdate);
            // Rows whose flag is still false were not in the server list. Folders among them are
            // cleared with their whole subtree, and downloadable files are passed to clearFile.
            for (Table_File file : list_local) {
                if (!file.getIsAlive_temp()) {
                    if (file.getType().equals("folder")) {
                        clearFolder(file);
                    } else {
                        file.setIsAlive(false);
                        if (file.getFile_needDownload()) {
                            clearFile(file);
                        }
                    }
                }
            }

        }
        // The event is posted from the background thread, and subscribers refresh their view from
        // the updated table.
        EventBus.getDefault().post(new ArchiveRefreshViewEvent(""));
        if(listener!=null){
            listener.onApiCallBack();
        }
        return "";
    }

    /**
     * Works depth-first. It removes every row of this button whose parent is this folder,
     * recursing into sub-folders and passing files to clearFile, and then deletes the folder row
     * itself.
     */
    public void clearFolder(Table_File file) {
        Table_FileDao fileDao = DBManager.getInstance(this.context.getApplicationContext()).getFileDao();
        List<Table_File> list_local = fileDao.queryBuilder()
                .where(Table_FileDao.Properties.Button_id.eq(buttonId),
                        Table_FileDao.Properties.Parent_id.eq(file.getId()))
                .list();
        for (Table_File subFile : list_local) {
            if (subFile.getType().equals("folder")) {
                clearFolder(subFile);
            } else {
                subFile.setIsAlive(false);
                clearFile(subFile);
            }
        }
        fileDao.delete(file);
    }

    /**
     * Several rows can share one file id. The file on disk is kept while any of those rows is
     * marked alive in the database, but this row is deleted in every case.
     */
    public void clearFile(Table_File file) {
        Table_FileDao fileDao = DBManager.getInstance(this.context.getApplicationContext()).getFileDao();
        List<Table_File> list_local = fileDao.queryBuilder()
                .where(Table_FileDao.Properties.File_id.eq(file.getFile_id()))
                .list();
        boolean aliveExist = false;
        for (Table_File table_file : list_local) {
            if (table_file.getIsAlive()) {
                aliveExist = true;
                break;
            }
        }
        if (!aliveExist) {
            if (file.getFile_path() != null) {
                File file_toBeDeleted = new File(file.getFile_path());
                if (file_toBeDeleted.exists()) {
                    file_toBeDeleted.delete();
                }
            }
        }
        fileDao.delete(file);
    }
}
