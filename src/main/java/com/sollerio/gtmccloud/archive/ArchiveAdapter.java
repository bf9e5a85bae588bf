/*
 * Binds archive file records to a RecyclerView as grid tiles or list rows, sizing each item from
 * the screen size, the column counts and whether the device is a tablet. On each bind, the record
 * and the shared url_progressMap and unzip_progressMap decide a status code, and that code sets
 * which of the download button, state button and progress bar are shown. Tapping a card opens the
 * record by its type. Folders ask the listener to reload the list, images open a preview gallery,
 * and PDFs, videos, books and office files go to viewer activities or to a stream-or-download
 * dialog. The download and state buttons start or stop FileDownloadRunnable tasks and keep every
 * visible card for the same file id in step, and a long press offers favorite toggling and
 * deletion of the local copy. The host must be an ArchiveActivity, and setRefreshFileListener must
 * be called before a folder is opened or a disabled item is cleared.
 */
package com.sollerio.gtmccloud.archive;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.DownloadProgreesData;
import com.sollerio.gtmccloud.archive.module.FileDownloadRunnable;
import com.sollerio.gtmccloud.archive.module.ImageViewScale;
import com.sollerio.gtmccloud.archive.module.OfficeMIME;
import com.sollerio.gtmccloud.archive.module.SettingController;
import com.sollerio.gtmccloud.fragment.ArchiveActionPage;
import com.sollerio.gtmccloud.widget.NoDoubleClickListener;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.Ruler;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.orhanobut.hawk.Hawk;
import com.skydoves.elasticviews.ElasticAnimation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;
import static com.sollerio.gtmccloud.archive.ArchiveActivity.unzip_progressMap;
import static com.sollerio.gtmccloud.archive.ArchiveActivity.url_progressMap;
import static com.sollerio.gtmccloud.widget.ActivityTag.CatalogLoadingActivityName;
import static com.sollerio.gtmccloud.widget.ActivityTag.CatalogReaderActivityName;
import static com.sollerio.gtmccloud.widget.ActivityTag.PdfActivityName;
import static com.sollerio.gtmccloud.widget.ActivityTag.PlayActivityName;
import static com.sollerio.gtmccloud.widget.ActivityTag.WebActivityName;

/**
 * Keeps fileList, selectFlags, refreshFlags and the handler as the very objects the caller passed,
 * so a write such as clearing refreshFlags[0] is seen by the caller. The two progress maps are
 * static fields of ArchiveActivity and are handed to every FileDownloadRunnable started here.
 */
public class ArchiveAdapter extends RecyclerView.Adapter<ArchiveAdapter.ViewHolder>{


    private AppCompatActivity activity;

    public int position;
    private boolean listMode;
    private int listColumns;
    private int gridColumns;
    /**
     * These defaults are replaced by the constructor. The grid branch of ViewHolder compares the
     * tablet values against 4 or 3 (landscape) and 3 or 2 (portrait) to pick icon size and
     * padding.
     */
    private int padLandscapeColumns = 4;
    private int padPortraitColumns = 3;
    private int phoneLandscapeColumns = 3;
    private int phonePortraitColumns = 2;
    private int spanCount;
    private int gridItemLayout, listItemLayout;
    /**
     * Records in adapter order. setNotifyDataSetChanged swaps this list, and the image branch of
     * openFile scans all of it to build the gallery.
     */
    private List<Table_File> fileList;
    private Handler handler;
    private boolean[] selectFlags;
    /**
     * Only index 0 is used in this code: opening a folder sets it to false.
     */
    private boolean[] refreshFlags;
    private RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    private DrawerLayout drawerLayout;
    private Table_FileDao fileDao;
    private SettingController settingController;
    /**
     * Limits clearFolder's child query and the PDF and catalog lookups in openFile to records that
     * belong to this button.
     */
    private long buttonId;
    private int screenWidth, screenHeight;
    private boolean typeThumbnailEnabled;
    /**
     * Free space on the data partition, measured once in the constructor and used as the ceiling
     * for pendingBytes.
     */
    private long availableBytes;
    /**
     * Bytes still to fetch for downloads started from this adapter. onDownloadClick adds each
     * file's remaining size and checks the total against availableBytes before starting.
     */
    private long pendingBytes;

    /**
     * Runs FileDownloadRunnable tasks. Its unbounded LinkedBlockingQueue holds tasks waiting for a
     * thread, so execute never rejects a download.
     */
    ThreadPoolExecutor executor;
    ThreadPoolExecutor secondaryExecutor;
    /**
     * Holds every runnable started by onDownloadClick. A cancel can then stop each task whose URL
     * matches, not only the one stored on the tapped card.
     */
    private ArrayList<FileDownloadRunnable> downloadRunnables = new ArrayList<>();

    /**
     * Receives a folder or parent id to reload the list. openFile and the disabled branch of
     * onStateClick call it without a null check.
     */
    private OnRefreshFileListener onRefreshFileListener;
    private Ruler ruler;
    private boolean isPad;

    /**
     * Must be called before the user opens a folder or clears a disabled item, because those paths
     * call the listener directly.
     */
    public void setRefreshFileListener(OnRefreshFileListener l) {
        this.onRefreshFileListener = l;
    }

