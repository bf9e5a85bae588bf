/*
 * A GSY standard video player view that adds a top bar with back, share, info and download
 * buttons, a bottom description sheet driven by BottomSheetBehavior, Glide cover thumbnails, and
 * switching between sources held in a list. A switch prepares the chosen URL on a temporary
 * GSYVideoManager; its listener starts playback, seeks to the current position and, once the seek
 * completes, releases the global player and installs the temporary manager in its place. Sharing
 * and downloading run through ProgressDialogFragment inside PlayPickActivity, and both read and
 * write isDownload, downloadPath and download_file_id. setView must run after construction,
 * because it lays out the buttons that initViews looks up.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveSelectDialog;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.gsy_video.view.LoadingDialog;
import com.sollerio.gtmccloud.widget.gsy_video.view.SwitchVideoTypeDialog;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartPickVideo extends StandardGSYVideoPlayer {

    public ImageView btnBack, btnShare, btnInfo, btnDownload;
    public View bottomSheet;
    ImageView coverImage;
    private ExpandIconView expandIcon;
    private TextView descriptionView;
    public BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Mirrors the bottom sheet state. It is set by the sheet callback, the click listener and
     * closeSheetBehavior, and stays 0 until one of them runs.
     */
    private int sheetState=0;
    /**
     * Chooses between downloading and deleting in onDownloadClick, and between the choice dialog
     * and direct sharing in the share listener.
     */
    public boolean isDownload=false;
    /**
     * Key passed to ProgressDialogFragment and matched against FileId when the local copy is
     * deleted.
     */
    public int download_file_id=0;
    public boolean isMessageMode;
    String coverUrl;
    int coverPosition;

    public String fileName;
    public String url;

    /**
     * Temporary manager that is non-null only while a switch is in progress; setPlaySource has no
     * effect while it is null.
     */
    private GSYVideoManager videoManager;
    /**
     * Index into videoList of the source now shown. It is copied to the fullscreen player and read
     * back from it when fullscreen closes.
     */
    private int currentIndex = 0;
    private List<SwitchVideoModel> videoList = new ArrayList<>();
    private int videoType = 0;
    private String downloadPath = "";
    /**
     * Index to fall back to if preparing the new source fails.
     */
    private int previousIndex = 0;
    private boolean isSwitching;

    private LoadingDialog loadingDialog;

    public SmartPickVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SmartPickVideo(Context context) {
        super(context);
    }

    public SmartPickVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // super.init builds the view from getLayoutId, so the lookups in initViews have to follow
        // it.
        super.init(context);
        initViews();
    }

    /**
     * Finds the custom views in sample_video_pick and hides the sheet, info and share buttons
     * until setView decides. BottomSheetBehavior.from throws if bottom_sheet is not a
     * CoordinatorLayout child with a bottom sheet behavior.
     */
    private void initViews() {

        coverImage = findViewById(R.id.thumbImage);
        btnBack = findViewById(R.id.back);
        btnShare = findViewById(R.id.share);
        btnDownload = findViewById(R.id.download);
        btnInfo = findViewById(R.id.info);
        bottomSheet = findViewById(R.id.bottom_sheet);
        descriptionView = findViewById(R.id.tvDescription);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        expandIcon = findViewById(R.id.expand_icon);
        expandIcon.setAnimationDuration(400L);
        bottomSheet.setVisibility(View.INVISIBLE);
        btnInfo.setVisibility(View.INVISIBLE);
        btnShare.setVisibility(View.INVISIBLE);
    }




    /**
     * Stores the list and sets up the URL at currentIndex. That is 0 for a new view, or the index
     * carried back from fullscreen. An empty list throws from get.
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        this.videoList=url;
        return setUp(url.get(currentIndex).getUrl(), cacheWithPlay,  title);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, String title) {
        this.videoList=url;
        return setUp(url.get(currentIndex).getUrl(), cacheWithPlay, cachePath, title);
    }


    @Override
    public int getLayoutId() {
        return R.layout.sample_video_pick;
    }

    /**
     * frame(1000000) takes the frame at 1,000,000 microseconds, one second into the video. The
     * application context keeps the load from following the activity's lifecycle.
     */
    public void loadCoverImage(String url, int id) {
        coverUrl = url;
        coverPosition = id;
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().frame(1000000).centerCrop()
                        .placeholder(R.drawable.image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(coverImage);
    }

    /**
     * Item is stored as coverPosition while id keys the map. When map is given, it must already
     * hold a list for id, because the target is appended to map.get(id) without a check.
     */
    public void loadCoverImage(String url, int Item, int id, HashMap<Integer, ArrayList<Target<Drawable>>> map) {
        coverUrl = url;
        coverPosition = Item;
        //noinspection rawtypes
        ViewTarget target = Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().frame(1000000).centerCrop().placeholder(R.drawable.image_placeholder).timeout(5 * 1000).diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("onLoadFailed", "onLoadFailed");
                        // Returning false from both callbacks lets Glide go on with its usual
                        // handling, so the placeholder or image still reaches coverImage.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("onResourceReady", "onResourceReady");
                        return false;
                    }
                })
                .into(coverImage);
        if (map!=null)
            map.get(id).add(target);
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The superclass creates the fullscreen player as another instance of this class, which
        // makes the cast hold. Copying the index, type and list gives fullscreen the same source
        // set.
        SmartPickVideo normalSwitchVideo = (SmartPickVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        normalSwitchVideo.currentIndex = currentIndex;
        normalSwitchVideo.videoType = videoType;
        normalSwitchVideo.videoList = videoList;
        return normalSwitchVideo;
    }

    @Override
    protected void resolveNormalVideoShow(final View oldF, final ViewGroup vp, final GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer == null) return;
        SmartPickVideo smartPickVideo = (SmartPickVideo) gsyVideoPlayer;
        currentIndex = smartPickVideo.currentIndex;
        videoType = smartPickVideo.videoType;
        setUp(videoList, mCache, mCachePath, mTitle);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Drops any temporary switch manager once playback ends.
        releaseVideoManager();
    }
    @Override
    public void onCompletion() {
        super.onCompletion();
        releaseVideoManager();
    }

    /**
     * Writes the cache settings and both URL fields only while a temporary manager exists. For
     * this reason resetSwitchState calls it before clearing videoManager; in the reverse order the
     * URL would not change.
     */
    private void setPlaySource(boolean cacheWithPlay, File cachePath, String currentUrl) {
        if (videoManager != null) {
            this.mCache = cacheWithPlay;
            this.mCachePath = cachePath;
            this.mOriginUrl = currentUrl;
            this.mUrl = currentUrl;
        }
    }

    /**
     * Receives events only from the temporary manager created in switchToIndex, never from the
     * global one.
     */
    private GSYMediaPlayerListener switchPlayerListener = new GSYMediaPlayerListener() {
        @Override
        public void onPrepared() {
            if (videoManager != null) {
                // Starts the new source and seeks to the position of the one still showing, so
                // playback continues where it was. A source at 42 s makes the new one seek to 42
                // s.
                videoManager.start();
                videoManager.seekTo(getCurrentPositionWhenPlaying());
            }
        }

        @Override
        public void onAutoCompletion() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onSeekComplete() {
            if (videoManager != null) {
                GSYVideoManager.instance().releaseMediaPlayer();
                GSYVideoManager.changeManager(videoManager);
                videoManager.setLastListener(SmartPickVideo.this);
                videoManager.setListener(SmartPickVideo.this);
                videoManager.setDisplay(mSurface);
                changeUiToPlayingClear();
                // resetSwitchState nulls videoManager, so these steps run once per switch.
                resetSwitchState();
            }
        }

        @Override
        public void onError(int what, int extra) {
            // Rolls back the index so the list again names the source still playing.
            currentIndex = previousIndex;
            if (videoManager != null) {
                videoManager.releaseMediaPlayer();
            }
            // post runs the dialog and toast work on this view's UI thread. Because videoManager
            // is still set when resetSwitchState runs, setPlaySource writes the previous source's
            // URL back into mUrl before the manager is dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    resetSwitchState();
                    Toast.makeText(mContext, "change Fail", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onVideoSizeChanged() {

        }

        @Override
        public void onBackFullscreen() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoResume(boolean seek) {
        }
    };

    private void switchToIndex(int index) {
        // Reads the item before any check, so an index outside the list throws even when no switch
        // would happen.
        String name = videoList.get(index).getName();
        if (currentIndex != index) {
            // A switch starts only while playing or paused; any other state ignores the pick
            // without a message.
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                showLoading();
                String url = videoList.get(index).getUrl();
                // Stops the progress timer and hides the controls while the new source prepares.
                cancelProgressTimer();
                hideAllWidget();
                if (mTitle != null && mTitleTextView != null) {
                    mTitleTextView.setText(mTitle);
                }
                // Keeps the old index so onError can restore it.
                previousIndex = currentIndex;
                isSwitching = true;
                currentIndex = index;
                // Prepare the new source on a temporary manager, swapped in once seeking completes
                videoManager = GSYVideoManager.tmpInstance(switchPlayerListener);
                videoManager.initContext(getContext().getApplicationContext());
                // Needs the manager created just above to be non-null; it sets mUrl to the new
                // URL, which prepare reads on the next line.
                setPlaySource(mCache, mCachePath, url);
                videoManager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath);
                changeUiToPlayingBufferingShow();
            }
        } else {
            // Picking the item already shown only shows a toast with that item's name.
            Toast.makeText(getContext(), "\u5df2\u7ecf\u662f " + name, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Runs after both a successful switch and a failed one. It points the URL fields at
     * videoList[currentIndex] and drops the temporary manager without releasing it, because after
     * success that manager has become the global player.
     */
    private void resetSwitchState() {
        isSwitching = false;
        String currentPlayName = videoList.get(currentIndex).getName();
        String currentUrl = videoList.get(currentIndex).getUrl();
        setPlaySource(mCache, mCachePath, currentUrl);
        videoManager = null;
        dismissLoading();
    }

    private void releaseVideoManager() {
        // Releases the temporary manager if a switch is still in progress.
        if (videoManager != null) {
            videoManager.releaseMediaPlayer();
            videoManager = null;
        }
    }

    private void showLoading() {
        // Dismisses any earlier dialog first, so at most one loading dialog is tracked.
        dismissLoading();
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }



    /**
     * Replaces the share button's listener with one that shares the file at path, with msg as
     * subject.
     */
    public void setShareOnclick(String path, final String msg) {
        btnShare.setOnClickListener(v -> shareFile(path, msg, v));
    }

    private void shareFile(String path, final String msg, View v) {
        // A null or empty path makes the click do nothing.
        if (path == null)
            return;
        else if (path.equals(""))
            return;
        else {
            // The authority is the package name, so the manifest must declare a FileProvider with
            // that authority; otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName(),
                    new File(path));
            // Share the file
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, msg);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            getContext().startActivity(Intent.createChooser(intent, "Share"));
        }
    }


    /**
     * One Intent is built here and reused by every click and both dialog choices.
     */
    public void setShareOnclick(String msg) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        btnShare.setOnClickListener(v ->
        {
            if(!isDownload) {
                Log.d("download_file_id", String.valueOf(download_file_id));
                new ArchiveSelectDialog(getActivityContext(), false, true, which -> {
                    // Choice 0 shares msg as plain text. Any other choice downloads the file as
                    // mp4 and then shares the local copy.
                    if (which == 0) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, msg);
                        getContext().startActivity(Intent.createChooser(intent, "Share"));
                    } else {
                        // Casts the context to PlayPickActivity, so this player must be hosted by
                        // that activity.
                        FragmentManager fm = ((PlayPickActivity) getContext()).getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment prev = ((PlayPickActivity) getContext()).getSupportFragmentManager().findFragmentByTag("progress_dialog");
                        // An earlier dialog with the same tag is removed in the same transaction
                        // that shows the new one.
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ProgressDialogFragment progressDialog = new ProgressDialogFragment(msg, download_file_id,"mp4",isMessageMode);
                        progressDialog.show(ft, "progress_dialog");
                        progressDialog.setCallBackListener(param -> {
                            // The path is stored and isDownload is set only after the null and
                            // empty checks, so a failed download does not count as downloaded.
                            if (param == null)
                                return;
                            else if (param.equals(""))
                                return;
                            else {
                                SmartPickVideo.this.downloadPath = param;
                                isDownload = true;
                                Uri uri = FileProvider.getUriForFile(getContext(),
                                        getContext().getPackageName(),
                                        new File(param));
                                // Share the file
                                intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.setType("video/*");
                                getContext().startActivity(Intent.createChooser(intent, "Share"));
                            }
                        });
                    }
                }).show();
            }
            else
            {
                // When the file is already downloaded, this click installs the direct-share
                // listener for downloadPath, with fileName as subject.
                setShareOnclick(downloadPath,fileName);
            }
        });
    }

    /**
     * Stores the download state before delegating, because the shorter setView picks the download
     * icon from isDownload.
     */
    public void setView(boolean isShowShare, boolean isShowInfo, String description, String title, boolean isDownload, int download_file_id,String url) {
        this.isDownload = isDownload;
        this.download_file_id = download_file_id;
        this.url = url;
        setView(isShowShare,isShowInfo,description,title);
    }
        public void setView(boolean isShowShare, boolean isShowInfo, String description, String title) {
        if (isShowInfo) {
            bottomSheet.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
        // The padding is 10 dp around each 40 by 40 dp button.
        int pad = UtilTool.getDP(getContext(),10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),40), UtilTool.getDP(getContext(),40));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = UtilTool.getDP(getContext(),6);
        btnBack.setLayoutParams(params);
        btnBack.setPadding(pad, pad, pad, pad);

        params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),40), UtilTool.getDP(getContext(),40));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = UtilTool.getDP(getContext(),6);
        btnShare.setLayoutParams(params);
        btnShare.setPadding(pad, pad, pad, pad);
        if (isShowShare)
            btnShare.setVisibility(VISIBLE);
        else
            btnShare.setVisibility(View.INVISIBLE);
        params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),40), UtilTool.getDP(getContext(),40));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Info sits left of share when share is shown, and at the right edge otherwise.
        if (isShowShare)
            params.addRule(RelativeLayout.LEFT_OF, btnShare.getId());
        else
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnInfo.setLayoutParams(params);
        btnInfo.setPadding(pad, pad, pad, pad);
        btnInfo.setOnClickListener(sheetClickListener);

        if (isShowInfo)
            btnInfo.setVisibility(VISIBLE);
        else
            btnInfo.setVisibility(View.INVISIBLE);
        expandIcon.setOnClickListener(sheetClickListener);

        if(isMessageMode)
        {
            btnDownload.setVisibility(VISIBLE);
        }
        else
        {
            btnDownload.setVisibility(View.INVISIBLE);
        }
        params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),40), UtilTool.getDP(getContext(),40));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Download is placed left of share whether or not share is visible.
        params.addRule(RelativeLayout.LEFT_OF, btnShare.getId());
        btnDownload.setLayoutParams(params);
        btnDownload.setPadding(pad, pad, pad, pad);
        // The icon reflects isDownload: the download icon when there is no local copy, the delete
        // icon when there is one.
        if(!isDownload) {
            btnDownload.setImageResource(R.drawable.ic_download);
        }
        else
        {
            btnDownload.setImageResource(R.drawable.btn_delet_n);
        }
        btnDownload.setOnClickListener(this::onDownloadClick);


        // The title fills the space between back and info, or back and share. It gets a 40 dp left
        // margin only when both info and share are shown.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, btnBack.getId());
        if (isShowInfo) {
            params.addRule(RelativeLayout.LEFT_OF, btnInfo.getId());
            if (isShowShare)
                params.leftMargin=UtilTool.getDP(getContext(), 40);
        }
        else
            params.addRule(RelativeLayout.LEFT_OF, btnShare.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        getTitleTextView().setLayoutParams(params);
        getTitleTextView().setMaxLines(1);
        getTitleTextView().setTextSize(18);
        // TruncateAt.valueOf("MIDDLE") is TruncateAt.MIDDLE, so a long title keeps its start and
        // end.
        getTitleTextView().setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        getTitleTextView().setGravity(Gravity.CENTER);
        getTitleTextView().setTextColor(Color.WHITE);
        getTitleTextView().setText(title);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Keeps sheetState in step with drags, so the info button toggles from the real
                // state.
                sheetState=newState;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // NaN is caught through its string form. The fraction is |offset - 1|: expanded
                // (1) gives 0, collapsed (0) gives 1, and halfway hidden (-0.5) gives 1.5.
                String res = slideOffset + "";
                if (!res.equals("NaN")) {
                    expandIcon.setFraction(Math.abs(slideOffset - 1), true);
                }
            }
        });
        // With info shown, the sheet is collapsed at peek height 0. Without info, only the peek
        // height is set to 0.
        if (isShowInfo)
            closeSheetBehavior();
        else
            mBottomSheetBehavior.setPeekHeight(0);
        // Starts the icon at fraction 1, the value that onSlide gives for a collapsed sheet.
        expandIcon.setFraction(1, false);
    }

    /**
     * Not downloaded: downloads with type "png", then, once a path returns, marks the file
     * downloaded and swaps the icon. Downloaded: deletes the local file and its row for
     * download_file_id, then resets. Any exception ends the click with no message.
     */
    private void onDownloadClick(View v) {
        try {
            if (!isDownload) {
                FragmentManager fm = ((PlayPickActivity) getContext()).getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = ((PlayPickActivity) getContext()).getSupportFragmentManager().findFragmentByTag("progress_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                // Passes url and the "png" type, unlike the share path, which passes msg and
                // "mp4".
                ProgressDialogFragment progressDialog = new ProgressDialogFragment(url, download_file_id,"png",isMessageMode);
                progressDialog.show(ft, "progress_dialog");
                progressDialog.setCallBackListener(param -> {
                    // A null or empty path leaves isDownload and the icon as they were.
                    if (TextUtils.isEmpty(param))
                        return;
                    downloadPath = param;
                    setIsDownload(true);
                    btnDownload.setImageResource(R.drawable.btn_delet_n);
                });
            }
            else
            {
                Table_Message_FileDao table_message_fileDao = DBManager.getInstance(getContext().getApplicationContext()).getMessageFileDao();
                // Looks up at most one file row whose FileId equals download_file_id.
                List<Table_Message_File> files = table_message_fileDao.queryBuilder().limit(1).where(Table_Message_FileDao.Properties.FileId.eq(download_file_id)).list();
                // Without a matching row nothing is deleted, yet the state below is still reset to
                // not downloaded.
                if (files.size() > 0) {
                    String path = files.get(0).getPath();
                    File file = new File(path);
                    file.delete();
                    // Removes the row inside a transaction after deleting its file.
                    table_message_fileDao.deleteInTx(files);
                }
                isDownload=false;
                btnDownload.setImageResource(R.drawable.ic_download);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * A peek height of 0 makes the collapsed sheet show nothing. sheetState is set directly
     * instead of waiting for the callback.
     */
    public void closeSheetBehavior() {
        mBottomSheetBehavior.setPeekHeight(UtilTool.dp2px(getContext(), 0));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetState=BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     * Toggles between collapsed and expanded. Any other value, including the starting 0, collapses
     * the sheet.
     */
    private OnClickListener sheetClickListener = v -> {
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetState = BottomSheetBehavior.STATE_EXPANDED;
        } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            sheetState = BottomSheetBehavior.STATE_COLLAPSED;
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            sheetState = BottomSheetBehavior.STATE_COLLAPSED;
        }
    };

    /**
     * Changes only the flag; the caller must update the download icon.
     */
    public void setIsDownload(boolean download) {
        isDownload=download;
    }

    public void setDownload_file_id(int download_file_id) {
        this.download_file_id=download_file_id;
    }

    public void setMessageMode(boolean isMessageMode) {
        this.isMessageMode=isMessageMode;
    }

    public void setFileName(String title) {
        this.fileName=title;
    }

    public void setUrl(String url) {
        this.url=url;
    }

    // Forwards a pick from the source switch dialog to the player
    static class SwitchItemClickListener implements SwitchVideoTypeDialog.OnListItemClickListener {
        /**
         * There is no constructor or setter for video, so it must be assigned before the dialog
         * delivers a click.
         */
        SmartPickVideo video;
        @Override
        public void onItemClick(int position) {
            video.switchToIndex(position);
        }
    }

}
