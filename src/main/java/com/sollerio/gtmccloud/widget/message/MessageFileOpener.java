/*
 * Chooses how to show a tapped reply file from its MIME type and from whether the message file
 * table records a downloaded copy. Images go to the preview together with every file of the reply;
 * PDFs go to the PDF screen by path or by URL. Other types first try an installed app for a local
 * copy, then the web document viewer when online, and otherwise show a message asking to connect.
 * Screens are started by class name.
 */
package com.sollerio.gtmccloud.widget.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.OfficeMIME;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a file attached to a reply, preferring a copy downloaded before: images in the image
 * preview (with every file of the reply), PDFs in the PDF viewer, other files in an app that
 * handles their type, or else in the web viewer.
 */
public class MessageFileOpener {

    private MessageFileOpener() {
    }

    public static void open(Activity activity, FilesItem file, List<FilesItem> allFiles, View pager) {
        // A missing MIME type becomes empty text, so it matches neither image nor pdf and goes on
        // to the later branches.
        String mimeType = file.getMimeType() == null ? "" : file.getMimeType();
        String localPath = localPath(activity, file.getId());
        // Types match by substring, so "image/png" opens the preview. The image branch looks up
        // each file's local copy itself.
        if (mimeType.contains("image")) {
            openImages(activity, file, allFiles, pager);
        } else if (mimeType.contains("pdf")) {
            Intent intent = new Intent();
            // With a local copy the PDF screen gets its path and the type "path"; otherwise it
            // gets the public URL and the type "url". isDownload tells which one was used.
            if (localPath != null) {
                intent.putExtra("pdfpath", localPath);
                intent.putExtra("type", "path");
                intent.putExtra("isDownload", true);
            } else {
                intent.putExtra("pdfpath", file.getPublicUrl());
                intent.putExtra("type", "url");
                intent.putExtra("isDownload", false);
            }
            intent.putExtra("isMessageMode", true);
            intent.putExtra("url", file.getPublicUrl());
            intent.putExtra("isShare", true);
            intent.putExtra("isDescription", false);
            intent.putExtra("pdfname", file.getOriginalName());
            intent.putExtra("download_file_id", file.getId());
            start(activity, intent, ActivityTag.PdfActivityName);
        } else if (localPath != null && openWithApp(activity, localPath)) {
            // opened by an installed app
        } else if (StaticMethodPack.isNetworkConnecting(activity)) {
            // This branch is reached when there is no local copy or no app took it. The web viewer
            // then loads the file's public URL.
            Intent intent = new Intent();
            intent.putExtra("title", file.getOriginalName() == null ? "" : file.getOriginalName());
            intent.putExtra("isShare", true);
            intent.putExtra("isFileMode", true);
            intent.putExtra("isMessage", true);
            intent.putExtra("download_file_id", file.getId());
            intent.putExtra("url", "https://docs.google.com/gview?embedded=true&url=" + file.getPublicUrl());
            intent.putExtra("type", "doc");
            intent.putExtra("mine", mimeType);
            start(activity, intent, ActivityTag.WebActivityName);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.Message_please_connect_to_internet, Toast.LENGTH_SHORT).show();
        }
    }

    private static void openImages(Activity activity, FilesItem file, List<FilesItem> allFiles, View pager) {
        // Every preview entry gets the same on-screen rectangle of the pager, so the preview opens
        // from the pager; with no pager the rectangle stays empty.
        Rect bounds = new Rect();
        if (pager != null) {
            pager.getGlobalVisibleRect(bounds);
        }
        ArrayList<UserViewInfo> infos = new ArrayList<>();
        ArrayList<Integer> fileIds = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < allFiles.size(); i++) {
            FilesItem item = allFiles.get(i);
            String path = localPath(activity, item.getId());
            // Each entry uses the file's downloaded copy when one is recorded, else its public
            // URL.
            infos.add(new UserViewInfo(bounds, path != null ? path : item.getPublicUrl(), item.getOriginalName(), true, false, ""));
            fileIds.add(item.getId());
            urls.add(item.getPublicUrl());
            // The tapped file is found by reference; if it is not in the list, the preview starts
            // at the first file.
            if (item == file) {
                index = i;
            }
        }
        GPreviewBuilder.from(activity).setData(infos).setCurrentIndex(index).setMessageMode(true)
                .setFileIdArray(fileIds).setUrlArray(urls).setSingleFling(true).setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Number).start();
    }

    /**
     * Opens a downloaded file in an app for its type; false when there is none.
     */
    private static boolean openWithApp(Activity activity, String path) {
        if (!path.contains(".")) {
            return false;
        }
        // The extension is the text after the last dot, for example "docx" from "report.docx". It
        // is mapped to a MIME type, and when there is no mapping no app is tried.
        String mime = new OfficeMIME().getMIME(path.substring(path.lastIndexOf('.') + 1));
        if (mime == null || mime.isEmpty()) {
            return false;
        }
        try {
            // The file is shared through the FileProvider registered under the package name, with
            // read permission granted to the app that opens it.
            Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName(), new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The path of the downloaded copy of the file, or null.
     */
    private static String localPath(Activity activity, int fileId) {
        Table_Message_FileDao dao = DBManager.getInstance(activity.getApplicationContext()).getMessageFileDao();
        // Only the first row with this file id counts; an empty or missing path means there is no
        // downloaded copy.
        List<Table_Message_File> rows = dao.queryBuilder().limit(1).where(Table_Message_FileDao.Properties.FileId.eq(fileId)).list();
        if (rows.isEmpty() || rows.get(0).getPath() == null || rows.get(0).getPath().isEmpty()) {
            return null;
        }
        return rows.get(0).getPath();
    }

    private static void start(Activity activity, Intent intent, String className) {
        try {
            // The screen class is loaded by name; if it cannot be found, the error is printed and
            // nothing opens.
            intent.setClass(activity, Class.forName(className));
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