    /**
     * Stores the layout, data and DAO settings, takes a snapshot of free storage, creates the
     * thread pools and detects tablet mode once. ViewHolder sizing and every listener read these
     * fields later.
     */
    public ArchiveAdapter(AppCompatActivity activity, boolean listMode, int listColumns, int gridColumns, int padLandscapeColumns,
                          int padPortraitColumns, int phoneLandscapeColumns, int phonePortraitColumns, int spanCount, int gridItemLayout, int listItemLayout,
                          List<Table_File> fileList, Handler handler, boolean[] selectFlags, boolean[] refreshFlags, RecyclerView recyclerView, GridLayoutManager layoutManager,
                          DrawerLayout drawerLayout, Table_FileDao fileDao, SettingController settingController, long buttonId, boolean typeThumbnailEnabled) {
        this.activity = activity;
        this.listMode = listMode;
        this.listColumns = listColumns;
        this.gridColumns = gridColumns;
        this.padLandscapeColumns = padLandscapeColumns;
        this.padPortraitColumns = padPortraitColumns;
        this.phoneLandscapeColumns = phoneLandscapeColumns;
        this.phonePortraitColumns = phonePortraitColumns;
        this.spanCount = spanCount;
        this.gridItemLayout = gridItemLayout;
        this.listItemLayout = listItemLayout;
        this.fileList = fileList;
        this.handler = handler;
        this.selectFlags = selectFlags;
        this.refreshFlags = refreshFlags;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.drawerLayout = drawerLayout;
        this.fileDao = fileDao;
        this.settingController = settingController;
        this.buttonId = buttonId;
        this.typeThumbnailEnabled = typeThumbnailEnabled;
        // StatFs on Environment.getDataDirectory gives the bytes available on the app data
        // partition. For example, with 5 GB free, downloads can start while their combined
        // remaining sizes stay under 5 GB.
        File fileSystem = Environment.getDataDirectory();
        StatFs statFs = new StatFs(fileSystem.getAbsolutePath());
        availableBytes = statFs.getAvailableBytes();
        pendingBytes = 0;

        // The pool ceiling equals the number of available processors, for example 8 on an
        // eight-core device.
        int threadCount = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(
                0,
                threadCount,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        // With a core size of 0 and core timeout allowed, an idle worker ends after 60 seconds, so
        // an adapter with no downloads keeps no threads alive.
        executor.allowCoreThreadTimeOut(true);

        secondaryExecutor = new ThreadPoolExecutor(0, threadCount, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        secondaryExecutor.allowCoreThreadTimeOut(true);

        // The Ruler supplies the grid card margins through getW.
        ruler = new Ruler(activity);
        isPad = StaticMethodPack.isPad(activity);
    }

    /**
     * Holds one card's views plus its own state: the bound record, the download task it started,
     * and the status code that onStateClick switches on.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ViewGroup viewGroup;
        public ImageView thumbnail;
        public TextView name;
        public ImageView download;
        public NumberProgressBar progress;
        public TextView timeText;
        public ImageViewScale typeThumbnail;
        public View line;
        public FileDownloadRunnable downloadRunnable;

        public ImageView update;
        public ImageView clear;
        public ImageView like;

        // list
        public TextView descript;
        public TextView date;
        public TextView fileSize;

        public ImageView state;
        public Table_File tablefile;
        // status = 0:idle, 1:downloading, 2:needUpdate, 3:disabled, 4:unzip
        int status = 0;

        /**
         * Finds the child views, wires the shared listeners, and sizes the card from the current
         * screen and the adapter's listMode. The sizes are set only here, so a holder keeps the
         * mode it was created with.
         */
        ViewHolder(@NonNull ViewGroup viewGroup, @NonNull View itemView) {
            super(itemView);
            this.viewGroup = viewGroup;

            cardView = itemView.findViewById(R.id.ArchiveItem_card);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            name = itemView.findViewById(R.id.ArchiveItem_name);
            download = itemView.findViewById(R.id.ArchiveItem_download);
            state = itemView.findViewById(R.id.ArchiveItem_state);
            progress = itemView.findViewById(R.id.ArchiveItem_progress_download);
            timeText = itemView.findViewById(R.id.ArchiveItem_time);
            typeThumbnail = itemView.findViewById(R.id.ArchiveItem_typeThumbnail);
            line = itemView.findViewById(R.id.line);

            // List-only views. The list layout must contain them, because the sizing code below
            // calls setTextSize on date, fileSize and descript without null checks.
            if(listMode) {
                descript = itemView.findViewById(R.id.ArchiveItem_description);
                date = itemView.findViewById(R.id.ArchiveItem_date);
                // The date starts invisible. onBindViewHolder later sets its text but never
                // changes its visibility.
                date.setVisibility(View.INVISIBLE);
                fileSize = itemView.findViewById(R.id.ArchiveItem_size);
            }

            // Each clickable view is tagged with this holder, so the shared listener objects can
            // recover the card and its record from whichever view was clicked.
            cardView.setOnClickListener(onEnterClick);
            cardView.setOnLongClickListener(onLongClickListener);
            cardView.setTag(this);
            download.setOnClickListener(onDownloadClick);
            download.setOnLongClickListener(onLongClickListener);
            state.setOnClickListener(onStateClick);
            state.setOnLongClickListener(onLongClickListener);

            // Reads the display size each time a holder is created and writes it into the adapter
            // fields, so holders created after a rotation use the new width.
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            // Rows fill the parent width, and only the heights differ. Tablets use a 200dp row, a
            // 160dp thumbnail and a 40dp button; phones use 120dp, 100dp and 30dp.
            if(listMode) {
                int itemWidth = screenWidth / listColumns;
                int cardViewHeight, thumbnailSize, buttonSize;
                if(StaticMethodPack.isPad(activity)) {
                    cardViewHeight = UtilTool.getDP(activity, 200);
                    thumbnailSize = UtilTool.getDP(activity, 160);
                    buttonSize = UtilTool.getDP(activity, 40);
                }else {
                    cardViewHeight = UtilTool.getDP(activity, 120);
                    thumbnailSize = UtilTool.getDP(activity, 100);
                    buttonSize = UtilTool.getDP(activity, 30);
                }

                // The card gets the fixed row height and is centred inside its RelativeLayout
                // parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardViewHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(params);
                // Tablets add 20dp of side padding and 10dp of top and bottom padding inside the
                // card.
                if(isPad) {
                    cardView.setPadding(UtilTool.getDP(activity, 20), UtilTool.getDP(activity, 10), UtilTool.getDP(activity, 20), UtilTool.getDP(activity, 10));
                }

                // The thumbnail is a vertically centred square. The layout may leave it out, hence
                // the null check.
                if(thumbnail != null){
                    params = new RelativeLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    thumbnail.setLayoutParams(params);
                }

                // The download button is a square at the end edge, centred vertically and inset
                // 8dp from the right.
                if(download != null){
                    params = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    params.rightMargin = UtilTool.getDP(activity, 8);
                    download.setLayoutParams(params);
                }

                if(date != null){
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = UtilTool.getDP(activity, 8);
                    date.setLayoutParams(params);
                }

                // TextView.setTextSize(float) uses sp. Tablets get an 18sp name and 16sp details;
                // phones get 16sp and 12sp.
                name.setTextSize(isPad ? 18 : 16);
                date.setTextSize(isPad ? 16 : 12);
                fileSize.setTextSize(isPad ? 16 : 12);
                descript.setTextSize(isPad ? 16 : 12);

                typeThumbnail.setPadding(2);

            } else {
                // Grid tiles take an equal share of the screen width. For example, 1080 px and 3
                // columns give a 360 px tile.
                int itemWidth = screenWidth / gridColumns;
                // The time badge is width/15 wide and width/30 tall, for example 72 by 36 px on a
                // 1080 px screen.
                int timeTextHeight = screenWidth / 30;
                int timeTextWidth = screenWidth / 15;
                int iconWidth = 0, padding = 0;

                // Chooses the corner icon size and the state button padding from orientation,
                // device class and the configured column count. A tablet column count other than
                // the two handled values leaves both at 0.
                if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if(!StaticMethodPack.isPad(activity)) {
                        // Phone landscape example: a width of 2340 and 5 grid columns give
                        // itemWidth 468 and iconWidth 2340/26 = 90. With 3 phone columns, padding
                        // is 468/3 = 156.
                        iconWidth = screenWidth / 26;
                        padding = (itemWidth / phoneLandscapeColumns);
                    }else if(padLandscapeColumns == 4) {
                        iconWidth = UtilTool.getDP(activity, 26);
                        // Integer division runs left to right. An itemWidth of 640 gives 640/4 =
                        // 160, then /2 = 80, then *3 = 240 px of padding.
                        padding = (itemWidth / padLandscapeColumns / 2) * 3;
                    }else if(padLandscapeColumns == 3) {
                        iconWidth = UtilTool.getDP(activity, 34);
                        padding = (itemWidth / padLandscapeColumns);
                    }
                }else {
                    if(!StaticMethodPack.isPad(activity)) {
                        // Phone portrait sizes the icon from the screen height, for example
                        // 2340/26 = 90. An itemWidth of 360 with 2 phone columns gives padding
                        // (360/2/3)*2 = 120.
                        iconWidth = screenHeight / 26;
                        padding = (itemWidth / phonePortraitColumns / 3) * 2;
                    }else if(padPortraitColumns == 3) {
                        iconWidth = UtilTool.getDP(activity, 26);
                        padding = (itemWidth / padPortraitColumns);
                    }else if(padPortraitColumns == 2) {
                        iconWidth = UtilTool.getDP(activity, 34);
                        padding = (itemWidth / padPortraitColumns / 3) * 2;
                    }
                }

                name.setTextSize(!isPad ? 12 : 16);

                // The thumbnail is 68% of the tile width and the card is 10% taller than wide. An
                // itemWidth of 360 gives a 244 px thumbnail (truncated from 244.8) in a 360 by 396
                // card.
                int thumbnailWidth = (int) (itemWidth * 0.68f);
                int cardViewHeight = (int) (itemWidth + (itemWidth * 0.1f));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, cardViewHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.setMargins(ruler.getW(1),ruler.getW(1),ruler.getW(1),ruler.getW(1));
                cardView.setLayoutParams(params);

                // Places the thumbnail above the divider line, or above the name when the layout
                // has no line view.
                params = new RelativeLayout.LayoutParams(thumbnailWidth, thumbnailWidth);
                params.addRule(RelativeLayout.ABOVE, line != null ? line.getId() : name.getId());

                if(thumbnail != null){
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    thumbnail.setLayoutParams(params);
                }

                // The download icon and the type icon are iconWidth squares in opposite top
                // corners, inset by the MS_1DP_LW dimension.
                if(download != null){
                    params = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), 0);
                    download.setLayoutParams(params);
                }

                if(typeThumbnail != null){
                    params = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
                    params.setMargins((int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), 0, 0);
                    typeThumbnail.setLayoutParams(params);

                    typeThumbnail.setPadding(3);
                }

                if(timeText != null){
                    params = new RelativeLayout.LayoutParams(timeTextWidth, timeTextHeight);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW));
                    timeText.setLayoutParams(params);

