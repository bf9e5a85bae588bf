/*
 * Finds a finished download by file id and, unless its record already lists extracted images,
 * unzips the archive beside itself and stores the sorted image paths on the record. The work runs
 * in an AsyncTask; run() only starts it. unzipArchive sets unzipDir, and rewriteInfoJson reads it,
 * so the unzip must come first. After a successful unzip, rewriteInfoJson points the url fields in
 * info/info.json at the extracted folder, and then the record is saved. Progress and completion go
 * out as ArchiveUnZipEvent on the EventBus, and failures show a toast.
 */
package com.sollerio.gtmccloud.widget.catalog;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.event.ArchiveUnZipEvent;
import com.sollerio.gtmccloud.widget.catalog.DataObject.FilePathList;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogLoadingRunnable implements Runnable {
    /**
     * Record found by doInBackground; initDataInBackground reads its name for the end event, so it
     * must be set before that call.
     */
    Table_File tableFile;
    private Activity activity;
    private String fileId , archiveId ;
    /**
     * Entry count of the open zip, used as the progress denominator.
     */
    private int entryCount ;
    private int counter = 1;
    /**
     * Extraction folder: the archive path without its extension, set by unzipArchive and read by
     * rewriteInfoJson.
     */
    String unzipDir;

    /**
     * Event kind posted for each zip entry while extracting.
     */
    public static final int Unzip_Process = 301;

    /**
     * Event kind posted once extraction has finished.
     */
    public static final int Unzip_End = 302;


    public CatalogLoadingRunnable(Activity activity , String archiveId , String fileId){
        this.activity = activity;
        this.archiveId = archiveId;
        this.fileId = fileId;
    }

    @Override
    public void run() {

        new AsyncTask() {

            // Filled in the background and read in onPostExecute; an empty list there means the
            // load failed.
            ArrayList<String> unzippedFiles = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                Table_FileDao fileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();

                // Only records whose download has finished match, and only the first match is
                // used.
                List<Table_File> files = fileDao.queryBuilder()
                        .where(Table_FileDao.Properties.File_id.eq(fileId))
                        .where(Table_FileDao.Properties.File_needDownload.eq(false))
                        .list();

                if (files != null && files.size() > 0) {
                    //File exist
                    try{
                        tableFile = files.get(0);

                        if (!TextUtils.isEmpty(tableFile.getUnzipFilesJsonString())){
                            // A cached list from an earlier run is reused, so no unzip happens.
                            unzippedFiles.addAll(new Gson().fromJson(tableFile.getUnzipFilesJsonString(),FilePathList.class).filePathArrayList);
                        }

                        if (unzippedFiles.size() == 0 && !TextUtils.isEmpty(tableFile.getFile_path())){
                            //set unzipped File
                            unzippedFiles = initDataInBackground(tableFile.getFile_path());
                            // An empty list is not stored, so the next tap unzips again.
                            if (unzippedFiles.size() == 0) {
                                return null;
                            }
                            tableFile.setUnzipFilesJsonString(new Gson().toJson(new FilePathList(unzippedFiles)));
                            // Must follow the unzip, which sets unzipDir.
                            rewriteInfoJson();

                            fileDao.update( tableFile);
                        }
                    }catch (Exception e){
                        // Toast needs the UI thread, while this code runs on a worker thread.
                        activity.runOnUiThread(() -> {showErrorToast();});
                    }
                }
                return null;
            }

            private void showErrorToast() {
                Toast.makeText(activity,activity.getResources().getText(R.string.Message_Something_Error),Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Runs on the UI thread. It shows the error when no record matched, when unzipping
                // produced no images, or when an exception struck before the list was filled.
                if (unzippedFiles.size() == 0){
                    showLoadingError();
                }
            }
        }.execute();

    }

    private void showLoadingError() {
        Toast.makeText(activity, R.string.Message_Something_Error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sorts case-insensitively, so "b.jpg" comes after "A.png". It posts Unzip_End even when the
     * list is empty, and parseLong throws if archiveId is not numeric.
     */
    public ArrayList<String> initDataInBackground(String zippedDir) {
        //unzip
        ArrayList<String> unzippedFiles = unzipArchive(zippedDir);
        Collections.sort(unzippedFiles,String::compareToIgnoreCase);
        EventBus.getDefault().post(new ArchiveUnZipEvent(Long.parseLong(archiveId),Unzip_End,0,tableFile.getName()));
        return unzippedFiles;
    }


    /**
     * Unzip the file
     *
     * @param zippedFile The file path of zipped File (XXX/XXXXX.zip)
     */
    private ArrayList<String> unzipArchive(String zippedFile) {
        File archive = new File(zippedFile);
        // For "/data/cat.zip" this gives "/data/cat". With no dot after the last slash the
        // substring throws outside the try, and doInBackground's catch handles it.
        unzipDir = zippedFile.substring(0, zippedFile.lastIndexOf("/")) + "/" + zippedFile.substring(zippedFile.lastIndexOf("/") + 1, zippedFile.lastIndexOf("."));
        ArrayList<String> unzippedFiles = new ArrayList<>();

        try (ZipFile zipfile = new ZipFile(archive)) {

            File unzippedFilePath = new File(unzipDir);

            unzippedFilePath.mkdirs();

            // Holds info.json and every file flattened out of a subfolder.
            new File(unzipDir + "/info").mkdirs();

            entryCount = zipfile.size();

            int index = 0;
            for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                index++;

                // Progress is index / (2 × entries), so it stays at or below 0.5. With 10 entries,
                // the 3rd posts 0.15. Skipped entries still count.
                EventBus.getDefault().post(new ArchiveUnZipEvent(Long.parseLong(archiveId),Unzip_Process,((index)/(entryCount*2.f)),archive.getName()));

                ZipEntry entry = (ZipEntry) e.nextElement();
                String filepath = entry.getName();

                if (filepath.substring(0, 1).equals(".") || filepath.contains("__MACOSX") || filepath.contains(".DS_Store")) {
                    // Ignore hidden and macOS metadata entries
                    continue;
                }

                // Backslash separators are normalised before the subfolder test below.
                String newFilePath = filepath.replace('\\', '/');

                if (entry.isDirectory()) {
                    // Directories are skipped
                    continue;
                }


                File file;

                // Top-level files and info/info.json keep their path. Any other nested file lands
                // in info/ under its base name, so "a/b/p.jpg" becomes info/p.jpg, and equal names
                // from different folders share one target.
                if (!newFilePath.contains("/") || newFilePath.equals("info/info.json")) {
                    //file is not in the subfolder
                    file = new File(unzipDir, newFilePath);

                } else {
                    //file exist in the subfolder
                    file = new File(unzipDir, "info/" + newFilePath.substring(newFilePath.lastIndexOf("/")));
                }

                // The extension check is case-sensitive, so "JPG" is not listed.
                String imageExtension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);

                // Only top-level jpg/png files are returned; everything under info/ is excluded.
                if ((imageExtension.equals("jpg") || imageExtension.equals("png")) && !file.getAbsolutePath().contains("/info/")) {
                    Log.e("path", file.getAbsolutePath() + "");
                    unzippedFiles.add(file.getAbsolutePath());
                }

                // A target that already exists is not rewritten.
                if (!file.exists()) {
                    try (BufferedInputStream in = new BufferedInputStream(zipfile.getInputStream(entry));
                         FileOutputStream fo = new FileOutputStream(file);
                         BufferedOutputStream out = new BufferedOutputStream(fo, 4096)) {
                        byte[] buffer = new byte[4096];
                        int len = -1;

                        while ((len = in.read(buffer, 0, 4096)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ERROR: ", e.getMessage() + "");
            // Any failure empties the result so the caller treats a partial unzip as failure;
            // files already written stay on disk.
            unzippedFiles.clear();
        }
        return unzippedFiles;
    }

    //rewrite info.json
    private void rewriteInfoJson() {
        // A null result leaves the file untouched.
        String jsonStr = JSONParser.readFileString(unzipDir + "/info/info.json");

        if (jsonStr != null) {
            try {
                JSONObject infoJson = new JSONObject(jsonStr);

                // A missing "object" array throws JSONException, caught below, and nothing is
                // written.
                JSONArray datas = infoJson.getJSONArray("object");

                for (int i = 0; i < datas.length(); i++) {
                    // New name from the current milliseconds followed by a random number below
                    // 100000.
                    String uri = System.currentTimeMillis()+""+new Random().nextInt(100000);

                    //Object i
                    JSONObject object = datas.getJSONObject(i);

                    object.put("url", unzipDir + "/info/" + uri);

                    // The hotspot's own image (file_url) lies in info/ as well.
                    JSONObject fileUrl = object.optJSONObject("file_url");
                    // Rewritten only when a url key exists; the new value comes from "path", which
                    // optString turns into "" when absent.
                    if (fileUrl != null && fileUrl.has("url"))
                        fileUrl.put("url", unzipDir + "/info/" + fileUrl.optString("path"));

                    // A missing file_array or a bad entry stops only this object's array; later
                    // objects are still processed.
                    try {

                        JSONArray fileArray = object.getJSONArray("file_array");

                        for (int j = 0; j < fileArray.length(); j++) {

                            JSONObject file = fileArray.getJSONObject(j);
                            // getString throws when "path" is absent, which ends this object's
                            // loop.
                            if(file.has("url"))
                                file.put("url", unzipDir + "/info/" + file.getString("path"));
                        }
                    }catch (Exception e){

                    }
                }


                // FileWriter replaces the old contents. A write failure is ignored, and the record
                // is still saved afterwards.
                try {
                    File f = new File(unzipDir+ "/info/info.json");
                    try (Writer output = new BufferedWriter(new FileWriter(f))) {
                        output.write(infoJson.toString());
                    }
                } catch (Exception e) {
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
