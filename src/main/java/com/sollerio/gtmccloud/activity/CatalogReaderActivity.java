/*
 * Opens a stored catalog file in a full-screen page-flip reader. On creation it looks up the
 * file's database row by the FileId extra. It then loads the catalog's page and object description
 * from a local info.json beside the unzipped files or, when a url extra is given, from the
 * network. The network path parses on a background thread, downloads the first page through Glide
 * and posts a CatalogEvent, whose main-thread subscriber calls openCatalog, the same method the
 * local path calls directly. openCatalog adds a fresh PageFlipView and hands everything to
 * CatlogReaderHelper, which later lifecycle, configuration and back calls reach only once it
 * exists.
 */
package com.sollerio.gtmccloud.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ActivityCatalogReaderBinding;
import com.sollerio.gtmccloud.widget.LanguageHelper;
import com.sollerio.gtmccloud.widget.catalog.CatalogEvent;
import com.sollerio.gtmccloud.widget.catalog.CatalogProcessEvent;
import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;
import com.sollerio.gtmccloud.widget.catalog.DataObject.FilePathList;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.sollerio.gtmccloud.widget.catalog.FlipPage.PageFlipView;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatlogReaderHelper;
import com.sollerio.gtmccloud.widget.catalog.Helper.ViewConfigHelper;
import com.sollerio.gtmccloud.widget.catalog.JSONParser;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogReaderActivity extends BaseActivity {

    ActivityCatalogReaderBinding binding;
    /**
     * Replaced by a new view on each openCatalog call and passed into the helper there.
     */
    PageFlipView pageFlipView;
    /**
     * Null until openCatalog runs; the back, configuration and lifecycle methods all check it
     * before use.
     */
    private CatlogReaderHelper catalogHelper;
    CatalogViewConfig viewConfig;
    /**
     * Catalog description; in the url path it is written on the OkHttp thread before the
     * CatalogEvent is posted, then read on the main thread by that event's subscriber.
     */
    InfoBean infoBean;
    List<Table_File> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_catalog_reader);
        new LanguageHelper().setLanguage(this);

        Bundle bundle = getIntent().getExtras();

        // A FileId missing from the extras falls back to -1, which is treated as a broken file: an
        // error toast is shown and the activity finishes.
        Long fileId = bundle.getLong("FileId", -1);
        if (fileId == -1) {
            //檔案有問題
            showAppUnusedDialog();
            return;
        }

        binding.backBtn.setOnClickListener(this::onBackClicked);

        binding.loadingView.setVisibility(View.VISIBLE);
        // limit(1) means the list holds zero or one row; openCatalog later relies on element 0 of
        // it.
        fileList = DBManager.getInstance(this.getApplicationContext()).getFileDao().queryBuilder()
                .where(Table_FileDao.Properties.File_id.eq(fileId)).limit(1).list();

        if (fileList != null && fileList.size() > 0) {
            // A url extra switches to the network load, which returns at once; the reader opens
            // later through the CatalogEvent handler, so the loading view stays visible until
            // then.
            if (bundle.containsKey("url")) {
                getInfoJson(getIntent().getStringExtra("url"));
            } else {
                // The info file sits in a folder named after the file without its extension, e.g.
                // a file path of /sdcard/cat/book.zip gives /sdcard/cat/book/info/info.json.
                String infoString = JSONParser.readFileString(fileList.get(0).getFile_path().substring(0, fileList.get(0).getFile_path().lastIndexOf(".")) + "/info/info.json");
                // A missing info file gives an empty InfoBean rather than an error, so the catalog
                // still opens from the unzipped file list.
                if (infoString == null) {
                    infoBean = new InfoBean();
                } else {
                    infoBean = parseInfoJson(infoString);
                }

                // The row stores its unzipped file paths as JSON; the first entry is the path
                // openCatalog uses to size the view.
                ArrayList<String> filePath = new Gson().fromJson(fileList.get(0).getUnzipFilesJsonString(), FilePathList.class).filePathArrayList;
                if (filePath.size() > 0) {
                    openCatalog(filePath, filePath.get(0));
                } else {
                    // With no unzipped files the loading view is only hidden and no reader is
                    // built, so catalogHelper stays null.
                    binding.loadingView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            //檔案有問題
            showAppUnusedDialog();
        }
    }

    /**
     * Runs the same back handling as the system back key, then hides the keyboard through the
     * helper, which exists only after openCatalog has run.
     */
    private void onBackClicked(View view) {
        onBackPressed();

        if (catalogHelper != null) {
            catalogHelper.hideSoftKeyboard();
        }
    }

    /**
     * EventBus calls this on the main thread once getInfoJson has fetched page one; the page list
     * is the remote page URLs in order, while event.getPath() is the local copy of page one used
     * for sizing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(CatalogEvent event) {
        ArrayList<String> pathList = new ArrayList<>();
        for (InfoBean.PageBean pageBean : infoBean.getPage()) {
            pathList.add(pageBean.getUrl());
        }

        openCatalog(pathList, event.getPath());
    }

    /**
     * Lets other code show or hide the loading view by posting the visibility value to apply, e.g.
     * View.GONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(CatalogProcessEvent event) {
        if (binding.loadingView != null) {
            binding.loadingView.setVisibility(event.getVisible());
        }
    }

    /**
     * Order matters: viewConfig must be computed and pageFlipView created before the helper
     * constructor receives both. Each call inserts another PageFlipView into the layout.
     */
    private void openCatalog(ArrayList<String> filePath, String path) {
        binding.loadingView.setVisibility(View.GONE);

        viewConfig = new ViewConfigHelper().calculateCatlogViewSize(this, path, infoBean);

        redirectToMainIfForced();

        catalogHelper = new CatlogReaderHelper(binding, pageFlipView, this, fileList.get(0), viewConfig, filePath, infoBean);
    }

    /**
     * Inserting at index 0 puts the page view first in drawing order, so views already in the
     * layout draw on top of it.
     */
    private void redirectToMainIfForced() {
        RelativeLayout mainLayout = findViewById(R.id.CatalogReader_layout_main);
        pageFlipView = new PageFlipView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pageFlipView.setLayoutParams(params);
        mainLayout.addView(pageFlipView, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only once the helper exists; a configuration change before a catalog opens is
        // not passed on.
        if (catalogHelper != null)
            catalogHelper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (catalogHelper != null) {
            // The helper can exist before its page view is initialised; until then resume and
            // pause are not forwarded.
            if (catalogHelper.getPageFlipView().isInit()) {
                catalogHelper.getPageFlipView().onResume();
            }
        }
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (catalogHelper != null) {
            if (catalogHelper.getPageFlipView().isInit()) {
                catalogHelper.getPageFlipView().onPause();
            }
        }

        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        GSYVideoManager.releaseAllVideos();
    }

    private void showAppUnusedDialog() {
        // Shared exit for every load failure: short error toast, then finish. It touches the UI,
        // so background callers post it with runOnUiThread.
        Toast.makeText(this, R.string.Message_Something_Error, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied each time the window regains focus, so the bars are hidden again after focus
        // returns.
        if (hasFocus) {
            //隱藏虛擬按鍵
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags;
            // the LAYOUT flags lay content out as if the bars were absent, so it does not shift
            // when they appear.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            // This snippet hides the system bars.
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Starts an asynchronous fetch and returns immediately; synchronized covers only the call
     * setup, not the callbacks, which run later on an OkHttp worker thread. Each call builds its
     * own client with 10-second connect, write and read timeouts.
     */
    public synchronized void getInfoJson(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).build();

        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // Network errors and timeouts end the reader through the error toast.
                runOnUiThread(CatalogReaderActivity.this::showAppUnusedDialog);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // onCreate does not set infoBean in this path, so an IOException while reading
                    // the body leaves it null and it falls to the check below.
                    infoBean = parseInfoJson(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A read or parse failure closes the reader with the error toast, as a failed request does.
                if (infoBean == null) {
                    runOnUiThread(CatalogReaderActivity.this::showAppUnusedDialog);
                    return;
                }

                // A description with no pages finishes the activity without showing the toast.
                if (infoBean.getPage().size() == 0) {
                    finish();
                    return;
                }

                FutureTarget<File> force;
                // downloadOnly fetches page one at the catalog's declared width and height and
                // resolves to the downloaded file.
                force = Glide.with(CatalogReaderActivity.this).load(infoBean.getPage().get(0).getUrl())
                        .downloadOnly(infoBean.getWidth(), infoBean.getHeight());

                String savePath = null;
                try {
                    // get() blocks until the download ends, which is allowed here because
                    // onResponse runs off the main thread; if it fails, savePath stays null and
                    // the event is still posted with null.
                    savePath = force.get().getAbsolutePath();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                // Posting hands control back to the main thread, where the CatalogEvent subscriber
                // opens the reader.
                EventBus.getDefault().post(new CatalogEvent(savePath));
            }
        });
    }

//    {
//        page:[{"url":""},{"url":""}],
//        object:[{"x": "", "y":"", "h":"","w":"","page":"","toPage":"","count":"","auto":"","type":"","file_url":{"url":"","path":""},"file_array":[{"url":"","path":""},{"url":"","path":""}]
    private InfoBean parseInfoJson(String json) {
        // A null input returns null, which both callers treat as a failed load.
        if (json == null)
            return null;

        InfoBean result = null;
        // Top-level settings are optional, but getInt and getBoolean throw on values they cannot
        // convert; e.g. "width":"800" becomes 800 while "width":"" throws, and any JSONException
        // here makes the method return null.
        try {
            result = new InfoBean();
            JSONObject settings = new JSONObject(json);

            if (settings.has("color"))
                result.setColor(settings.getString("color"));
            if (settings.has("width"))
                result.setWidth(settings.getInt("width"));
            if (settings.has("height"))
                result.setHeight(settings.getInt("height"));
            if (settings.has("single"))
                result.setSingle(settings.getBoolean("single"));
            if (settings.has("cover"))
                result.setCover(settings.getBoolean("cover"));

            // page is required: if it is absent getJSONArray throws and the method returns null.
            // Each entry's url and path are optional.
            JSONArray pageArray = settings.getJSONArray("page");
            for (int i = 0 ; i < pageArray.length() ; i++) {
                InfoBean.PageBean pageBean = new InfoBean.PageBean();
                if (pageArray.getJSONObject(i).has("url"))
                    pageBean.setUrl(pageArray.getJSONObject(i).getString("url"));
                if (pageArray.getJSONObject(i).has("path"))
                    pageBean.setPath(pageArray.getJSONObject(i).getString("path"));
                result.getPage().add(pageBean);
            }

            // object is optional; this catch also ends the loop at the first entry that fails to
            // convert, keeping the objects added before it.
            try {
                JSONArray objectArray = settings.getJSONArray("object");

                for (int i = 0 ; i < objectArray.length() ; i++) {
                    JSONObject subObj = objectArray.getJSONObject(i);
                    InfoBean.ObjectBean objectBean = new InfoBean.ObjectBean();
                    if (subObj.has("x"))
                        objectBean.setX(subObj.getInt("x"));
                    if (subObj.has("y"))
                        objectBean.setY(subObj.getInt("y"));
                    if (subObj.has("w"))
                        objectBean.setW(subObj.getInt("w"));
                    if (subObj.has("h"))
                        objectBean.setH(subObj.getInt("h"));
                    if (subObj.has("page"))
                        objectBean.setPage(subObj.getInt("page"));
                    if (subObj.has("toPage"))
                        objectBean.setToPage(subObj.getInt("toPage"));
                    if (subObj.has("count"))
                        objectBean.setCount(subObj.getInt("count"));
                    if (subObj.has("auto"))
                        objectBean.setAuto(subObj.getBoolean("auto"));
                    if (subObj.has("type"))
                        objectBean.setType(subObj.getString("type"));

                    // A bad file_url value still leaves a FileUrlBean set, holding only the fields
                    // read before the failure.
                    try {
                        if (subObj.has("file_url")) {
                            objectBean.setFile_url(new InfoBean.ObjectBean.FileUrlBean());
                            JSONObject fileObj = subObj.getJSONObject("file_url");
                            if (fileObj.has("url"))
                                objectBean.getFile_url().setUrl(fileObj.getString("url"));
                            if (fileObj.has("path"))
                                objectBean.getFile_url().setPath(fileObj.getString("path"));
                        }
                    } catch (Exception k) {
                        // optional field
                    }

                    // setFile_array runs only after the loop, so one bad element drops the whole
                    // file list for that object rather than keeping part of it.
                    try {
                        JSONArray fileArray = subObj.getJSONArray("file_array");
                        List<InfoBean.ObjectBean.FileUrlBean> subList = new LinkedList<>();
                        for (int kk = 0 ; kk < fileArray.length() ; kk++) {
                            InfoBean.ObjectBean.FileUrlBean fileUrlBean = new InfoBean.ObjectBean.FileUrlBean();
                            JSONObject fileObj = fileArray.getJSONObject(kk);

                            if (fileObj.has("url"))
                                fileUrlBean.setUrl(fileObj.getString("url"));
                            if (fileObj.has("path"))
                                fileUrlBean.setPath(fileObj.getString("path"));

                            subList.add(fileUrlBean);
                        }
                        objectBean.setFile_array(subList);
                    } catch (Exception e) {
                        // optional field
                    }

                    // Added only after its optional parts are handled, so a failure in them never
                    // skips the object itself.
                    result.getObject().add(objectBean);
                }
            } catch (Exception e) {
                // optional field
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    @Override
    public void onBackPressedSupport() {
        // When a video is in fullscreen, this back press only returns it to its normal view.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        // Playback is released on every other back press, including one that only closes the
        // popup.
        GSYVideoManager.releaseAllVideos();

        // If the helper's popup layout is attached to the main layout, back removes it and keeps
        // the reader open; otherwise the normal back handling leaves the activity.
        if (catalogHelper == null || catalogHelper.cataLogPopLayout == null || binding.CatalogReaderLayoutMain.indexOfChild(catalogHelper.cataLogPopLayout) == -1) {
            super.onBackPressedSupport();
        } else {
            binding.CatalogReaderLayoutMain.removeView(catalogHelper.cataLogPopLayout);
        }
    }
}
