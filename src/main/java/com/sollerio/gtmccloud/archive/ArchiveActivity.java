/*
 * Shows the files of one archive button as a grid or list that the user can filter, search and
 * walk through folder by folder, and handles notifications that new files were added. A launch
 * with a button id fetches the button's data from the server and saves it to the local greenDAO
 * table. A launch flagged as "archive" shows the new-file dialog instead. queryFiles builds every
 * listing from that table, using the current folder id, the six type switches, two quick filters
 * and the search text; each result replaces fileList and is handed to the adapter. EventBus events
 * update progress bars on the visible rows. A settings drawer toggles list or grid mode and the
 * filters.
 */
package com.sollerio.gtmccloud.archive;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.BaseActivity;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.api.Parser.ArchiveApiParser;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;
import com.sollerio.gtmccloud.archive.module.DownloadProgreesData;
import com.sollerio.gtmccloud.archive.module.FileDownloadRunnable;
import com.sollerio.gtmccloud.archive.module.SettingController;
import com.sollerio.gtmccloud.archive.module.SettingView;
import com.sollerio.gtmccloud.base.retrofit.ApiMethods;
import com.sollerio.gtmccloud.base.retrofit.observer.MyObserver;
import com.sollerio.gtmccloud.base.retrofit.observer.ObserverOnNextListener;
import com.sollerio.gtmccloud.databinding.ActivityArchiveBinding;
import com.sollerio.gtmccloud.dialog.NotifyMessageDialog;
import com.sollerio.gtmccloud.event.ArchiveDownLoadEvent;
import com.sollerio.gtmccloud.event.ArchiveRefreshViewEvent;
import com.sollerio.gtmccloud.event.ArchiveUnZipEvent;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.LanguageHelper;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.catalog.CatalogLoadingRunnable;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The activity implements both SettingController callbacks, so the drawer can switch list or grid
 * mode (onCallBack) and ask for a new listing (onSettingViewCallback).
 */