                    timeText.setGravity(Gravity.CENTER);

                    // Tablets enlarge the badge text to 18sp.
                    if(StaticMethodPack.isPad(activity)) {
                        timeText.setTextSize(18);
                    }
                }

                // The same padding on all four sides insets the state icon within its bounds by
                // the orientation-specific amount computed above.
                state.setPadding(padding, padding, padding, padding);

            }


        }
    }
    /**
     * viewType 0 inflates the grid layout and 1 the list layout, matching getItemViewType. The
     * item view is also tagged with its holder.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType==0 ? gridItemLayout : listItemLayout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(viewGroup, view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Resets every widget of a possibly recycled holder from the record at i: name, folder count
     * or download button, status with its state icon and progress, list details, thumbnail and
     * type icon.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Clears any image left from the previous record before Glide loads the new one.
        if(viewHolder.thumbnail != null) viewHolder.thumbnail.setImageResource(R.drawable.archive_null_bg);
        Table_File file = fileList.get(i);
        // The first bind stores the current thumbnail URL as the baseline and saves it. Later,
        // when thumbnail_url differs from this baseline on a downloaded file, the file shows as
        // needing an update.
        if(file.getOld_thumbnail_url() == null) {
            file.setOld_thumbnail_url(file.getThumbnail_url());
            DBManager.getInstance(activity.getApplicationContext()).getFileDao().update(file);
        }
        // The Hawk setting FILTER_MARQUEE defaults to true. A TextView marquee only scrolls while
        // the view is selected, which is why setSelected(true) is called.
        if (!Hawk.get("FILTER_MARQUEE", true).booleanValue()) {
            viewHolder.name.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            viewHolder.name.setSelected(true);
            viewHolder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        viewHolder.name.setText(file.getName());
        if(file.getType().equals("folder")) {
            // With the FILTER_FolderCount setting on, the badge shows downloaded/total, for
            // example 3/7. The total counts every direct child including subfolders; the
            // downloaded count covers only non-folder children whose file_needDownload is false.
            if (Hawk.get("FILTER_FolderCount", false)) {
                if (viewHolder.timeText != null) {
                    int allCount = (int) fileDao.queryBuilder()
                            .where(Table_FileDao.Properties.Parent_id.eq(file.getId()))
                            .count();
                    int downloadCount = (int) fileDao.queryBuilder()
                            .where(Table_FileDao.Properties.Parent_id.eq(file.getId()))
                            .where(Table_FileDao.Properties.File_needDownload.eq(false), Table_FileDao.Properties.Type.notEq("folder"))
                            .count();
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.timeText.setText(downloadCount + "/"+ allCount);
                }
            } else {
                if (viewHolder.timeText != null) {
                    viewHolder.timeText.setVisibility(View.INVISIBLE);
                }
            }


            // Folders never show a download button.
            viewHolder.download.setVisibility(View.GONE);
            // When a folder's thumbnail URL changes, the cached thumbnail path is dropped and the
            // baseline is reset in memory only. As a result, the update check below does not match
            // a folder here.
            if(!TextUtils.equals(file.getOld_thumbnail_url(), file.getThumbnail_url())) {
                file.setThumbnail_path(null);
                file.setOld_thumbnail_url(file.getThumbnail_url());
            }
        }else {
            if (viewHolder.timeText != null) {
                viewHolder.timeText.setVisibility(View.GONE);
            }
            // Files show the download button only while file_needDownload is true. Selected false
            // is the not-started look that onDownloadClick toggles.
            if (file.getFile_needDownload()){
                if (viewHolder.download != null) {
                    viewHolder.download.setVisibility(View.VISIBLE);
                    viewHolder.download.setTag(viewHolder);
                    viewHolder.download.setSelected(false);
                }
            }else {
                if (viewHolder.download != null) {
                    viewHolder.download.setVisibility(View.GONE);
                }
            }
        }

        // Set by each status branch that shows the state button. When it stays false, the state
        // button is hidden below.
        boolean noProgress = false;
        // A disabled record takes precedence over every other status. The prohibition icon
        // replaces the progress bar, and tapping it (status 3) removes the record.
        if(!file.getIsAlive()){
            viewHolder.status = 3;
            if(viewHolder.state != null) {
                if(viewHolder.line != null) viewHolder.line.setVisibility(View.INVISIBLE);

                viewHolder.state.setVisibility(View.VISIBLE);
                viewHolder.state.setImageResource(R.drawable.archive_btn_prohibition);
                noProgress = true;
                viewHolder.progress.setVisibility(View.INVISIBLE);
            }
        }else {
            // Update available applies only to downloaded files whose thumbnail URL differs from
            // the stored baseline. Tapping the refresh icon asks whether to update.
            if (file.getOld_thumbnail_url() != null && file.getThumbnail_url() != null && !file.getOld_thumbnail_url().equals(file.getThumbnail_url()) && !file.getFile_needDownload()) {
                viewHolder.status = 2;
                if(viewHolder.state != null) {
                    if(viewHolder.line != null) viewHolder.line.setVisibility(View.INVISIBLE);

                    viewHolder.state.setVisibility(View.VISIBLE);
                    viewHolder.state.setImageResource(R.drawable.archive_btn_refresh);
                    noProgress = true;
                    viewHolder.progress.setVisibility(View.INVISIBLE);
                }
            }else if(url_progressMap != null && file.getFile_url() != null && url_progressMap.containsKey(file.getFile_id())) {
                noProgress = true;
                viewHolder.status = 1;
                if(viewHolder.state != null) {
                    viewHolder.state.setVisibility(View.VISIBLE);
                    viewHolder.state.setImageResource(R.drawable.archive_btn_pause);
                }
                if(viewHolder.line != null) viewHolder.line.setVisibility(View.INVISIBLE);
                viewHolder.download.setSelected(true);
                viewHolder.download.setVisibility(View.INVISIBLE);
                viewHolder.progress.setVisibility(View.VISIBLE);
                // Percent is bytes so far over total: 3,000,000 of 12,000,000 gives 25. With a
                // size of 0 and nothing fetched, 0/0 is NaN, which casts to 0.
                double currentSize = url_progressMap.get(file.getFile_id()).getCurrentSize();
                double allSize = file.getSize();
                viewHolder.progress.setProgress((int)((currentSize/allSize)*100));
            }else if(unzip_progressMap != null && unzip_progressMap.containsKey(file.getFile_id())) {
                noProgress = true;
                viewHolder.status = 4;
                if(viewHolder.state != null) {
                    viewHolder.state.setVisibility(View.VISIBLE);
                    viewHolder.state.setImageResource(R.drawable.archive_btn_pause);
                }
                viewHolder.download.setSelected(true);
                viewHolder.download.setVisibility(View.INVISIBLE);
                viewHolder.progress.setVisibility(View.VISIBLE);
            }else {
                viewHolder.progress.setVisibility(View.INVISIBLE);
                if(viewHolder.state != null) viewHolder.state.setVisibility(View.INVISIBLE);
            }
            if(viewHolder.state != null && !noProgress){
                viewHolder.state.setVisibility(View.INVISIBLE);
            }
        }
        // Tags are set again because the holder may now carry a different record. Every listener
        // reads tablefile, so it must match the bound position.
        if(viewHolder.state != null) viewHolder.state.setTag(viewHolder);
        viewHolder.download.setTag(viewHolder);
        viewHolder.progress.setTag(viewHolder);
        viewHolder.tablefile = file;

        if(listMode) {
            // An empty description falls back to the name. The record's description must not be
            // null here.
            if(file.getDescription().equals("")){
                viewHolder.descript.setText(file.getName());
            }else {
                viewHolder.descript.setText(file.getDescription());
            }
            viewHolder.date.setText(file.getOld_date());

            if(file.getType().equals("folder")) {
                viewHolder.fileSize.setText("");
            }else {
                double size = file.getSize();
                // Shows bytes in MiB with two decimals, for example 5,242,880 bytes gives 5.00mb.
                // Folders show no size.
                viewHolder.fileSize.setText(String.format(Locale.getDefault(),"%.02fmb", (float) (size / Math.pow(1024, 2))));
            }
        }

        // Glide is given the application context, so the request is not tied to the activity
        // lifecycle. ARGB_8888 and optional fit-center keep full colour and aspect ratio.
        if(viewHolder.thumbnail != null) {
            viewHolder.thumbnail.setEnabled(true);
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .optionalFitCenter();
            Glide.with(activity.getApplicationContext())
                    .load(fileList.get(i).getThumbnail_url())
                    .apply(options)
                    .transition(withCrossFade())
                    .into(viewHolder.thumbnail);
        }

        // With type icons enabled, folders get a folder badge only in list mode, book records and
        // zip files get the book icon, and other files are matched by extension.
        if(typeThumbnailEnabled) {
            if(viewHolder.tablefile.getType().equals("folder")) {
                if(listMode) {
                    viewHolder.typeThumbnail.setVisibility(View.VISIBLE);
                    viewHolder.typeThumbnail.setView(R.drawable.archive_folder2, "folder_count");
                }else {
                    viewHolder.typeThumbnail.setVisibility(View.INVISIBLE);
                }
            }else if(viewHolder.tablefile.getType().equals("book") || viewHolder.tablefile.getFile_extension().equals("zip")) {
                viewHolder.typeThumbnail.setVisibility(View.VISIBLE);
                viewHolder.typeThumbnail.setView(R.drawable.archive_book, "book");
            }else {
                viewHolder.typeThumbnail.setVisibility(View.VISIBLE);
                switch (viewHolder.tablefile.getFile_extension()) {
                    case "png" :
                    case "jpeg" :
                    case "jpg" :
                        viewHolder.typeThumbnail.setView(R.drawable.archive_image, "image");
                        break;
                    case "pdf" :
                        viewHolder.typeThumbnail.setView(R.drawable.archive_pdf, "pdf");
                        break;
                    case "mp4" :
                    case "wmv" :
                    case "avi" :
                    case "mpeg" :
                    case "mpg" :
                        viewHolder.typeThumbnail.setView(R.drawable.archive_video, "video");
                        break;
                    case "doc" :
                    case "dot" :
                    case "docx" :
                    case "dotx" :
                    case "docm" :
                    case "dotm" :
                        viewHolder.typeThumbnail.setView(R.drawable.iv_word, "word");
                        break;
                    case "xls" :
                    case "xlt" :
                    case "xlsx" :
                    case "xltx" :
                    case "xlsm" :
                    case "xltm" :
                    case "xlam" :
                    case "xlsb" :
                        viewHolder.typeThumbnail.setView(R.drawable.archive_execl, "execl");
                        break;
                    case "ppt" :
                    case "ppa" :
                    case "pot" :
                    case "pps" :
                    case "ppsx" :
                    case "potm" :
                    case "pptx" :
                    case "ppam" :
                    case "ppsm" :
                    case "potx" :
                    case "pptm" :
                        viewHolder.typeThumbnail.setView(R.drawable.archive_ppt, "ppt");
                        break;
                    // Any extension not listed falls back to the generic office icon.
                    default:
                        viewHolder.typeThumbnail.setView(R.drawable.archive_word, "office");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    /**
     * 0 selects the grid layout and 1 the list layout in onCreateViewHolder. Changing listMode
     * through setNotifyDataSetChanged therefore makes RecyclerView create holders of the other
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        if(listMode) return 1;
        else return 0;
    }

    /**
     * Recurses depth first into every subdirectory of path. A null listFiles result, as for an
     * unreadable directory, ends that branch.
     */
    private void scanDirectory(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                for (int i = 0; i < subFiles.length; i++) {
                    scanDirectory(subFiles[i].getAbsolutePath());
                }
            }
        }
    }
    /**
     * Card tap: plays a short shrink animation and opens the record when it finishes. The
     * analytics event is logged right away, before the open.
     */
    public View.OnClickListener onEnterClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            // Scales the card to 90% over 200 ms. openItem runs from the finish listener, so
            // opening waits for the animation.
            new ElasticAnimation(v)
                    .setScaleX(0.9f)
                    .setScaleY(0.9f)
                    .setDuration(200)
                    .setOnFinishListener(() -> openItem(viewHolder))
                    .doAction();
            // Logs an open event with the section title, file name and extension. The cast
            // requires the host activity to be an ArchiveActivity.
            Bundle bundle = new Bundle();
            bundle.putString("主題", ((ArchiveActivity)activity).firstName);
            bundle.putString("名稱", viewHolder.tablefile.getName());
            bundle.putString("類型", viewHolder.tablefile.getFile_extension());
            ((ArchiveActivity)activity).getmFirebaseAnalytics().logEvent("開啟檔案", bundle);
        }

        // Passes type "archive", which makes openFile's image branch build the gallery from the
        // whole current list.
        private void openItem(ViewHolder viewHolder) {
            openFile(viewHolder, viewHolder.tablefile, "archive");
        }
    };

    /**
     * Download button: checks connectivity, then checks that the pending total still fits in free
     * space. It then starts a FileDownloadRunnable for the card's record and marks this card and
     * every visible duplicate as downloading.
     */
    public View.OnClickListener onDownloadClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (!StaticMethodPack.isNetworkConnecting(activity.getApplicationContext())) {
                Toast.makeText(activity.getApplicationContext(), R.string.Message_please_connect_to_internet, Toast.LENGTH_SHORT).show();

                return;
            }
            ViewHolder viewHolder = ((ViewHolder) v.getTag());

            assert viewHolder != null;


            if(viewHolder.line != null) viewHolder.line.setVisibility(View.INVISIBLE);

            // The remaining bytes plus those already pending must stay below the free space read
            // at construction. For example, 5 GB free, 1 GB pending and a 500 MB remainder total
            // 1.5 GB, so the download starts.
            long tableFileSize = (viewHolder.tablefile.getSize() - viewHolder.tablefile.getCurrentSize());
            long addSize = pendingBytes + tableFileSize;
            if(addSize < availableBytes) {
                Bundle bundle = new Bundle();
                bundle.putString("主題", ((ArchiveActivity)activity).firstName);
                bundle.putString("名稱", viewHolder.tablefile.getName());
                bundle.putString("類型", viewHolder.tablefile.getFile_extension());
                ((ArchiveActivity)activity).getmFirebaseAnalytics().logEvent("下載檔案", bundle);

                // The progress entry goes into the shared map before the task starts, so any
                // rebind in the meantime already shows status 1. The entry is seeded with the
                // record's URL and current size.
                url_progressMap.put(viewHolder.tablefile.getFile_id(), new DownloadProgreesData(viewHolder.tablefile.getFile_url(), viewHolder.tablefile.getCurrentSize()));

                // Reserves the remainder, so several downloads started one after another are all
                // checked against the same free-space snapshot.
                pendingBytes += viewHolder.tablefile.getSize() - viewHolder.tablefile.getCurrentSize();
                // The task gets the handler, both shared maps and this holder. It is kept on the
                // holder and in downloadRunnables so the state button can stop it later.
                viewHolder.downloadRunnable = new FileDownloadRunnable(activity, handler, viewHolder.tablefile, url_progressMap, unzip_progressMap, viewHolder);
                executor.execute(viewHolder.downloadRunnable);
                downloadRunnables.add(viewHolder.downloadRunnable);
                // Starts the bar at the share already fetched, for example 2 MB of 8 MB shows 25.
                viewHolder.progress.setProgress((int)(((double)viewHolder.tablefile.getCurrentSize()/(double)viewHolder.tablefile.getSize())*100));
                viewHolder.progress.setVisibility(View.VISIBLE);
                viewHolder.status = 1;
                viewHolder.download.setVisibility(View.INVISIBLE);
                if(viewHolder.state != null){
                    viewHolder.state.setVisibility(View.VISIBLE);
                    viewHolder.state.setImageResource(R.drawable.archive_btn_pause);
                }

                // Brings duplicate cards of the same file id on screen into the downloading state.
                // The loop stops at the first child whose holder lacks a record or file id.
                View child;
                int count = recyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    child = recyclerView.getChildAt(i);
                    ViewHolder vh = (ViewHolder) recyclerView.getChildViewHolder(child);
                    if (vh!= null && vh.tablefile != null && vh.tablefile.getFile_id() != null && viewHolder.tablefile.getFile_id() != null) {
                        if(vh.tablefile.getFile_id().equals(viewHolder.tablefile.getFile_id())) {
                            vh.progress.setProgress((int)(((double)viewHolder.tablefile.getCurrentSize()/(double)viewHolder.tablefile.getSize())*100));

                            vh.progress.setVisibility(View.VISIBLE);
                            vh.status = 1;
                            vh.download.setVisibility(View.INVISIBLE);
                            if(viewHolder.state != null){
                                vh.state.setVisibility(View.VISIBLE);
                                vh.state.setImageResource(R.drawable.archive_btn_pause);
                            }
                        }

                    }
                    else break;
                }
            }else {
                // Shows free space in GiB with two decimals, for example 5,368,709,120 bytes shows
                // 5.00 gb.
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Message_not_enough_space) + String.format(Locale.getDefault(),"%.02f", (float) (availableBytes / Math.pow(1024, 3))) + " gb", Toast.LENGTH_LONG).show();
            }

            // Toggles the tapped button's selected look whether or not the download started.
            v.setSelected(!v.isSelected());

        }
    };

    /**
     * State button: acts on the status set at bind time, either cancelling a download, removing a
     * disabled record or offering an update. It then calls settingController.setFreshDownload and
     * setFreshStar with the DAO.
     */
    public View.OnClickListener onStateClick = new NoDoubleClickListener() {
        @SuppressLint("CheckResult")
        @Override
        public void onNoDoubleClick(View v) {

            // Connectivity is required for every status, including removal of a disabled record.
            if (!StaticMethodPack.isNetworkConnecting(activity.getApplicationContext())) {
                Toast.makeText(activity.getApplicationContext(), R.string.Message_please_connect_to_internet, Toast.LENGTH_SHORT).show();

                return;
            }
            ViewHolder viewHolder = ((ViewHolder) v.getTag());

            assert viewHolder != null;
            switch (viewHolder.status) {
                case 1:
                    // Cancelling only applies while the record still needs downloading. Once
                    // file_needDownload is false, tapping pause leaves the card unchanged.
                    if(viewHolder.tablefile.getFile_needDownload()) {
                        viewHolder.download.setVisibility(View.VISIBLE);
                        viewHolder.download.setSelected(false);
                        viewHolder.download.setEnabled(true);
                        viewHolder.download.setOnClickListener(onDownloadClick);
                        viewHolder.progress.setVisibility(View.INVISIBLE);
                        if (viewHolder.state != null) {
                            viewHolder.state.setVisibility(View.INVISIBLE);
                        }
                        // Stops this card's own task first, then every task in downloadRunnables
                        // with the same URL, since a duplicate card may have started the one
                        // actually running.
                        if (viewHolder.downloadRunnable != null) {
                            viewHolder.downloadRunnable.stopDownload();
                        }
                        if(viewHolder.line != null) viewHolder.line.setVisibility(View.VISIBLE);

                        for(int i = 0; i < downloadRunnables.size(); i++){
                            if(viewHolder.tablefile.getFile_url().equals(downloadRunnables.get(i).getUrl())){
                                downloadRunnables.get(i).stopDownload();
                            }
                        }

                        // With the map entry removed, later binds show the card idle with its
                        // download button.
                        url_progressMap.remove(viewHolder.tablefile.getFile_id());

                        // Returns every visible duplicate card of the same file id to idle. Like
                        // onDownloadClick, it stops at the first child that lacks a record or file
                        // id.
                        View child;
                        int count = recyclerView.getChildCount();
                        for(int i = 0; i < count; i++) {
                            child = recyclerView.getChildAt(i);
                            ViewHolder vh = (ViewHolder) recyclerView.getChildViewHolder(child);
                            if (vh != null && vh.tablefile != null && vh.tablefile.getFile_id() != null && viewHolder.tablefile.getFile_id() != null) {
                                if(vh.tablefile.getFile_id().equals(viewHolder.tablefile.getFile_id())) {
                                    vh.download.setVisibility(View.VISIBLE);
                                    vh.download.setSelected(false);
                                    vh.download.setEnabled(true);
                                    vh.download.setOnClickListener(onDownloadClick);
                                    vh.progress.setVisibility(View.INVISIBLE);
                                    if (vh.state != null) {
                                        vh.state.setVisibility(View.INVISIBLE);
                                    }
                                    if (vh.downloadRunnable != null) {
                                        vh.downloadRunnable.stopDownload();
                                    }
                                    if(vh.line != null) vh.line.setVisibility(View.VISIBLE);
                                }

                            }
                            else break;
                        }

                    }
                    break;
                // Disabled record: a folder is removed recursively and a file on its own, then the
                // parent's list is reloaded through the listener.
                case 3:
                    if(viewHolder.tablefile.getType().equals("folder")) {
                        clearFolder(viewHolder.tablefile);
                    } else {
                        clearFile(viewHolder.tablefile);
                    }
                    onRefreshFileListener.onRefreshFile(viewHolder.tablefile.getParent_id());
                    break;
                // Update available: Update Now refreshes the record's baseline and thumbnail, and
                // Update Later opens the item as it is.
                case 2:
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.Title_ask_for_update_archive_item)
                            .setPositiveButton(R.string.Message_Update_Now, (dialog, which) -> updateItem((View) v, viewHolder, dialog, which))
                            .setNegativeButton(R.string.Message_Update_Later, (dialog, which) -> openItemWithoutUpdate((View) v, dialog, which))
                            .show();
                    break;
            }

            // Runs for every status. For status 2 it runs right after the dialog is shown, before
            // the user answers.
            settingController.setFreshDownload(fileDao);
            settingController.setFreshStar(fileDao);

        }
        // Accepts the update by copying the current thumbnail URL into the baseline and saving it,
        // so later binds stop showing status 2. It then reloads the thumbnail and hides the state
        // button.
        private void updateItem(View v, ViewHolder viewHolder, DialogInterface dialog, int which) {
            if (!StaticMethodPack.isNetworkConnecting(activity.getApplicationContext())) {
                T.showShort(activity.getApplicationContext(), activity.getText(R.string.Message_please_connect_to_internet));
                return;
            }
            ViewHolder vh = (ViewHolder) v.getTag();
            if(vh.line != null) vh.line.setVisibility(View.VISIBLE);
            Table_FileDao f_FileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
            vh.tablefile.setOld_thumbnail_url(vh.tablefile.getThumbnail_url());
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .optionalFitCenter();
            if(viewHolder.thumbnail != null) {
                Glide.with(activity.getApplicationContext())
                        .load(vh.tablefile.getThumbnail_url())
                        .apply(options)
                        .transition(withCrossFade())
                        .into(viewHolder.thumbnail);
            }
            f_FileDao.update(vh.tablefile);
            if(listMode) {
                if(vh.tablefile.getType().equals("folder")) {
                    vh.fileSize.setText("");
                }else {
                    double size = vh.tablefile.getSize();
                    vh.fileSize.setText(String.format(Locale.getDefault(),"%.02fmb", (float) (size / Math.pow(1024, 2))));
                }
            }

            // Hides the tapped state button at once instead of waiting for a rebind.
            v.setVisibility(View.GONE);
        }

        // Replays a card click, so the item opens through onEnterClick with its animation and
        // analytics event.
        private void openItemWithoutUpdate(View v, DialogInterface dialog, int which) {
            ViewHolder viewHolder = ((ViewHolder) v.getTag());
            onEnterClick.onClick(viewHolder.cardView);
        }
    };

    /**
     * Deletes a folder record after removing its children depth first, limited to this button's
     * records. Child files go through clearFile, so a downloaded file is kept while a live record
     * still uses it.
     */
    public void clearFolder(Table_File table_file) {
        Table_FileDao f_FileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
        List<Table_File> fileList = f_FileDao.queryBuilder()
                .where(
                        Table_FileDao.Properties.Button_id.eq(buttonId),
                        Table_FileDao.Properties.Parent_id.eq(table_file.getId())
                )
                .list();
        for(Table_File tableFile : fileList) {
            if(tableFile.getType().equals("folder")) clearFolder(tableFile);
            else clearFile(tableFile);
        }
        // The folder record itself is deleted only after all of its children.
        f_FileDao.delete(table_file);
    }
    /**
     * Deletes one record. When no record with the same file_id is alive, it also deletes the
     * downloaded file on disk.
     */
    public void clearFile(Table_File table_file) {
        Table_FileDao f_FileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
        List<Table_File> allTableFile = f_FileDao
                .queryBuilder()
                .where(Table_FileDao.Properties.File_id.eq(table_file.getFile_id()))
                .list();
        // The loop stops at the first alive record, so the flag ends true when any record with
        // this file id is alive. An empty result leaves it false. The query also returns
        // table_file itself.
        boolean IsAlive = false;
        for (Table_File file : allTableFile){
            IsAlive = file.getIsAlive();
            if(IsAlive){
                break;
            }
        }
        // A null path skips deleting from disk, and a file that no longer exists is ignored.
        if(!IsAlive){
            if(table_file.getFile_path() != null ) {
                File file = new File(table_file.getFile_path());
                if(file.exists()) file.delete();
            }
        }
        f_FileDao.delete(table_file);
    }

    /**
     * Replaces the list and the mode, then rebinds everything. From here on the adapter uses the
     * caller's list object.
     */
    public void setNotifyDataSetChanged(List<Table_File> fileList, boolean listMode){
        this.listMode = listMode;
        this.fileList = fileList;
        notifyDataSetChanged();
    }

    /**
     * Dispatches first on folder type, then on file extension. Records not yet downloaded often go
     * through a stream-or-download dialog. A type of "notifymessage" limits the image gallery to
     * this one record.
     */
    public void openFile(ViewHolder vh, Table_File table_file, String type){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();


        // Folders reload the list with the folder id as the parent and show the folder name as the
        // title. refreshFlags[0] is cleared first.
        if (table_file.getType().equals("folder")) {
            if(refreshFlags[0] == true) {
                refreshFlags[0] = false;
            }
            onRefreshFileListener.onRefreshFile(table_file.getId());
            ((ArchiveActivity) activity).setTitleText(table_file.getName());
        } else {
            switch (table_file.getFile_extension()) {
                // Handles a non-folder record whose extension is "folder". It reloads the list but
                // does not set the title.
                case "folder" :
                    onRefreshFileListener.onRefreshFile(table_file.getId());
                    if(refreshFlags[0] == true) {
                        refreshFlags[0] = false;
                    }
                    break;

                // Image gallery: builds a new viewInfos list of preview entries and finds the
                // tapped image's index among them.
                case "png":
                case "jpeg":
                case "jpg":
                    viewInfos = new ArrayList<>();
                    // A one-element array so the branches can write the index. It keeps 0 when the
                    // tapped image was not added, so the gallery opens on the first entry.
                    int[] currentIndex = new int[]{0};
                    ArrayList<Table_File> table_files = new ArrayList<>();
                    ArrayList<String> url_list = new ArrayList<>();

                    // From a notification only this record is shown: its remote URL when not
                    // downloaded, or a FileProvider content URI when it is.
                    if(type.equals("notifymessage")) {
                        if (!table_file.getType().equals("folder") && (table_file.getMime_type().equals("image/png") || table_file.getMime_type().equals("image/jpeg"))) {
                            if (table_file.getFile_needDownload()) {
                                url_list.add(table_file.getFile_url());
                                addViewInfo(0, table_file, table_file.getFile_url());
                                table_files.add(table_file);
                                if(table_file.getId().equals(table_file.getId())) {
                                    currentIndex[0] = url_list.indexOf(table_file.getFile_url());
                                }
                            } else {
                                if (table_file.getFile_path() != null) {
                                    try {
                                        String url = FileProvider.getUriForFile(
                                                activity.getApplicationContext(),
                                                activity.getPackageName(),
                                                new File(table_file.getFile_path())).toString();
                                        url_list.add(url);
                                        addViewInfo(0, table_file, url);
                                        if (table_file.getId().equals(table_file.getId())) {
                                            currentIndex[0] = url_list.indexOf(url);
                                        }
                                    }catch (Exception e){

                                    }
                                }
                            }
                        }
                    }else {
                        // Walks the whole current list and adds only non-folder records whose MIME
                        // type is image/png or image/jpeg, each with its adapter position for
                        // thumbnail bounds. For example, [folder, a.jpg, b.pdf, c.png] with c
                        // tapped gives URLs [a, c] and index 1.
                        for (int i = 0; i < fileList.size(); i++) {
                            Table_File file = fileList.get(i);

                            if (!file.getType().equals("folder") && (file.getMime_type().equals("image/png") || file.getMime_type().equals("image/jpeg"))) {
                                // When online, images that are not downloaded stream from their
                                // remote URL and downloaded ones use a content URI.
                                if (StaticMethodPack.isNetworkConnecting(activity)) {
                                    if (file.getFile_needDownload()) {
                                        url_list.add(file.getFile_url());
                                        addViewInfo(i, file, file.getFile_url());
                                        if (file.getId().equals(table_file.getId())) {
                                            currentIndex[0] = url_list.size() - 1;
                                        }
                                    } else {
                                        if (file.getFile_path() != null) {
                                            try {
                                                // getUriForFile throws when the path is not covered
                                                // by the provider registered under the package name.
                                                // The catch then leaves that image out of the
                                                // gallery.
                                                String url = FileProvider.getUriForFile(
                                                        activity.getApplicationContext(),
                                                        activity.getPackageName(),
                                                        new File(file.getFile_path())).toString();
                                                url_list.add(url);
                                                addViewInfo(i, file, url);
                                                if (file.getId().equals(table_file.getId())) {
                                                    currentIndex[0] = url_list.size() - 1;
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                    table_files.add(file);
                                } else {
                                    // When offline and the tapped image itself is not downloaded,
                                    // the gallery is abandoned with a toast. Otherwise only
                                    // downloaded images are included.
                                    if (table_file.getFile_needDownload()) {
                                        Toast.makeText(activity, activity.getString(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        if (file.getFile_path() != null) {
                                            try {
                                                String url = FileProvider.getUriForFile(
                                                        activity.getApplicationContext(),
                                                        activity.getPackageName(),
                                                        new File(file.getFile_path())).toString();
                                                url_list.add(url);
                                                addViewInfo(i, file, url);
                                                table_files.add(file);
                                                if (file.getId().equals(table_file.getId())) {
                                                    currentIndex[0] = url_list.size() - 1;
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Starts the preview over viewInfos at currentIndex, with a numbered
                    // indicator.
                    GPreviewBuilder.from(activity)
                            .setData(viewInfos)
                            .setCurrentIndex(currentIndex[0])
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                    break;
                // PDF: for a record of type "file", looks for a same-named pdf record under this
                // button. If one is found, the record either gets the stream-or-download dialog or
                // opens its local copy in the PDF viewer. Otherwise control continues to the
                // catalog path below.
                case "pdf":
                    if (table_file.getType().equals("file")) {
                        bundle.putLong("FileId", table_file.getFile_id());
                        // like() receives the plain name, so SQL wildcard characters in a name
                        // widen the match. Only the first hit is used.
                        List<Table_File> table_files_json = fileDao.queryBuilder()
                                .where(Table_FileDao.Properties.Name.like(table_file.getName()), Table_FileDao.Properties.File_extension.eq("pdf"), Table_FileDao.Properties.Button_id.eq(buttonId))
                                .limit(1)
                                .list();
                        if (table_files_json.size() > 0) {
                            if (table_file.getFile_needDownload()) {
                                new ArchiveSelectDialog(activity, false, false, (value) -> {
                                    openPdfUrl(intent, table_file, bundle, vh, value);
                                }).show();
                            } else {
                                // The second "type" extra replaces this one, so the viewer
                                // receives "path".
                                intent.putExtra("type", "file");
                                intent.putExtra("pdfname", table_file.getName());
                                intent.putExtra("pdfpath", table_file.getFile_path());
                                intent.putExtra("isShare", table_file.getShared() == 1 ? true : false);
                                intent.putExtra("download_file_id", table_file.getFile_id().intValue());
                                intent.putExtra("type", "path");
                                try {
                                    intent.setClass(activity, Class.forName(PdfActivityName));
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }


                    }


                    // Reached by PDFs that were not matched above or are not of type "file". If
                    // not downloaded they cannot be opened; if downloaded they go to the catalog
                    // reader or loader.
                    if (table_file.getFile_needDownload()) {
                        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.Message_cannot_open_without_download), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    intent.putExtras(bundle);

                    if (table_file.getUnzipFilesJsonString() != null && !table_file.getUnzipFilesJsonString().equals("")) {
                        try {
                            intent.setClass(activity, Class.forName(CatalogReaderActivityName));
                            activity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            intent.setClass(activity, Class.forName(CatalogLoadingActivityName));
                            activity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Video: if not downloaded, the user chooses to stream or download; otherwise the
                // file plays from its local path.
                case "mp4":
                case "wmv":
                case "avi":
                case "mpeg":
                case "mpg":
                    if (table_file.getFile_needDownload()) {
                        new ArchiveSelectDialog(activity, false, false, (value) -> {
                            openVideoUrl(bundle, table_file, intent, vh, value);

                        }).show();
                    } else {

                        bundle.putString("FilePath", table_file.getFile_path());
                        bundle.putString("FileName", table_file.getName());
                        intent.putExtra("isShare", table_file.getShared() == 1 ? true : false);
                        // isDescription is true for a non-empty description. The description must
                        // not be null.
                        intent.putExtra("isDescription", !table_file.getDescription().equals(""));
                        intent.putExtra("description", table_file.getDescription());
                        intent.putExtra("download_file_id", table_file.getFile_id().intValue());
                        try {
                            intent.setClass(activity, Class.forName(PlayActivityName));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    break;

                // A book or zip of type "book" or "file" looks for a same-named json record under
                // this button, and only a hit allows streaming.
                case "zip":
                case "book":

                    if(table_file.getType().equals("book") || table_file.getType().equals("file")) {
                        Intent catalogIntent = new Intent();
                        bundle.putLong("FileId", table_file.getFile_id());
                        Log.d("tag", String.valueOf(table_file.getFile_id()));
                        List<Table_File> table_files_catalog = fileDao.queryBuilder()
                                .where(Table_FileDao.Properties.Name.like(table_file.getName()), Table_FileDao.Properties.File_extension.eq("json"), Table_FileDao.Properties.Button_id.eq(buttonId))
                                .limit(1)
                                .list();

                        // Only items that are not downloaded and have a catalog json get the
                        // dialog. The dialog is built with its first flag true, unlike the dialogs
                        // for other types.
                        if(table_files_catalog.size() > 0 && table_file.getFile_needDownload()) {
                            new ArchiveSelectDialog(activity, true, false, (value)-> {
                                openCatalogUrl(bundle, table_files_catalog, catalogIntent, vh, value);
                            }).show();
                        }else if (table_file.getFile_needDownload()) {
                            // If the item is not downloaded and has no catalog json, it cannot be
                            // opened.
                            Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.Message_cannot_open_without_download), Toast.LENGTH_SHORT).show();
                        } else {
                            catalogIntent.putExtras(bundle);

                            // A non-empty unzip JSON string sends the bundle to the catalog
                            // reader; a null or empty one sends it to the catalog loading
                            // activity.
                            if(table_file.getUnzipFilesJsonString() != null && !table_file.getUnzipFilesJsonString().equals("")) {
                                try {
                                    catalogIntent.setClass(activity, Class.forName(CatalogReaderActivityName));
                                    activity.startActivity(catalogIntent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    catalogIntent.setClass(activity, Class.forName(CatalogLoadingActivityName));
                                    activity.startActivity(catalogIntent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                // Other extensions: if not downloaded, the user chooses a web viewer or a
                // download; otherwise the file opens in an external app chosen by MIME type.
                default:

                    if (table_file.getFile_needDownload()) {
                        new ArchiveSelectDialog(activity, false, false, (value) -> {
                            openWebUrl(bundle, table_file, intent, vh, value);
                        }).show();
                    } else {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        // Exposes the local file through FileProvider with the package name as the
                        // authority. FLAG_GRANT_READ_URI_PERMISSION below lets the receiving app
                        // read it.
                        Uri data = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName(), new File(table_file.getFile_path()));
                        OfficeMIME officeMIME = new OfficeMIME();
                        // An empty MIME from OfficeMIME means no known type, and a toast is shown
                        // instead of opening.
                        String mime = officeMIME.getMIME(table_file.getFile_extension());

                        if(!mime.equals("")){
                            try {
                                viewIntent.setDataAndType(data, mime);
                                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(viewIntent);
                            }
                            catch (Exception e) {
                                // When no installed app handles the type and the device is online,
                                // the document opens in the in-app web activity through an online
                                // viewer URL for the remote file. Offline, only a toast is shown.
                                // The check matches the exception text, not its class.
                                if (StaticMethodPack.isNetworkConnecting(activity)) {
                                    if (e.toString().contains("No Activity found to handle Intent")) {
                                        viewIntent.putExtra("title", table_file.getName());
                                        viewIntent.putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(table_file.getFile_url(), ":/"));
                                        try {
                                            viewIntent.setClass(activity, Class.forName(WebActivityName));
                                            activity.startActivity(viewIntent);
                                        } catch (ClassNotFoundException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(activity.getApplicationContext(), R.string.Message_please_connect_to_internet, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        else {
                            Toast.makeText(activity.getApplicationContext(), R.string.Message_not_opne_software, Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Dialog callback for PDFs: value 0 streams the remote URL in the PDF viewer with type "url".
     * Any other value starts a download by replaying a tap on the card's download button, which
     * requires vh.
     */
    private void openPdfUrl(Intent intent, Table_File table_file, Bundle bundle, ViewHolder vh, int value) {
        if (value == 0) {
            intent.putExtra("type", "file");
            intent.putExtra("pdfname", table_file.getName());
            intent.putExtra("pdfpath", table_file.getFile_url());
            intent.putExtra("isShare", table_file.getShared() == 1 ? true : false);
            intent.putExtra("isDescription", !table_file.getDescription().equals(""));
            intent.putExtra("description", table_file.getDescription());
            intent.putExtra("download_file_id", table_file.getFile_id().intValue());
            intent.putExtra("type", "url");
            try {
                intent.setClass(activity, Class.forName(PdfActivityName));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            if(vh != null) onDownloadClick.onClick(vh.download);
        }
    }

    /**
     * Value 0 plays the remote URL in the player; any other value starts a download as if the
     * card's download button were tapped.
     */
    private void openVideoUrl(Bundle bundle, Table_File table_file, Intent intent, ViewHolder vh, int value){
        if (value == 0) {

            bundle.putString("FilePath", table_file.getFile_url());
            bundle.putString("FileName", table_file.getName());
            intent.putExtra("isShare", table_file.getShared() == 1 ? true : false);
            intent.putExtra("isDescription", !table_file.getDescription().equals(""));
            intent.putExtra("description", table_file.getDescription());
            intent.putExtra("download_file_id", table_file.getFile_id().intValue());
            try {
                intent.setClass(activity, Class.forName(PlayActivityName));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            if(vh != null) onDownloadClick.onClick(vh.download);
        }
    }

    /**
     * Value 0 opens the catalog reader with the first matching json record's URL; any other value
     * downloads the item.
     */
    private void openCatalogUrl(Bundle bundle, List<Table_File> t_file, Intent intent, ViewHolder vh, int value){
        if (value == 0) {
            bundle.putString("url", t_file.get(0).getFile_url());
            intent.putExtras(bundle);
            try {
                intent.setClass(activity, Class.forName(CatalogReaderActivityName));
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            if(vh != null) onDownloadClick.onClick(vh.download);
        }
    }

    /**
     * Value 0 opens the remote file in the web activity and expects a result; any other value
     * downloads it. Uri.encode keeps ':' and '/' but escapes '?', '&' and '=', so the nested URL
     * cannot break the outer query string.
     */
    private void openWebUrl(Bundle bundle, Table_File table_file, Intent intent, ViewHolder vh, int value){
        if (value == 0) {
            bundle.putString("FilePath", table_file.getFile_url());
            bundle.putString("FileName", table_file.getName());
            intent.putExtra("table_file", table_file);
            intent.putExtra("title", table_file.getName());
            intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(table_file.getFile_url(), ":/"));
            intent.putExtra("isShare", table_file.getShared() == 1 ? true : false);
            intent.putExtra("isDescription", !table_file.getDescription().equals(""));
            intent.putExtra("description", table_file.getDescription());
            intent.putExtra("isFileMode", true);
            intent.putExtra("download_file_id", table_file.getFile_id().intValue());
            intent.putExtra("isMessageMode", false);
            intent.putExtra("mine", table_file.getMime_type());//MIME
            intent.putExtra("isFileMode", true);
            try {
                intent.setClass(activity, Class.forName(WebActivityName));
                // OFFICE_FILE_DOWNLOADED identifies this request when the host activity receives
                // the result.
                activity.startActivityForResult(intent, OFFICE_FILE_DOWNLOADED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            if(vh != null) onDownloadClick.onClick(vh.download);
        }
    }

    /**
     * Request code for the web viewer started by openWebUrl.
     */
    public static final int OFFICE_FILE_DOWNLOADED = 951;

    //長按
    public View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        // Long press on the card, download button or state button opens the action sheet for that
        // holder's record.
        @Override
        public boolean onLongClick(View v) {

            ViewHolder viewHolder = (ViewHolder)v.getTag();

            assert viewHolder != null;
            ArchiveActionPage fragment = new ArchiveActionPage();

            Bundle args = new Bundle();

            ArrayList<Integer> arrayList = new ArrayList<>();

            // The first action is add or remove favorite, depending on the record's current flag.
            arrayList.add(viewHolder.tablefile.getIsLike() ? R.id.ArchiveAction_remove_Favorite : R.id.ArchiveAction_add_Favorite);


            // Delete is offered only for downloaded files, never for folders or files not yet
            // downloaded.
            if(!viewHolder.tablefile.getFile_needDownload() && !viewHolder.tablefile.getType().equals("folder")) arrayList.add(R.id.ArchiveAction_delete_File);
            args.putIntegerArrayList("VisibleRes", arrayList);

            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // Removes any sheet already shown under the "dialog" tag in the same transaction, so
            // repeated long presses do not stack sheets.
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (f != null) {
                ft.remove(f);
            }
            fragment.setArguments(args);
            // The chosen action id is passed to onActionSelected together with the holder captured
            // at the long press.
            fragment.setOnArchiveActionSelectListener(actionId -> onActionSelected(viewHolder, actionId));
            fragment.show(ft, "dialog");

            // Consumes the long press, so the view's click listener does not also run when the
            // finger lifts.
            return true;
        }

        // actionId: 0/1 toggle favorite, 2 delete the downloaded file
        private void onActionSelected(ViewHolder viewHolder, int actionId) {

            switch (actionId){
                case 0:
                case 1:

                    toggleLike(viewHolder);

                    break;

                // Deletes the local copy. The record stays in the list, marked not downloaded.
                case 2:


                    Table_File table_file = viewHolder.tablefile;
                    Table_FileDao f_FileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();

                    if(table_file.getFile_path() != null) {

                        // The extracted content lives in a directory named after the file without
                        // its extension, for example a/b/book.zip maps to a/b/book. The path must
                        // contain a dot; otherwise substring(0, -1) throws.
                        File file = new File(table_file.getFile_path().substring(0,table_file.getFile_path().lastIndexOf(".")));
                        scanDirectory(file.getAbsolutePath());
                        try {
                            // FileUtils skips a directory that does not exist. An IOException is
                            // logged, and the archive file is still deleted below.
                            FileUtils.deleteDirectory(file);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        scanDirectory(file.getAbsolutePath());

                        file = new File(table_file.getFile_path());
                        file.delete();

                        // Every record with this file_id points to the same download, so all of
                        // them are reset to not downloaded, with an empty path, size 0 and no
                        // unzip JSON.
                        List<Table_File> files = f_FileDao
                                .queryBuilder()
                                .where(Table_FileDao.Properties.File_id.eq(table_file.getFile_id()))
                                .list();

                        for(int i = 0; i < files.size(); i++) {
                            files.get(i).setFile_path("");
                            files.get(i).setFile_needDownload(true);
                            files.get(i).setCurrentSize(0);
                            files.get(i).setUnzipFilesJsonString("");

                            View child;
                            int count = recyclerView.getChildCount();
                            // Resets visible cards whose record id matches, showing the download
                            // button again. This compares record ids, not file ids.
                            for (int j = 0; j < count; j++) {
                                child = recyclerView.getChildAt(j);
                                ViewHolder vh = (ViewHolder) recyclerView.getChildViewHolder(child);
                                if (files.get(i).getId().equals(vh.tablefile.getId())) {
                                    vh.progress.setVisibility(View.INVISIBLE);
                                    if (viewHolder.state != null) {
                                        vh.state.setVisibility(View.INVISIBLE);
                                    }
                                    vh.download.setVisibility(View.VISIBLE);
                                    vh.download.setOnClickListener(onDownloadClick);
                                    vh.cardView.setOnClickListener(onEnterClick);
                                }

                            }
                        }
                        // Saves all reset records in one transaction.
                        f_FileDao.updateInTx(files);
                        // Shows the download button again on the long-pressed card.
                        if (table_file.getFile_path() != null) {
                            viewHolder.download.setTag(viewHolder);
                            viewHolder.download.setVisibility(View.VISIBLE);
                            if(viewHolder.state != null) viewHolder.state.setVisibility(View.INVISIBLE);
                        }

                    }
                    break;


            }

            // Runs after every action, including favorite toggles.
            settingController.setSettingDialog(true, drawerLayout, fileDao);
        }
    };

    /**
     * Flips and saves the favorite flag. The card is not rebound here.
     */
    private void toggleLike(ViewHolder viewHolder) {
        Table_File table_file = viewHolder.tablefile;
        table_file.setIsLike(!table_file.getIsLike());
        Table_FileDao f_FileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
        f_FileDao.update(table_file);
    }

    /**
     * Preview entries for the gallery being built. openFile replaces the list before each image
     * open and addViewInfo appends to it, so addViewInfo must not run before that.
     */
    ArrayList<UserViewInfo> viewInfos;

    /**
     * Adds a preview entry whose bounds come from the thumbnail currently on screen at this
     * adapter position. An item that is off screen gets an empty rect, which is then shifted like
     * the others.
     */
    private void addViewInfo(int position, Table_File table_file, String url) {
        ImageView imageView = null;
        View itemView = layoutManager.findViewByPosition(position);
        Rect bounds = new Rect();

        if (itemView != null) {
            imageView = itemView.findViewById(R.id.thumbnail);
            // getGlobalVisibleRect fills bounds in window coordinates and writes the view's global
            // offset into surfaceOffset, replacing its initial value.
            Point surfaceOffset = new Point(0, -UtilTool.dp2px(activity, 52));
            imageView.getGlobalVisibleRect(bounds, surfaceOffset);
        }

        // Shifts every entry's bounds up by dp2px(52), including empty rects of items that are off
        // screen.
        int offset = -UtilTool.dp2px(activity, 52);
        bounds.offset(0, offset);

        // Passes the file id, URL and name, whether shared equals 1, whether the description is
        // non-empty, and the description itself.
        UserViewInfo userViewInfo = new UserViewInfo(bounds, table_file.getFile_id(), url, table_file.getName(), table_file.getShared() == 1, !table_file.getDescription().equals(""), table_file.getDescription());

        viewInfos.add(userViewInfo);
    }


    /**
     * Callback through which the adapter asks the host to reload the list for a parent id: the
     * folder's own id when it is opened, and the parent's id after a disabled record is cleared.
     */
    public interface OnRefreshFileListener {
        void onRefreshFile(long parentId);
    }
}
