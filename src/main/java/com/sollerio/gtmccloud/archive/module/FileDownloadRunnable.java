/*
 * Downloads one file record's URL into an attachments folder under the app's internal files
 * directory, resuming from the record's saved byte count with an HTTP Range request and posting a
 * progress event over EventBus after every chunk. When the body ends or stopDownload clears the
 * running flag, run saves the path and byte count to the GreenDAO record and copies them to every
 * other row with the same file id. A finished download then drops its entry from the caller's
 * progress map and posts an end event. Books and zip files are then passed to
 * CatalogLoadingRunnable, and other files show a toast on the UI thread.
 */
package com.sollerio.gtmccloud.archive.module;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveAdapter;
import com.sollerio.gtmccloud.event.ArchiveDownLoadEvent;
import com.sollerio.gtmccloud.event.ArchiveUnZipEvent;
import com.sollerio.gtmccloud.widget.catalog.CatalogLoadingRunnable;
import com.sollerio.gtmccloud.widget.toast.Toasty;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Download file.
 * It will create file, write file and send message back to update database.
 */

public class FileDownloadRunnable implements Runnable {
    /**
     * Status code carried by ArchiveDownLoadEvent after each chunk is written; the code below
     * marks the end of a download, and is posted both on a read failure and on completion.
     */
    public static final int DOWNLOAD_PROCESS = 107;
    public static final int FileDownload_ENDED = 201;

    private Activity activity = null;
    /**
     * Volatile so that a stopDownload call from another thread is seen by the read loop in run,
     * which checks it before each read; it also decides whether the record is marked as no longer
     * needing download.
     */
    private volatile boolean running;
    private Handler handler;
    private Table_File fileRecord = new Table_File();
    private ArchiveAdapter.ViewHolder viewHolder;
    private HashMap<Long, DownloadProgreesData> progressMap;
    /**
     * Only the six-argument constructor sets this map; with the other constructor it stays null
     * and run skips the put.
     */
    private HashMap<Long, Long> unzippedIds;// 紀錄已經 拆過 zipFile 的id (防止重複拆)

	private Table_FileDao fileDao;

    /**
     * FileDownloadRunnable constructor
     * <p>
     * Get the activity and the file DAO
     *
     * @param activity, handler, fileRecord, progressMap
     */
    public FileDownloadRunnable(Activity activity, Handler handler, Table_File fileRecord, HashMap<Long, DownloadProgreesData> progressMap) {
        this.activity = activity;
        this.handler = handler;
        this.fileRecord = fileRecord;
        this.progressMap = progressMap;
		this.fileDao = DBManager.getInstance(activity).getFileDao();
        running = true;
    }

    /**
     * FileDownloadRunnable constructor
     * <p>
     * Get the activity and the file DAO
     *
     * @param activity, handler, fileRecord, progressMap, unzippedIds, viewHolder
     */
    public FileDownloadRunnable(Activity activity, Handler handler, Table_File fileRecord, HashMap<Long, DownloadProgreesData> progressMap,HashMap<Long, Long> unzippedIds, ArchiveAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.activity = activity;
        this.fileRecord = fileRecord;
        this.handler = handler;
        this.progressMap = progressMap;
        this.unzippedIds = unzippedIds;
		this.fileDao = DBManager.getInstance(activity).getFileDao();
        running = true;
    }

    /**
     * Stop downloading
     */
    public void stopDownload() {
        // The loop in run exits after its current chunk; the bytes so far are still saved and
        // counted, but file_needDownload keeps its value so a later run can resume.
        running = false;
    }

