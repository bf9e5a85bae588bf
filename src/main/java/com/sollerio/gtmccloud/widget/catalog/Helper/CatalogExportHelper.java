/*
 * Exports one catalog version as a zip of JPEG images for sharing. The constructor starts a
 * background AsyncTask and shows a progress popup at once. The task first flattens each page image
 * with its overlay objects and freehand strokes into a numbered JPEG. It then renders each stored
 * note as a separate card image and zips all of the images into a file named after the version, in
 * the app's files directory. Progress is reported to the dialog, whose share action sends the zip
 * through a FileProvider and whose cancel action stops the task.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.PathDrawer;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogExportProgressDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CatalogExportHelper {

    private CatalogExportProgressDialog progressDialog;
    private Activity activity;
    private String zipPath;
    private CatalogViewConfig viewConfig;

    public CatalogExportHelper(Activity activity, ArrayList<String> pagePaths, InfoBean infoBean, CatalogEditVersion version, CatalogViewConfig viewConfig){

        this.activity = activity;
        this.viewConfig = viewConfig;
        // Slashes in the version name become underscores so the zip name stays a single file name;
        // for example, "A/B" gives A_B.zip.
        zipPath = activity.getFilesDir()+"/"+version.getName().replaceAll("/", "_")+".zip";
        FilesTask task = new FilesTask(activity ,pagePaths, infoBean, version);
        // When this runs on the main thread, progress callbacks posted by the task cannot run
        // until this constructor returns, so progressDialog is already assigned by the time they
        // use it.
        task.execute();
        XPopup.Builder builder = new XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .autoOpenSoftInput(true);
        progressDialog = new CatalogExportProgressDialog(activity, version.getName());
        builder.asCustom(progressDialog).show();
        progressDialog.setOnExportProgressListener(new CatalogExportProgressDialog.OnExportProgressListener() {
            @Override
            public void onShare() {
                shareZip(zipPath);
            }

            @Override
            public void onCancel() {
                // cancel(true) interrupts the task. Only the page loop checks isCancelled. A
                // cancelled AsyncTask does not call onPostExecute, so the dialog's finish() is
                // skipped.
                task.cancel(true);
                progressDialog.dismiss();
            }
        });
    }

    private void shareZip(String zipPath) {
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        // The authority given to getUriForFile is the package name, and the call throws unless a
        // provider with that authority covers the files directory.
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FileProvider.getUriForFile(
                activity.getApplicationContext(),
                activity.getPackageName(),
                new File(zipPath)).toString()));
        // Lets the receiving app read the content URI without having its own access to the file.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.setType("application/zip");
        activity.startActivity(Intent.createChooser(emailIntent, "Share"));

    }

    /**
     * Its inputs come through the constructor rather than execute() arguments. Progress values are
     * percentages from 0 to 100, and the Long result is always 0.
     */
    private class FilesTask extends AsyncTask<ArrayList<String>, Integer, Long> {
        Activity activity;
        ArrayList<String> pagePaths;
        InfoBean infoBean;
        CatalogEditVersion version;

        public FilesTask(Activity activity, ArrayList<String> pagePaths, InfoBean infoBean, CatalogEditVersion version){
            this.activity = activity;
            this.pagePaths = pagePaths;
            this.infoBean = infoBean;
            this.version = version;
        }

        protected Long doInBackground(ArrayList<String>... path) {

            // One RGB_565 bitmap, sized from infoBean, is reused for every page and written out to
            // a new JPEG each time.
            Bitmap destinationBitmap = Bitmap.createBitmap(infoBean.getWidth(), infoBean.getHeight(), Bitmap.Config.RGB_565);
            CatalogSaveDataHelper saveDataHelper = CatalogSaveDataHelper.getInstance();
            // Switches the singleton to the exported version just long enough to read its stroke
            // and note maps, then restores the previous selection.
            CatalogEditVersion selected = saveDataHelper.getSelectedVersion();
            saveDataHelper.setSelectVersion(version);
            HashMap<String, ArrayList<SerializablePath>> sPaths = saveDataHelper.getSelectedPaintPathHashMap();
            HashMap<String, ArrayList<NoteItem>> sNotes = saveDataHelper.getSelectedNoteHashMap();
            saveDataHelper.setSelectVersion(selected);
            ArrayList<String> pagePathsTemp = new ArrayList<>();

            // Counts work units as one per page plus one per note-map entry. For example, 10 pages
            // and 3 entries give 13, so finishing page 5 reports (5/13)*100, which is 38.
            int count = pagePaths.size() + sNotes.size();
            int progress = 0;

            CataExportNoteHelper exportNoteHelper = new CataExportNoteHelper();

            for(int i=0;i<pagePaths.size();i++){
                // A new Canvas for each page means the scale applied for strokes below does not
                // carry over to the next page.
                Canvas canvas = new Canvas(destinationBitmap);

                // Page files use a 1-based, three-digit number, such as 001.jpg for the first
                // page, so they sort in page order.
                String pathTemp = activity.getFilesDir() + "/" + String.format("%03d",(i+1))+ ".jpg";
                Log.e("pathTemp", pathTemp+"");
                canvas.drawBitmap(getBitmap(pagePaths.get(i)), 0, 0, new Paint());
                // Keys in the page map are 1-based page numbers, which is why the lookup uses i+1.
                HashMap<Integer, List<InfoBean.ObjectBean>> hashtemp = new HashMap<>(CatlogReaderHelper.pageHashMap);
                if(hashtemp.get(i+1) != null) {
                    for (InfoBean.ObjectBean bean : hashtemp.get(i + 1)) {
                        if (bean.getType().equals("page") || bean.getType().equals("pop") || bean.getType().equals("photo")) {
                            if(bean.getFile_url()!=null && bean.getFile_url().getUrl()!=null) {
                                // These overlays are scaled to w by h and placed at x,y. A cycle
                                // uses only its first image, placed the same way.
                                Bitmap bmp = getBitmap(bean.getFile_url().getUrl());
                                if (bmp != null) {
                                    // A null source rect draws the whole bitmap, stretched to fill
                                    // the destination rect.
                                    canvas.drawBitmap(bmp, null, new Rect(bean.getX(), bean.getY(), bean.getX() + bean.getW(), bean.getY() + bean.getH()), new Paint());
                                }
                            }
                        } else if(bean.getType().equals("cycle")){
                            List<InfoBean.ObjectBean.FileUrlBean> list = bean.getFile_array();
                            if (list != null && list.size()!=0) {
                                Bitmap bmp = getBitmap(list.get(0).getUrl());
                                if (bmp != null) {
                                    Matrix matrix = new Matrix();
                                    // Scales and then translates. For example, a 200x100 image
                                    // with w=400 and h=100 at x=10, y=20 is doubled in width and
                                    // then moved so its top-left corner sits at (10,20).
                                    matrix.postScale((float)bean.getW()/(float)bmp.getWidth(), (float)bean.getH()/(float)bmp.getHeight());
                                    matrix.postTranslate(bean.getX(), bean.getY());
                                    canvas.drawBitmap(bmp, matrix, new Paint());
                                }
                            }
                        } else if(bean.getType().equals("collection")){
                            //TODO collection
                        }
                    }
                }
                if(sPaths.containsKey(pagePaths.get(i))){
                    ArrayList<SerializablePath> paths = sPaths.get(pagePaths.get(i));
                    PathDrawer pathDrawer = new PathDrawer();
                    // Strokes are kept in overlay units (smallW by smallH), scaled here to the page.
                    canvas.scale((float) infoBean.getWidth() / viewConfig.smallW, (float) infoBean.getHeight() / viewConfig.smallH);
                    // The first path is passed on its own as well as inside the full list, so each
                    // page's stroke list must hold at least one path.
                    pathDrawer.onDraw(canvas, paths.get(0), paths, false);
                }
                FileOutputStream os;
                try {
                    os = new FileOutputStream(pathTemp);
                    // Writes a JPEG at quality 100. A file is added to the zip list only when
                    // writing succeeds, so a page that fails is left out and the export goes on.
                    destinationBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    pagePathsTemp.add(pathTemp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                progress = i+1;
                float total = count;
                publishProgress((int) ((progress / total) * 100));
                // Cancellation is checked only after the page has been written and its progress
                // reported.
                if (isCancelled()) break;
            }

            int idx = 0;
            // Each note becomes its own image, but progress advances once per map entry, not once
            // per note.
            for (Map.Entry<String, ArrayList<NoteItem>> stringArrayListEntry : sNotes.entrySet()) {
                ArrayList<NoteItem> notes = stringArrayListEntry.getValue();


                for (int i = 0; i < notes.size(); i++) {
                    NoteItem note = notes.get(i);
                    note.textToPath();
                    Bitmap notesBitmap;
                    // 1001 is the text note mode
                    if (note.mode == 1001) {
                        // The card's header shows imagePosition + 1, the 1-based page number the
                        // note refers to.
                        notesBitmap = exportNoteHelper.getTextBitMap(note.imagePosition + 1, note.text);
                    } else {
                        notesBitmap = exportNoteHelper.getDrawBitMap(note.imagePosition + 1, note.paths);
                    }

                    FileOutputStream fos;
                    try {
                        // Names the file by page and then by the note's place in its list. For
                        // example, imagePosition 2 and i=1 give 003-2.jpg, which sorts after
                        // 003.jpg.
                        String pathTemp = activity.getFilesDir() + "/" +
                                String.format("%03d",(note.imagePosition + 1)) + "-" + (i+1) +".jpg";
                        fos = new FileOutputStream(pathTemp);
                        notesBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        pagePathsTemp.add(pathTemp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                idx++;
                float total = count;
                // After the last entry this reaches 100; with 10 pages and 3 entries, for example,
                // it is (10+3)/13.
                publishProgress((int) (((pagePaths.size() + idx) / total) * 100));
            }

            // Zipping runs on the background thread before the method returns, so the archive is
            // complete when onPostExecute calls finish().
            zip(pagePathsTemp, zipPath);
            return 0L;
        }

        protected void onProgressUpdate(Integer... progress) {
            // Turns the 0 to 100 percentage into a 0 to 1 fraction.
            progressDialog.setProgress(progress[0]/100f);
            Log.e("progress",""+progress[0]);
        }

        protected void onPostExecute(Long result) {
            progressDialog.finish();
        }


    }

    /**
     * Writes each listed file as a flat entry in a new zip at zipFileName, replacing any existing
     * file and copying in 1 KB chunks. Closing the ZipOutputStream at the end writes the archive's
     * central directory. Two paths with the same file name make putNextEntry throw a
     * duplicate-entry ZipException. Any exception is only printed, and it stops the files that
     * remain.
     */
    public void zip(ArrayList<String> _files, String zipFileName) {
        try  {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(zipFileName);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            byte data[] = new byte[1024];
            for (int i = 0; i < _files.size(); i++) {

                FileInputStream fi = new FileInputStream(_files.get(i));

                origin = new BufferedInputStream(fi, data.length);

                /* The entry is named after the file only, without its directory. */
                ZipEntry entry = new ZipEntry(_files.get(i).substring(_files.get(i).lastIndexOf("/")+1));

                // Place the ZipEntry in the ZipOutputStream object.
                out.putNextEntry(entry);

                //As long as we receive data write it to the ZipOutputStream
                int count;
                while ((count = origin.read(data, 0, data.length)) != -1) {
                    out.write(data, 0, count);
                }

                //close the BufferedInputStream
                origin.close();
            }

            //close the ZipOutputStream
            out.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes the file as ARGB_8888. It returns null when the file cannot be opened, because the
     * exception is caught, and also when BitmapFactory cannot decode the data.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fis = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }





}
