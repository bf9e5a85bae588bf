/*
 * Prepares a downloaded zip catalog for reading and then opens the reader activity. onCreate reads
 * "FileId" and starts an AsyncTask that loads the matching Table_File row. On the first visit, the
 * task extracts the zip beside the archive and sizes the single-page and two-page layouts from the
 * first image. It then recompresses each extracted image in place to the thumbnail size and saves
 * the path list and layout as JSON on the row. Later visits reuse the saved path list.
 * onPostExecute sizes the layout again from the first path, starts the reader with the same FileId
 * and finishes; an empty result shows an error toast and finishes instead.
 */
package com.sollerio.gtmccloud.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;
import com.sollerio.gtmccloud.widget.catalog.DataObject.FilePathList;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CatalogLoadingActivity extends AppCompatActivity {
    /**
     * Created in onCreate before the id check and dismissed in onDestroy, so it is closed on every
     * exit path.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Target bitmap size for compressImage, set by computeLayoutSizes. It must be computed before
     * any image is compressed.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    /**
     * Filled in by calculateCatlogViewSize and written to the row's tag as JSON on first
     * extraction.
     */
    private CatalogViewConfig viewConfig = new CatalogViewConfig();
    /**
     * The decode divisor passed as inSampleSize. It stays 1 until calculateCatlogViewSize runs.
     */
    private int sampleSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_loading);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getText(R.string.Message_Loading));
        progressDialog.show();

        Bundle bundle = this.getIntent().getExtras();
        // getLong returns the default -1 when the key is missing, so a missing id is treated the
        // same as a missing bundle.
        if (bundle == null || -1 == bundle.getLong("FileId", -1)) {
            showErrorAndExit();
            return;
        }
        final Long fileId = bundle.getLong("FileId", -1);

        // The anonymous task's fields carry the row and paths from doInBackground to
        // onPostExecute, which runs on the main thread.
        new AsyncTask() {
            Table_File file = null;
            ArrayList<String> filePaths = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage(CatalogLoadingActivity.this.getText(R.string.unzip_file));
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                Table_FileDao fileDao = DBManager.getInstance(getApplicationContext()).getFileDao();

                // Both where clauses must hold. Only the first matching row is used. If no row
                // matches, filePaths stays empty and onPostExecute shows the error.
                List<Table_File> data = fileDao.queryBuilder()
                        .where(Table_FileDao.Properties.File_id.eq(fileId))
                        .where(Table_FileDao.Properties.File_needDownload.eq(false)).list();
                if (null != data && data.size() > 0) {
                    file = data.get(0);
                    // 有解析過了
                    if (!TextUtils.isEmpty(file.getUnzipFilesJsonString())) {
                        FilePathList filePathList = new Gson().fromJson(file.getUnzipFilesJsonString(), FilePathList.class);
                        filePaths.addAll(filePathList.filePathArrayList);
                    }
                    // 第一次進來需解析繪本檔
                    if (filePaths.size() == 0 && !TextUtils.isEmpty(file.getFile_path())) {
                        filePaths = initDataInBackground(CatalogLoadingActivity.this, file.getFile_path(), fileId);
                        // An empty list is not stored, so the next visit extracts again.
                        if (filePaths.size() == 0) {
                            return null;
                        }
                        // The path list and the layout are saved together, so the next visit skips
                        // both extraction and compression.
                        file.setUnzipFilesJsonString(new Gson().toJson(new FilePathList(filePaths)));
                        file.setTag(new Gson().toJson(viewConfig));
                        fileDao.update(file);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (filePaths.size() == 0) {
                    showErrorAndExit();
                    return;
                }
                // This runs on every visit, cached ones included, and measures the image now
                // stored at the first path. The result is not written back to the row.
                calculateCatlogViewSize(CatalogLoadingActivity.this, filePaths.get(0));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putLong("FileId", fileId);
                intent.putExtras(bundle);
                try {
                    // The reader class is looked up by name. If it is not found, the error is only
                    // logged and this activity still finishes.
                    intent.setClass(CatalogLoadingActivity.this, Class.forName(ActivityTag.CatalogReaderActivityName));
                    CatalogLoadingActivity.this.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                CatalogLoadingActivity.this.finish();

            }
        }.execute();


    }

    private void showErrorAndExit() {
        Toast.makeText(this, R.string.Message_Something_Error, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }

    /**
     * The order matters: sampleSize and the thumbnail size come from the first image and must be
     * set before compressImage reads them. A failure on one image is logged, and the remaining
     * images are still processed.
     */
    public ArrayList<String> initDataInBackground(Activity activity, String path, Long fileId) {
        ArrayList<String> filePaths = unzipFile(path, fileId);

        if (filePaths.size() > 0) {
            // 以第一張圖片計算比例尺寸
            calculateCatlogViewSize(activity, filePaths.get(0));

            for (String filePath : filePaths) {
                try {
                    compressImage(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePaths;
    }

    private ArrayList<String> unzipFile(String compressFilePath, Long fileId) {
        File compressFile = new File(compressFilePath);
        // Output goes to a folder beside the archive, named after the archive plus the id. For
        // example, "/d/book.zip" with id 7 gives "/d/book.zip_7".
        String unzipOutputDirPath = compressFilePath.substring(0, compressFilePath.lastIndexOf("/")) + "/" + compressFile.getName() + "_" + fileId;
        ArrayList<String> filePaths = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(compressFile)) {
            File destDirectory = new File(unzipOutputDirPath);
            destDirectory.mkdirs();
            // The trailing separator makes the prefix check below exact. Without it,
            // "/d/book.zip_7" would also match paths under "/d/book.zip_70".
            String destDirectoryPath = destDirectory.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                // Backslashes become slashes, so entry names written with them create subfolders.
                String zipEntryName = zipEntry.getName().replace('\\', '/');
                File destFile = new File(unzipOutputDirPath, zipEntryName);
                // Entries whose canonical path lies outside the output folder, such as names
                // containing "../", are skipped without being written.
                if (!destFile.getCanonicalPath().startsWith(destDirectoryPath)) {
                    continue;
                }
                // Folders are created but not listed.
                if (zipEntry.isDirectory()) {
                    destFile.mkdirs();
                    continue;
                }
                // Listed before the existence check, so files extracted earlier are still returned.
                // Existing files are not rewritten, so images compressed earlier stay as they are.
                filePaths.add(destFile.getAbsolutePath());
                if (destFile.exists()) {
                    continue;
                }
                destFile.getParentFile().mkdirs();
                int count;
                byte data[] = new byte[4096];
                try (BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                     FileOutputStream fos = new FileOutputStream(destFile);
                     BufferedOutputStream bos = new BufferedOutputStream(fos, 4096)) {
                    while ((count = bis.read(data, 0, 4096)) != -1) {
                        bos.write(data, 0, count);
                    }
                    bos.flush();
                }
            }
        } catch (Exception e) {
            // A partial extraction is not kept, so the next visit extracts again.
            filePaths.clear();
        }
        return filePaths;
    }

    /**
     * vw becomes the smaller screen side and vh the larger. The single-page layout uses portrait
     * (vw by vh). The two-page layout uses landscape, passing vh as width and vw as height with
     * two pages side by side. Only the image bounds are decoded here. Taking the minimum of the
     * two sample sizes keeps enough resolution for the more demanding layout.
     */
    public void calculateCatlogViewSize(Activity activity, String sampleImagePath) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        // Compute the width and height constraints of the two view configs.
        int vw = metrics.heightPixels;
        int vh = metrics.widthPixels;
        if (vh <= vw) {
            int tmp = vw;
            vw = vh;
            vh = tmp;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(sampleImagePath, options);

        int sw = options.outWidth;
        int sh = options.outHeight;

        int s1 = computeSampleSize(viewConfig.singleConfig, 1, vw, vh, sw, sh);
        int s2 = computeSampleSize(viewConfig.doubleConfig, 2, vh, vw, sw, sh);

        sampleSize = Math.min(s1, s2);

        computeLayoutSizes();
    }

    /**
     * Example for the single layout on a 1080x1920 screen with a 1500x2000 image: fitHeight =
     * 1080*2000/1500 = 1440, which fits, so the view is 1080x1440 with top 240 and left 0. The
     * ratios are round(1500/1080) = 1 and round(2000/1440) = 1, so the result is 1. For the
     * two-page layout, fitHeight = 1920*2000/3000 = 1280, which exceeds 1080. That gives a width
     * of 1620, height 1080 and left 150, and min(round(0.93), round(1.85)) = 1.
     */
    private static int computeSampleSize(CatalogViewConfig.ViewSizeConfig config, int factor, int vw, int vh, int sw, int sh) {
        int fitWidth, fitHeight;

        // Compute the view's max width and height that is center-insided.
        fitWidth = vw;
        // All of this is integer arithmetic, so each fitted size is truncated toward zero.
        fitHeight = vw * sh / (sw * factor);
        if (fitHeight > vh) {
            fitWidth = vh * sw * factor / sh;
            fitHeight = vh;
        }

        // Compute the view's left and top margin.
        int top = (vh - fitHeight) / 2;
        int left = (vw - fitWidth) / 2;

        config.width = fitWidth;
        config.height = fitHeight;
        config.top = top;
        config.left = left;

        // Compute the scaled width and height against the max width and height.
        if (sw > fitWidth || sh > fitHeight) {
            int hRatio = Math.round((float) sw / fitWidth);
            int vRatio = Math.round((float) sh / fitHeight);
            return Math.min(hRatio, vRatio);
        }

        return 1;
    }

    /**
     * The small size starts as one page of the two-page layout, and the thumbnail starts as the
     * single-page size. The two swap when the single-page view is shorter. With the example from
     * computeSampleSize (single 1440 tall, double 1080 tall), the else branch runs: small is
     * 810x1080 and the thumbnail is 1080x1440.
     */
    private void computeLayoutSizes() {
        viewConfig.smallW = viewConfig.doubleConfig.width / 2;
        viewConfig.smallH = viewConfig.doubleConfig.height;

        thumbnailWidth = viewConfig.singleConfig.width;
        thumbnailHeight = viewConfig.singleConfig.height;

        if (viewConfig.singleConfig.height < viewConfig.doubleConfig.height) {
            viewConfig.smallW = viewConfig.singleConfig.width;
            viewConfig.smallH = viewConfig.singleConfig.height;

            thumbnailWidth = viewConfig.doubleConfig.width / 2;
            thumbnailHeight = viewConfig.doubleConfig.height;

            computeDrawableScales(viewConfig.singleConfig, viewConfig.doubleConfig);
        } else {
            computeDrawableScales(viewConfig.doubleConfig, viewConfig.singleConfig);
        }
    }

    /**
     * The base layout draws at scale 1, and the other layout is scaled by the ratio of its height
     * to the base height. In the example, the single layout gets 1440/1080, about 1.33.
     */
    private void computeDrawableScales(CatalogViewConfig.ViewSizeConfig baseConfig, CatalogViewConfig.ViewSizeConfig otherConfig) {
        baseConfig.drawableScale = 1.0f;
        otherConfig.drawableScale = (float) otherConfig.height / (float) baseConfig.height;
    }

    /**
     * The image is decoded downsampled by sampleSize, fitted into the thumbnail size, and written
     * back over the original file as JPEG at quality 80. The file name is kept even when the
     * original was in another format. The file size is logged before and after.
     */
    private void compressImage(String oldBitMapPath) throws IOException {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(oldBitMapPath, options);
        // Entries that are not decodable images (e.g. folders) are left untouched.
        if (bitmap == null) {
            return;
        }

        Bitmap thumbnail = scaleCenterCrop(bitmap, thumbnailHeight, thumbnailWidth);
        bitmap.recycle();


        File f = new File(oldBitMapPath);
        Log.i("CatalogLoading", "path size = " + f.length());

        // Opening the stream truncates the file, so the original image is gone from this point on.
        FileOutputStream fOut = new FileOutputStream(f);
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
        thumbnail.recycle();
        fOut.close();

        Log.i("CatalogLoading", "path size = " + f.length());
    }

    /**
     * The whole image is fitted inside the target without cropping. Example: a 1000x2000 source
     * into 1080x1440 gives scale min(1.08, 0.72) = 0.72. It is drawn at 720x1440 with left 180 and
     * top 0.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        if(source == null){
            return source;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To keep the whole image inside, the final scaling will be the smaller
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.min(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the scaled version of the source bitmap.
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        // The new bitmap starts transparent. This fill makes the side bands a solid light grey,
        // because the JPEG written later stores no alpha.
        canvas.drawARGB(0xFF, 0xEE, 0xEE, 0xEE);

        canvas.drawBitmap(source, null, targetRect, null);
        return dest;
    }
}