public class ArchiveActivity extends BaseActivity
        implements SettingController.OnCallBackListener, SettingController.onRefreshCallback {
    /**
     * The dialog built by openNotifyMessage; its rows are bound later from the fetched data.
     */
    private NotifyMessageDialog notifyDialog;
    /**
     * Title taken from the "archive_title" extra; it is shown at the button's top level, where no
     * folder row supplies a name.
     */
    public String firstName;

    /**
     * The index order here is the index order of filterEnabled and of the switch in queryFiles: 0
     * zip, 1 images, 2 videos, 3 Office, 4 PDF, 5 folders.
     */
    String[] filterKeys = {"FILTER_CATALOG", "FILTER_IMAGE", "FILTER_VIDEO", "FILTER_OFFICE", "FILTER_PDF", "FILTER_Folder"};

    /**
     * Data-bound views of activity_archive, set in onCreate before any other method touches a
     * view.
     */
    ActivityArchiveBinding binding;
    private ArchiveAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * The rows currently listed. queryFiles replaces it with a new list, and the search paths
     * clear it in place to blank the view.
     */
    private List<Table_File> fileList;
    /**
     * Handed to the adapter when it is built.
     */
    private Handler handler = new Handler();
    /**
     * True means list layout. It is read from Hawk key "archive_mode" in onCreate and written back
     * by onCallBack.
     */
    private boolean archiveMode = false;
    /**
     * -1 means no button is known; every query filters on this id.
     */
    public long button_id = -1;
    /**
     * Read from Hawk key "userid" and sent in the request URL and to ArchiveApiParser; "-1" when
     * nothing is stored.
     */
    private String userId = "-1";
    private long parentId = 0;          // the id of the folder currently shown, used as parent_id in queries
    private DrawerLayout drawerLayout;
    private RelativeLayout navView;
    private SettingController settingController;
    /**
     * Kept in step by the drawer listener so the back key closes an open drawer before anything
     * else.
     */
    private boolean drawerOpen = false;

    private Table_FileDao fileDao;
    private SettingView settingView;
    /**
     * Read when SettingView and SettingController are built, so it must be set before initView and
     * initData run.
     */
    private boolean settingModeEnabled = true;
    ArchiveViewModel viewModel;
    /**
     * Non-null only while a notification fetch is under way; setRecyclerView shows the refresh
     * spinner while it is set.
     */
    private ArchiveApiParser apiParser;
    /**
     * Passed to each new adapter.
     */
    private boolean typeThumbnailEnabled = true;

    //=====item layout ====
    int gridItemLayout = R.layout.item_archive_content_grid;
    int listItemLayout = R.layout.item_archive_content_list;

    //=====Pad 上的欄位數量 ====
    int padLandscapeColumns = 4;
    /**
     * Grid columns on a pad in portrait; setGrideCount can change these four values before the
     * next setRecyclerView.
     */
    int padPortraitColumns = 3;

    //====Phone上的欄位數量 ====
    int phoneLandscapeColumns = 3;
    /**
     * Phone portrait column count, the value used in grid mode on a phone held upright.
     */
    int phonePortraitColumns = 2;

    //====檔案類型是否顯示 ====
    private boolean[] filterEnabled;

    //====最愛 / 已下載 篩選是否開啟 ====
    private boolean[] quickFilters;

    /**
     * Passed unchanged to the adapter constructor.
     */
    int adapterMode = 0;
    /**
     * Set to 1 in redirectToMainIfForced and used as the column count in list mode.
     */
    private int gridColumns;
    /**
     * Columns for grid mode, picked from the four counts above by device type and orientation.
     */
    private int spanCount;

    //===== 檔案被點選後下載 & 解壓縮的 hashMap =====
    public static HashMap<Long, DownloadProgreesData> url_progressMap;
    /**
     * Static like url_progressMap, so every instance of this activity shares both maps; initData
     * replaces them and showAppUnusedDialog clears them.
     */
    public static HashMap<Long, Long> unzip_progressMap;

    /**
     * Runs a new query on each edit of the search box.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Edits made before setRecyclerView has attached an adapter are ignored. Non-empty
            // text runs a name search; empty text returns to the current folder listing.
            if(binding.recyclerView.getAdapter() != null) {
                if (binding.searchContent.getText().length() > 0) {
                    queryFiles(true, binding.searchContent.getText().toString());
                } else {
                    refreshFiles(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The search button's selected state marks search as active; each click flips between open and
     * closed.
     */
    private View.OnClickListener searchToggleListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closing the search. setText("") also fires searchWatcher, which already refreshes
            // the folder once; refreshFiles below then runs it again.
            if(v.isSelected()){
                binding.search.setVisibility(View.INVISIBLE);
                binding.searchContent.setText("");
                imm.hideSoftInputFromWindow(binding.searchContent.getWindowToken(), 0);

                refreshFiles(true);
            }else{
                // Opening the search empties the list, so nothing shows until the user types.
                fileList.clear();
                if(binding.recyclerView.getAdapter() != null)
                    adapter.setNotifyDataSetChanged(fileList,archiveMode);
                binding.search.setVisibility(View.VISIBLE);
                binding.searchContent.requestFocus();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }
            // The flip happens after the branch, so the branch reads the state from before the
            // click.
            v.setSelected(!v.isSelected());
        }
    };

    /**
     * File ids parsed from the notification, matched by index with the dialog's rows.
     */
    String[] notifyFileIds = null;

    /**
     * The bundle decides the path: a missing bundle shows an error and finishes; a missing or
     * different "type" takes the button id from the long extra and loads from the server; type
     * "archive" takes the notification path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any layout is built so the first adapter uses the saved list or grid mode.
        archiveMode = Hawk.get("archive_mode",false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_archive);

        Bundle bundle = getIntent().getExtras();

        // Applies the app's language setting before any string resource is read.
        LanguageHelper helper = new LanguageHelper();
        helper.setLanguage(this);

        userId = Hawk.get("userid", "-1");

        if (bundle == null) {
            T.showShort(getApplicationContext(), getString(R.string.Message_Something_Error));
            finish();
        } else {
            // A "type" key holding "archive" comes from a new-file notification; any other value,
            // or no key, is a normal launch.
            if (!bundle.containsKey("type") || !bundle.getString("type").equals("archive")) {
                button_id = getIntent().getLongExtra("button_id", -1);
                if (button_id == -1) {          // without a button_id there is nothing to load
                    T.showShort(getApplicationContext(), getString(R.string.Message_Something_Error));
                } else {
                    getData();
                }
            } else
                handleExtras(bundle);
        }
    }

    /**
     * 從server端取得資料並存進資料庫
     */
    public void getData() {
        // With no network the method stops the pull-to-refresh spinner and returns before building
        // a request.
        if (!StaticMethodPack.isNetworkConnecting(this)) {
            T.showShort(this, getString(R.string.Message_please_connect_to_internet));
            binding.refreshLayout.setRefreshing(false);
            return;
        }

        // For example, button 12 and user "5" give "app/button/12?user_id=5&firebase_token="
        // followed by the current token.
        String requestUrl = "app/button/" + button_id +
                "?user_id=" + userId +
                "&firebase_token=" + FirebaseInstanceId.getInstance().getToken();

        // On success the response is saved by ArchiveSaveDataBaseTask; when the save finishes,
        // Glide requests are resumed on the UI thread. onNext returns null.
        ObserverOnNextListener<ArchiveButtonBean> getHomeNewAction = new ObserverOnNextListener<ArchiveButtonBean>() {
            @Override
            public Response onNext(ArchiveButtonBean result) {
                // The save runs as a task with its own completion callback, so onNext returns as
                // soon as the task is started.
                ArchiveSaveDataBaseTask saveDataBaseTask = new ArchiveSaveDataBaseTask(ArchiveActivity.this,button_id, result);
                saveDataBaseTask.setCallBackListener(this::runResume);
                saveDataBaseTask.execute();
                return null;
            }

            @Override
            public void onError(Throwable e) {
                // On a failed request only the spinner is stopped; the list keeps whatever it
                // showed before.
                binding.refreshLayout.setRefreshing(false);
            }

            // 存完資料後在UI thread 恢復glide的載入
            private void runResume() {
                runOnUiThread(this::resumeGlide);
            }

            private void resumeGlide() {
                Glide.with(getApplicationContext()).resumeRequests();
            }
        };

        // MyObserver wraps the listener above and is given to ApiMethods, which performs the
        // request.
        ApiMethods.getArchiveData(ArchiveActivity.this, new MyObserver(this, getHomeNewAction), requestUrl);

    }

    /**
     * The button id may arrive as a string or as a long. The local copy always goes to the dialog;
     * the field is filled only while it is still -1.
     */
    private void handleExtras(Bundle bundle) {
        long button_id = 0;
        // A string value goes through Long.parseLong, which throws NumberFormatException on a
        // non-numeric string.
        if (bundle.getString("button_id") == null) {
            button_id = bundle.getLong("button_id", -1);
            if (this.button_id == -1)
                this.button_id = bundle.getLong("button_id", -1);
        } else {
            button_id = Long.parseLong(bundle.getString("button_id", "-1"));
            if (this.button_id == -1)
                this.button_id = Long.parseLong(bundle.getString("button_id", "-1"));
        }
        // The "title_notification" value is passed in, but openNotifyMessage overwrites it with a
        // count of the new files.
        openNotifyMessage(bundle.getString("title_notification"), bundle.getString("filename"), bundle.getString("ids"), button_id);
    }

    /**
     * initialize data
     */
    @SuppressLint("UseSparseArrays")
    public void initData() {
        // Six switches, one per filterKeys entry, each read from Hawk and true when never saved,
        // so every file type shows by default.
        filterEnabled = new boolean[6];
        for (int i = 0; i < filterKeys.length; i++)
            filterEnabled[i] = Hawk.get(filterKeys[i], true);
        // [0] is the favourites filter and [1] the downloaded filter; both start off.
        quickFilters = new boolean[2];

        //===== initialize the hashMap of downloading & unziping process ======
        url_progressMap = new HashMap<>();
        // A fresh pair of progress maps for each initData call, dropping entries left from an
        // earlier instance.
        unzip_progressMap = new HashMap<>();

        // The same DAO is used for listings, back navigation and the settings dialog.
        fileDao = DBManager.getInstance(this).getFileDao();

        firstName = getIntent().getStringExtra("archive_title");
        // A "filename" extra means a notification launch; in that case the title is not set here.
        if(getIntent().getStringExtra("filename") == null) {
            if (firstName != null)
                binding.title.setText(firstName);
            else
                firstName = "";
        }

        // settingView, drawerLayout and navView are assigned in initView, so initView must run
        // first or the controller receives nulls. The controller shares the quickFilters and
        // filterEnabled arrays themselves, so its changes reach the next queryFiles.
        settingController = new SettingController(this, settingView, quickFilters, filterEnabled, binding.search, binding.searchContent, drawerLayout, navView, settingModeEnabled);
        settingController.setCallBackListener(this);
    }

    /**
     * Wires up views, listeners and the settings drawer; must run before initData for the reason
     * given there.
     */
    public void initView() {
        viewModel = ViewModelProviders.of(this).get(ArchiveViewModel.class);
        binding.setViewModel(viewModel);

        // Pull-to-refresh fetches from the server again. queryFiles stops the spinner, or getData
        // when offline or on an error.
        binding.refreshLayout.setOnRefreshListener(ArchiveActivity.this::reloadData);

        // No off-screen rows are cached, so rows are bound again as they scroll back in; the event
        // handlers update only the rows on screen.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemViewCacheSize(0);

        // 捲動時暫停glide載入, 停止時恢復
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while the list is dragged or settling and resume once it is
                // idle, so scrolling stays smooth.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if(getApplicationContext()!=null)
                            Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if(getApplicationContext()!=null)
                            Glide.with(getApplicationContext()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });

        //初始化介面view的點擊事件
        binding.back.setOnClickListener(this::onBackClick);    //返回
        binding.setting.setOnClickListener(this::onSettingClick);  //view設定
        binding.home.setOnClickListener(this::onHomeClick);    //關閉
        binding.search.setSelected(false);
        binding.search.setOnClickListener(searchToggleListener); //搜尋
        binding.searchContent.addTextChangedListener(searchWatcher);
        binding.searchContent.setOnClickListener(this::onSearchFieldClick);

        /*setting功能*/
        navView = (RelativeLayout) findViewById(R.id.nav_view);
        // The settings panel is added to the drawer's nav view and kept in settingView for
        // SettingController.
        navView.addView(settingView = new SettingView(this, settingModeEnabled));   //setting初始化
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.END);
        // The settings content is refreshed from the database each time the drawer finishes
        // opening.
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerOpen = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                settingController.setSettingDialog(false, drawerLayout, fileDao);
                drawerOpen = true;
            }
        });
    }

    /**重新取得所有資料 */
    private void reloadData() {
        // A manual refresh repeats the same server fetch as the first launch.
        getData();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opening settings also closes an active search, clearing the text and hiding the keyboard,
     * then shows the folder again.
     */
    private void onSettingClick(View view){
        drawerLayout.openDrawer(navView);
        if(binding.search.isSelected()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            binding.search.setVisibility(View.INVISIBLE);
            binding.searchContent.setText("");
            imm.hideSoftInputFromWindow(binding.searchContent.getWindowToken(), 0);

            refreshFiles(true);
            binding.search.setSelected(!binding.search.isSelected());
        }
    }

    private void onHomeClick(View view) {
        finish();
    }

    private void onSearchFieldClick(View view) {
        // Runs only when search is not yet active: it blanks the list, marks search active and
        // turns off both quick filters, so typing searches by name.
        if(!(binding.search.isSelected())) {
            fileList.clear();
            if(binding.recyclerView.getAdapter() != null)
                adapter.setNotifyDataSetChanged(fileList,archiveMode);
            binding.search.setSelected(true);
            binding.search.setVisibility(View.VISIBLE);
            quickFilters[0] = false;
            quickFilters[1] = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row when the activity returns, so state that changed while away, such as a
        // finished download, shows up.
        adapter.notifyDataSetChanged();

    }

    /**
     * 在Activity 銷毀時, 刪除hawk中的filter設定並清除進度表
     */
    @Override
    protected void onDestroy() {
        // The cleanup runs on the UI thread. Deleting the filter keys means the next launch shows
        // every type again.
        showAppUnusedDialog();
        super.onDestroy();
    }

    /**
     * 刪除filter設定, 清除下載 & 解壓縮進度表
     */
    private void showAppUnusedDialog() {
        // Removes every saved type filter and empties both progress maps. The null checks cover a
        // destroy that happens before initData created the maps.
        for (int i = 0; i < filterKeys.length; i++)
            Hawk.delete(filterKeys[i]);
        if(url_progressMap != null) {
            url_progressMap.clear();
        }
        if(unzip_progressMap != null) {
            unzip_progressMap.clear();
        }
    }

    /**回傳資料 後刷新 adapter*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request OFFICE_FILE_DOWNLOADED reloads the list.
        if (resultCode == RESULT_OK && requestCode == ArchiveAdapter.OFFICE_FILE_DOWNLOADED)
            refreshFiles(true);
    }

    /**
     * 有關 drawerlayout 以及 上方search功能, 按返回鍵時的行為
     * 要檢查drawer, filter & search 的狀態進行不同行為, 否則回到上一層資料夾
     */
    @Override
    public void onBackPressedSupport() {
        // The back key undoes one layer at a time: open drawer, favourites filter, downloaded
        // filter, search, then one folder up; it leaves the activity only at the top level.
        if (drawerOpen)
            drawerLayout.closeDrawer(navView);
        else if (quickFilters[0]) {
            // Turning a quick filter off goes back to the search results when search is active,
            // otherwise to the folder listing.
            quickFilters[0] = false;
            if (binding.search.isSelected())
                queryFiles(true, binding.searchContent.getText().toString());
            else
                refreshFiles(true);
        } else if (quickFilters[1]) {
            quickFilters[1] = false;
            if (binding.search.isSelected())
                queryFiles(true, binding.searchContent.getText().toString());
            else
                refreshFiles(true);
        } else if (binding.search.isSelected())
            searchToggleListener.onClick(binding.search);
        else if (parentId == 0) {
            // At the top level, when MainActivity is not running, the welcome activity is started
            // by class name first, so leaving does not end on an empty stack.
            if (!MainActivity.isAlive) {
                Intent intent = new Intent();
                try {
                    intent.setClass(this, Class.forName(ActivityTag.WelcomeActivityName));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                super.onBackPressedSupport();
            } else
                super.onBackPressedSupport();
        } else {
            // Finds the current folder's row to learn its parent. A missing row or a null
            // parent_id leaves the activity.
            Table_File file = fileDao.load(parentId);
            if (file == null)
                super.onBackPressedSupport();
            else if (file.getParent_id() == null)
                super.onBackPressedSupport();
            else {
                // For example, in folder 42 whose parent_id is 7, parentId becomes 7 and that
                // folder is listed.
                parentId = file.getParent_id();
                refreshFiles(true);
            }
        }
    }

    /**
     * 螢幕轉向後要重新setRecyclerView
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The column count depends on orientation, so the layout manager and adapter are rebuilt.
        super.onConfigurationChanged(newConfig);
        setRecyclerView();
    }

    //使grid可重新 set 欄位
    public void setRecyclerView() {
        // Runs the rebuild on the UI thread, so callers on other threads can use it too.
        runOnUiThread(this::redirectToMainIfForced);
    }

    /**
     * 依裝置與螢幕方向設定欄位數, 依list / grid 模式重建adapter
     */
    private void redirectToMainIfForced() {
        // Builds the layout manager and a new adapter for the current device, orientation and
        // mode; setRecyclerView calls it on rotation and mode change.
        gridColumns = 1;

        // For example, a phone in portrait uses phonePortraitColumns, 2 by default, and a pad in
        // landscape uses padLandscapeColumns, 4 by default.
        if (StaticMethodPack.isPad(getApplicationContext()))
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                spanCount = padLandscapeColumns;
            else
                spanCount = padPortraitColumns;
        else
        {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                spanCount = phoneLandscapeColumns;
            else
                spanCount = phonePortraitColumns;
        }

        // List mode uses gridColumns, one column; grid mode uses spanCount.
        layoutManager = new GridLayoutManager(this, archiveMode ? gridColumns : spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Queried before the adapter is built so fileList holds the current rows for its
        // constructor. On the first call no adapter is attached yet, so queryFiles only fills the
        // list.
        refreshFiles(false);
        // Each rebuild passes the current layouts, column counts and shared filter arrays, so
        // setter changes made since the last build take effect here.
        adapter = new ArchiveAdapter(this, archiveMode, gridColumns, spanCount,
                padLandscapeColumns, padPortraitColumns,
                phoneLandscapeColumns, phonePortraitColumns,
                adapterMode, gridItemLayout, listItemLayout,
                fileList, handler, filterEnabled, quickFilters,
                binding.recyclerView, layoutManager, drawerLayout, fileDao,
                settingController, button_id,typeThumbnailEnabled);
        binding.recyclerView.setAdapter(adapter);
        // Opening a folder in the adapter calls back here with that folder's id.
        adapter.setRefreshFileListener(parentId -> openFolder(parentId));

        // While a notification fetch is still running, the spinner shows until queryFiles stops
        // it.
        if(apiParser != null)
            binding.refreshLayout.setRefreshing(true);
    }

    /**
     * 當資料夾被點開後，parentId改為該資料夾的id，reload 檔案。
     */
    private void openFolder(long parentId) {
        // The new folder's id becomes the parent_id filter for the next listing and for back
        // navigation.
        this.parentId = parentId;
        refreshFiles(true);
    }

    /* ================  Setting 有關功能 ================ */
    /**
     * 依 filter, 搜尋文字 及目前資料夾 從資料庫查詢檔案
     */
    private void queryFiles(boolean showFiles, @Nullable String filterText)  {
        // Uses the same monitor as the synchronized refreshFiles, so the two never build a listing
        // at the same time; the lock is reentrant, so refreshFiles can call in.
        synchronized (ArchiveActivity.this) {
            QueryBuilder<Table_File> fileBuilder;
            Property button_idProperty = Table_FileDao.Properties.Button_id;
            Property parent_idProperty = Table_FileDao.Properties.Parent_id;
            Property file_extensionProperty = Table_FileDao.Properties.File_extension;

            // Rows with extension "json" are excluded from every listing.
            fileBuilder = fileDao.queryBuilder()
                    .where(Table_FileDao.Properties.File_extension.notEq("json"));

            // Order of precedence: favourites, then downloaded, then folder or search. The quick
            // filters add no parent_id condition, so they match across the button's folders.
            if (quickFilters[0]) {       // 搜尋最愛
                fileBuilder = fileBuilder.where(button_idProperty.eq(button_id), Table_FileDao.Properties.IsLike.eq(true));
                binding.title.setText(R.string.Title_favorite_file);
            } else if (quickFilters[1]) {       // 搜尋已下載
                fileBuilder = fileBuilder.where(button_idProperty.eq(button_id), Table_FileDao.Properties.File_needDownload.eq(false), Table_FileDao.Properties.Type.notEq("folder"));
                binding.title.setText(R.string.Text_Filter_Downloaded);
            } else {
                // A null filterText means a plain folder listing. parentId 0 is the button's top
                // level. The title is the folder's name, or firstName when no row has that id.
                if (filterText == null) {
                    //show files in parent_id folder
                    Table_File parentFile = fileDao.load(parentId);
                    fileBuilder = fileBuilder.where(button_idProperty.eq(button_id),
                            parent_idProperty.eq(parentId));
                    if (parentFile != null)
                        binding.title.setText(parentFile.getName());
                    else
                        binding.title.setText(firstName == null ? "" : firstName);
                } else {
                    Property nameProperty = Table_FileDao.Properties.Name;
                    // Search adds no parent_id condition, so it spans every folder of the button.
                    // A % or _ typed by the user acts as a LIKE wildcard.
                    fileBuilder = fileBuilder.where(button_idProperty.eq(button_id),
                            nameProperty.like("%" + filterText + "%"));
                    binding.title.setText("");
                }
            }
            /*加上排序順序by order 1 ~ n*/
            fileBuilder.orderAsc(Table_FileDao.Properties.Order);
            // Each switched-off type adds more conditions, joined by AND. For example, with index
            // 4 off, only rows whose extension is not "pdf" remain; with index 5 off, folders drop
            // out.
            for (int index = 0; index < 6; index++) {
                if (!filterEnabled[index]) {
                    switch (index) {
                        case 0:     //壓縮檔
                            fileBuilder = fileBuilder.where(file_extensionProperty.notEq("zip"));
                            break;
                        case 1:     //圖片
                            fileBuilder = fileBuilder.where(file_extensionProperty.notEq("png"), file_extensionProperty.notEq("jpg"), file_extensionProperty.notEq("jpeg"));
                            break;
                        case 2:     //影片
                            fileBuilder = fileBuilder.where(
                                    file_extensionProperty.notEq("mp4"), file_extensionProperty.notEq("wmv"),
                                    file_extensionProperty.notEq("avi"), file_extensionProperty.notEq("mpeg"),
                                    file_extensionProperty.notEq("mpg")
                            );
                            break;
                        case 3:     //Office 相關檔案: word, excel, ppt
                            fileBuilder = fileBuilder.where(
                                    file_extensionProperty.notEq("doc"), file_extensionProperty.notEq("dot"),
                                    file_extensionProperty.notEq("docx"), file_extensionProperty.notEq("dotx"),
                                    file_extensionProperty.notEq("docm"), file_extensionProperty.notEq("dotm"),
                                    file_extensionProperty.notEq("xls"), file_extensionProperty.notEq("xlt"),
                                    file_extensionProperty.notEq("xlsx"), file_extensionProperty.notEq("xltx"),
                                    file_extensionProperty.notEq("xlsm"), file_extensionProperty.notEq("xltm"),
                                    file_extensionProperty.notEq("xlam"), file_extensionProperty.notEq("xlsb"),
                                    file_extensionProperty.notEq("ppt"), file_extensionProperty.notEq("pot"),
                                    file_extensionProperty.notEq("pps"), file_extensionProperty.notEq("ppa"),
                                    file_extensionProperty.notEq("pptx"), file_extensionProperty.notEq("potx"),
                                    file_extensionProperty.notEq("ppsx"), file_extensionProperty.notEq("ppam"),
                                    file_extensionProperty.notEq("pptm"), file_extensionProperty.notEq("potm"),
                                    file_extensionProperty.notEq("ppsm")
                            );
                            break;
                        case 4:     //PDF
                            fileBuilder = fileBuilder.where(file_extensionProperty.notEq("pdf"));
                            break;
                        case 5:     //資料夾
                            fileBuilder = fileBuilder.where(Table_FileDao.Properties.Type.notEq("folder"));
                            break;
                    }
                }
            }
            // The query result replaces fileList, and an attached adapter gets the new list with
            // the current mode.
            fileList = fileBuilder.list();
            if(binding.recyclerView.getAdapter() != null)
                adapter.setNotifyDataSetChanged(fileList,archiveMode);

            // Stops the spinner started by pull-to-refresh or by setRecyclerView.
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * getFile from dataBase
     * 依據 parent_id , button_id
     */
    private synchronized void refreshFiles(boolean showTitle) {
        // A null search text gives the plain listing of the folder in parentId, or the active
        // quick filter.
        queryFiles(showTitle, null);
    }

    //======setting view 接收 返回的boolean=======
    @Override
    public void onSettingViewCallback(boolean isShow, String filterText) {
        // An empty filter text returns to the folder; otherwise the search runs on the text in the
        // search box, not on the filterText argument.
        if (filterText.equals(""))
            refreshFiles(true);
        else
            queryFiles(true, binding.searchContent.getText().toString());
    }


    @Override
    public void onCallBack(boolean isList) {
        // The mode is saved to Hawk so the next onCreate starts with it, then the list is rebuilt
        // with the new column count.
        archiveMode = isList;
        Hawk.put("archive_mode",archiveMode);
        setRecyclerView();
    }

    /* ================ EventBus Work ================ */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ArchiveRefreshViewEvent event) {
        // Repeats whichever listing is on screen, the search results or the current folder.
        if (binding.search.isSelected())
            queryFiles(true, binding.searchContent.getText().toString());
        else
            refreshFiles(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ArchiveDownLoadEvent event) {
        // Only rows on screen are visited. Download rows match on file_id, and the finished case
        // matches on URL.
        final int childCount = binding.recyclerView.getChildCount();
        long file_id = event.getFile_id(); String url = event.getUrl();

        // DOWNLOAD_PROCESS is download progress and FileDownload_ENDED is download complete.
        if (event.getType() == FileDownloadRunnable.DOWNLOAD_PROCESS) {
            /** download progress */
            if ( ! url_progressMap.containsKey(file_id)) return;

            // Two sizes come with the event: progress is added to the stored total, while
            // currentSize drives the bar.
            float progress = event.getProgress();
            int currentSize = event.getCurrentSize();
            // For example, a stored total of 300 and a progress of 50 give 350, which is saved
            // back as the file's new total.
            float updateSize = progress + url_progressMap.get(file_id).getCurrentSize();

            for (int index = 0; index < childCount; index++) {
                View view = binding.recyclerView.getChildAt(index);
                ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder)binding.recyclerView.getChildViewHolder(view);

                // Folder rows and rows bound to a different file are skipped.
                if (holder != null && holder.tablefile != null &&
                        !holder.tablefile.getType().equals("folder") &&
                        holder.tablefile.getFile_id() == file_id) {

                    // For example, currentSize 250 of a 1000-byte file sets the bar to 25; at 1000
                    // or more the bar and download button are hidden.
                    if (currentSize >= holder.tablefile.getSize()) {
                        holder.progress.setVisibility(View.INVISIBLE);
                        holder.download.setVisibility(View.GONE);
                    } else
                        holder.progress.setProgress((int) (100 * ((double)currentSize / (double)holder.tablefile.getSize())));

                }
            }
            // The total is cast to int, dropping any fraction, and stored with the event's URL.
            url_progressMap.put(file_id, new DownloadProgreesData(url, (int)updateSize));
        }
        else if (event.getType() == FileDownloadRunnable.FileDownload_ENDED) {
            /** download complete*/
            url_progressMap.remove(file_id);

            // The file is removed from the progress map first, so later progress events for it are
            // ignored by the check above.
            for (int index = 0; index < childCount; index++) {
                View view = binding.recyclerView.getChildAt(index);
                ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder)binding.recyclerView.getChildViewHolder(view);
                if (holder != null && holder.tablefile != null && holder.tablefile.getFile_url() != null) {
                    // Rows are matched by download URL, so every visible row with that URL is
                    // reset.
                    if (holder.tablefile.getFile_url().equals(url)) {

                        // A finished zip keeps its thumbnail disabled. Its row becomes tappable
                        // again only through the Unzip_End unzip event.
                        if((event.getFile_extension() != null) && event.getFile_extension().equals("zip")) {
                            holder.thumbnail.setEnabled(false);
                        } else {
                            holder.thumbnail.setEnabled(true);
                        }
                        // The download button is reset to unselected and enabled, and shown again
                        // only when the row still needs a download.
                        holder.download.setSelected(false);
                        holder.download.setEnabled(true);
                        if(holder.state != null)
                            holder.state.setVisibility(View.INVISIBLE);
                        holder.progress.setVisibility(View.INVISIBLE);

                        if(holder.tablefile.getFile_needDownload())
                            holder.download.setVisibility(View.VISIBLE);
                        else
                            holder.download.setVisibility(View.INVISIBLE);

                        if(holder.line != null)
                            holder.line.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ArchiveUnZipEvent event) {
        // Unzip rows are matched by the row's database id, not by file_id as in the download
        // handler.
        final int childCount = binding.recyclerView.getChildCount();
        long id = event.getId();

        // Unzip_Process is unzip progress as a 0..1 fraction, for example 0.42 shows 42. At exactly 1.0 the
        // bar is hidden. Taps are disabled until Unzip_End restores adapter.onEnterClick.
        if (event.getType() == CatalogLoadingRunnable.Unzip_Process) {
            // 解壓縮進度
            for (int index = 0; index < childCount; index++) {
                View view = binding.recyclerView.getChildAt(index);
                ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder)binding.recyclerView.getChildViewHolder(view);

                // Cards of a row being unpacked lose their click listener on every progress event.
                if (holder.tablefile.getId() == id) {
                    if(holder.line != null)
                        holder.line.setVisibility(View.INVISIBLE);
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.progress.setProgress((int)(event.getProgress() * 100));
                    // A fraction of exactly 1.0 gives 100 and hides the bar; anything below keeps
                    // it shown.
                    if((event.getProgress() * 100) == 100f)
                        holder.progress.setVisibility(View.INVISIBLE);
                    holder.cardView.setOnClickListener(null);

                }
            }
        } else if (event.getType() == CatalogLoadingRunnable.Unzip_End) {
            /** 解壓縮complete*/
            //解壓縮結束後給予下載完成訊息 + 可點擊 + 隱藏進度
            Toasty.success(this, event.getName() + getResources().getString(R.string.Text_Archive_Download),  Toast.LENGTH_SHORT,true).show();
            // Removes one entry whose value equals this id; the map keys are not compared.
            unzip_progressMap.values().remove(id);
            for (int index = 0; index < childCount; index++) {
                View view = binding.recyclerView.getChildAt(index);
                ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder)binding.recyclerView.getChildViewHolder(view);

                if (holder.tablefile.getId() == id)
                {
                    holder.progress.setVisibility(View.INVISIBLE);
                    if(holder.state != null) holder.state.setVisibility(View.INVISIBLE);
                    // The adapter's own click handler is put back, making the card tappable again.
                    holder.cardView.setOnClickListener(adapter.onEnterClick);
                }

            }

        }
    }

    /* ================ 推播訊息 ================ */
    /**
     * 顯示推播訊息
     *
     * @param notifyTitle
     * @param notifyItems             檔案名稱
     * @param notifyIds               檔案的id
     * @param intent_button_important 按鈕id
     */
    public void openNotifyMessage(String notifyTitle, String notifyItems, String notifyIds, long intent_button_important) {
        // The filenames arrive as a quoted, bracketed list: for example, ["a.pdf","b.jpg"] loses
        // its quotes, then its first and last characters, and splits into two names.
        String s = notifyItems.replaceAll("\"", "");
        // The string must hold at least the two bracket characters; substring throws on anything
        // shorter.
        String items = s.substring(1, s.length() - 1);
        String[] itemArray = items.split(",");
        // The title counts the names; an empty list still counts 1, because splitting an empty
        // string gives one element.
        notifyTitle = getString(R.string.Text_Archive_Add) + " " + itemArray.length +" "+ getString(R.string.Text_Archive_File);

        // The dialog is shown before the data is fetched; its rows get thumbnails and clicks later
        // in bindNotifyItems.
        notifyDialog = new NotifyMessageDialog(this);
        notifyDialog.setTitleText(notifyTitle);     //加入新檔案 n 份
        notifyDialog.setItemText(itemArray);
        notifyDialog.Show();
        /*清除通知訊息*/
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification with id 1.
        notificationManager.cancel(1);

        String originIds;
        // A null ids string throws here, and the method returns without fetching, so the dialog
        // rows stay without thumbnails or clicks.
        try {
            originIds = notifyIds.replaceAll("\"", "");
        } catch (Exception e) {
            return;
        }
        // Same unwrapping as the filenames, for example ["10","11"] becomes 10 and 11.
        String ids = originIds.substring(1, originIds.length() - 1);
        notifyFileIds = ids.split(",");

        if (notifyDialog != null) {
            ArrayList<NotifyMessageDialog.NotifyItemView> textViewItems = notifyDialog.getTextViewItems();
            /**從server端取得資料*/
            apiParser = new ArchiveApiParser(this, userId, intent_button_important, DBManager.getInstance(this).getFileDao());
            // ArchiveApiParser fetches the button's data with the user id and the shared DAO;
            // while apiParser is set, setRecyclerView turns the spinner on.
            apiParser.run();
            // The callback is registered only when the dialog has row views to bind.
            if (textViewItems != null)
                apiParser.setCallBackListener(success -> bindNotifyItems(textViewItems, success));
        }
    }

    /**顯示縮圖 並加入 onClickListener*/
    private void bindNotifyItems(@Nullable ArrayList<NotifyMessageDialog.NotifyItemView> textViewItems, boolean success) {
        // Any exception in the loop, such as a missing or non-numeric id, is caught; apiParser is
        // cleared on both paths.
        try {
            if (success) {
                // A DAO fetched again here shadows the field.
                Table_FileDao fileDao = DBManager.getInstance(getApplicationContext()).getFileDao();
                //=======onclick
                for (int i = 0; i < textViewItems.size(); i++) {
                    // Ids must be numeric and at least as many as the rows. Otherwise the catch
                    // below ends binding early and clears apiParser.
                    Table_File file = fileDao.load(Long.valueOf(notifyFileIds[i]).longValue());
                    // Ids with no row in the table are skipped and their dialog rows stay without
                    // thumbnail or click handler.
                    if (file != null) {
                        int fi = i;
                        int fj = i;
                        // View work is sent to the UI thread, since the parser callback may run on
                        // another thread; fi and fj both hold the same row index.
                        runOnUiThread(() -> bindNotifyItem(file, textViewItems, fi, fj));
                    }
                }
            }
            // Clearing it ends the notification fetch state, so later rebuilds no longer show the
            // spinner.
            apiParser = null;
        } catch (Exception e) {
            apiParser = null;
            return;
        }
    }

    /**
     * Loads the file's thumbnail into the matching dialog row with a cross-fade, and makes the row
     * open that file.
     */
    private void bindNotifyItem(Table_File file, ArrayList<NotifyMessageDialog.NotifyItemView> textViewItems, int fi, int fj) {
        Glide.with(getApplicationContext()).load(file.getThumbnail_url()).transition(DrawableTransitionOptions.withCrossFade()).into((textViewItems.get(fi).imageView));
        textViewItems.get(fj).setOnClickListener(view -> openNotifiedFile(file, view));
    }

    /**
     * Opens the file through the adapter with no row view and the source tag "notifymessage".
     */
    private void openNotifiedFile(Table_File file,View view) {
        adapter.openFile(null,file,"notifymessage");
    }

    /*-----------------------------對外設定 API---------------------------*/
    public void setTitleText(String titleText) {
        // The title can be replaced again by the next queryFiles, which sets it for every listing.
        binding.title.setText(titleText);
    }

    public void setStateBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    public void setBackGroundResource(int imageResource) {
        binding.imageBg.setImageResource(imageResource);
    }

    public void setBackGroundColor(int backgroundColor){
        binding.imageBg.setBackgroundColor(backgroundColor);
    }

    public void setList_res_layout(int list_res_layout) {
        // Read only when setRecyclerView builds the next adapter; the attached adapter keeps its
        // layout.
        this.listItemLayout = list_res_layout;
    }

    public void setGrid_res_layout(int grid_res_layout) {
        // Like the list layout, this takes effect at the next setRecyclerView.
        this.gridItemLayout = grid_res_layout;
    }

    public void setArchiveTitleLayoutColor(int color) {
        binding.archiveTitleLayout.setBackgroundColor(color);
    }

    public void setArchiveTitleLayoutBackgroundRse(int rse) {
        binding.archiveTitleLayout.setBackgroundResource(rse);
    }

    public void setArchiveSearchLayoutColor(int color) {
        binding.archiveSearchLayout.setBackgroundColor(color);
    }

    public void setGrideCount(int padLandscapeColumns, int padPortraitColumns, int phoneLandscapeColumns, int phonePortraitColumns) {
        // The four counts are read at the next setRecyclerView; a value of 0 reaches
        // GridLayoutManager, which needs a span count of at least 1.
        this.padLandscapeColumns = padLandscapeColumns;
        this.padPortraitColumns = padPortraitColumns;
        this.phoneLandscapeColumns = phoneLandscapeColumns;
        this.phonePortraitColumns = phonePortraitColumns;

    }

    public void setSettingModeEnable(boolean settingModeEnable) {
        // Read by initView and initData, so it has no effect once they have run.
        this.settingModeEnabled = settingModeEnable;
    }

    public void setTypeThumbnailEnable(boolean typeThumbnailEnable) {
        // Takes effect when the next adapter is built.
        this.typeThumbnailEnabled = typeThumbnailEnable;
    }

    public void setToastColor(@ColorInt int toastColor) {
        // SUCCESS_COLOR is a static field on Toasty, so the change applies to later success toasts
        // across the whole process, not just this screen.
        Toasty.SUCCESS_COLOR = toastColor;
    }
}