    /**
     * Save downloaded files, send messages back, and update GreenDAO
     */
    @Override
    public void run() {
        /** Size already downloaded */
        int currentSize = fileRecord.getCurrentSize();

        // The extension is taken from the last dot in the URL's last path segment, dot included,
        // and is empty if that segment has no dot. For example, file id
        // 42 with a URL ending in "a.pdf" gives "archive_file42_content.pdf".
        String fileUrl = fileRecord.getFile_url();
        int dotIndex = fileUrl.lastIndexOf(".");
        String extension = dotIndex > fileUrl.lastIndexOf("/") ? fileUrl.substring(dotIndex) : "";
        String fileName = "archive_file" + fileRecord.getFile_id() + "_content" + extension;
        // Only HTTP/1.1 is offered and a connection must open within 5 seconds; other timeouts
        // keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();
        Request request;
        try {
            // A stored size of 0 means a fresh download; otherwise a Range header asks for the
            // rest, e.g. 4096 bytes saved of a 10000 size record sends bytes=4096-10000.
            if (currentSize == 0) {
                request = new Request.Builder()
                        .url(fileRecord.getFile_url())
                        .build();
            } else {
                request = new Request.Builder()
                        .url(fileRecord.getFile_url())
                        .addHeader("Range", "bytes=" + currentSize + "-" + fileRecord.getSize())
                        .build();
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            // A URL the builder rejects ends run here, before the try whose finally block does the
            // cleanup, so no event is posted and the record is left unchanged.
            return;
        }
        try (Response response = client.newCall(request).execute()) {
            // Only 2xx responses write anything; any other status goes straight to the finally
            // block with the record untouched.
            if (response.code() / 100 == 2) {
            //中斷或是結束時更新 currentSize
                if (response.code() != 206) {
                    // A 200 means the server ignored the Range header and sent the whole file, so
                    // counting restarts at 0 and the stream below overwrites the file instead of
                    // appending.
                    currentSize = 0;
                }
                BufferedInputStream in = new BufferedInputStream(response.body().byteStream());
                File saveFile;
                if (fileName.contains("files/attachments/")) {
                    saveFile = new File(fileName);
                } else {
                    File folder = new File(activity.getFilesDir(), "attachments");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    saveFile = new File(folder, fileName);
                }
                // Append mode follows currentSize, so a resumed 206 body lands after the bytes
                // already on disk.
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(saveFile, currentSize != 0));
                byte[] buffer = new byte[1024];
                int len;

                try {
                    while (running && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        // currentSize is the total on disk, not just this response's bytes,
                        // because for a 206 it starts from the stored size.
                        currentSize = currentSize + len;
                        /** Report progress after every read (up to 1024 bytes) */
                        EventBus.getDefault().post(new ArchiveDownLoadEvent(fileRecord.getId(), fileRecord.getFile_id(), fileRecord.getFile_url(), DOWNLOAD_PROCESS, len, currentSize, "", true, fileRecord.getFile_extension(), fileRecord.getFile_path()));
                    }
                    out.flush();
                } finally {
                    out.close();
                }
                in.close();
                response.close();
                String target = saveFile.getAbsolutePath();
                fileRecord.setFile_path(target);

                fileRecord.setCurrentSize(currentSize);
                // A stopped download keeps its need-download flag so the next run resumes from the
                // saved size.
                if (running) {
                    fileRecord.setFile_needDownload(false);
                }
                FileDownloadRunnable.this.fileDao.update(fileRecord);

                // Other rows with the same file_id but a different record id share this download,
                // so they get the same path, size and flag, written in one transaction.
                List<Table_File> repeatedFiles = fileDao.queryBuilder()
						.where(Table_FileDao.Properties.File_id.eq(fileRecord.getFile_id()))
						.where(Table_FileDao.Properties.Id.notEq(fileRecord.getId()))
                        .list();
                for (int i = 0; i < repeatedFiles.size(); i++) {
                    repeatedFiles.get(i).setFile_path(target);
                    repeatedFiles.get(i).setCurrentSize(currentSize);
                    if (running) {
                        repeatedFiles.get(i).setFile_needDownload(false);
                    }
                }
                fileDao.updateInTx(repeatedFiles);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed read saves the bytes counted so far, so a later run can resume with a Range
            // request, then posts the end code with -1 sizes.
            fileRecord.setCurrentSize(currentSize);
            fileDao.update(fileRecord);
            EventBus.getDefault().post(new ArchiveDownLoadEvent(fileRecord.getId(), fileRecord.getFile_id(), fileRecord.getFile_url(), FileDownload_ENDED, -1, -1, "", true, fileRecord.getFile_extension(), fileRecord.getFile_path()));
        } finally {
	        if (fileRecord != null && progressMap != null) {
		        try {
			        // The progress entry is dropped once its reported size reaches the record
			        // size; a missing entry throws, and the catch swallows it.
			        if (progressMap.get(fileRecord.getFile_id()).getCurrentSize() >= fileRecord.getSize()) {
				        progressMap.remove(fileRecord.getFile_id());
			        }
		        } catch (Exception e) {
			        //
		        }

		        if (fileRecord.getFile_path() != null) {
			        // Finished books and zip files are recorded in unzippedIds and extracted by
			        // calling CatalogLoadingRunnable.run directly, so this run does not return
			        // until that work is done.
			        if (fileRecord.getType().equals("book") || fileRecord.getFile_extension().equals("zip")) {
				        if (!fileRecord.getFile_needDownload()) {
					        if (unzippedIds != null) {
						        unzippedIds.put(fileRecord.getFile_id(), fileRecord.getId());
					        }
					        EventBus.getDefault().post(new ArchiveUnZipEvent(fileRecord.getId(), CatalogLoadingRunnable.Unzip_Process, 0.0F, fileRecord.getName()));
					        new CatalogLoadingRunnable(activity, fileRecord.getId().toString(), fileRecord.getFile_id().toString()).run();
				        }
			        } else if (!fileRecord.getFile_needDownload()) {
				        // Other finished files get a toast, posted through runOnUiThread because
				        // run may not be on the UI thread.
				        activity.runOnUiThread(this::showDownloadToast);
			        }
		        }
		        // Only a finished download gets this end event with the name and a false flag; a
		        // stopped one leaves its last progress event as the final one.
		        if (!fileRecord.getFile_needDownload()) {
			        progressMap.remove(fileRecord.getFile_id());
			        EventBus.getDefault().post(new ArchiveDownLoadEvent(fileRecord.getId(), fileRecord.getFile_id(), fileRecord.getFile_url(), FileDownload_ENDED, -1, -1, fileRecord.getName(), false, fileRecord.getFile_extension(), fileRecord.getFile_path()));
		        }
	        }
        }
    }

    /**
     * Create toast object to show download finish
     */
    private void showDownloadToast() {
        // Message is the file name followed directly by the download string resource.
        Toasty.success(activity, fileRecord.getName() + activity.getResources().getString(R.string.Text_Archive_Download), Toast.LENGTH_SHORT, true).show();
    }

    public String getUrl() {
        return fileRecord.getFile_url();
    }


}
