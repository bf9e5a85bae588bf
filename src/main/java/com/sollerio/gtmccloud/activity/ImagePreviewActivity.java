/*
 * Shows a swipeable full-screen gallery of the images passed in the launching Intent, with one
 * BasePhotoFragment per UserViewInfo served by a pager adapter. onCreate reads the extras and
 * builds the whole fragment list before any view is wired, and initViews then attaches the pager,
 * indicator and listeners. Each page change updates currentPosition and rebuilds the top bar
 * (title plus optional share, message download/delete and info buttons) and the description bottom
 * sheet for that image. sheetState is kept by hand next to the BottomSheetBehavior and read by the
 * back, info and slide handlers. Share and download go through ProgressDialogFragment, whose
 * callback replaces the image's URL with the local file path.
 */
package com.sollerio.gtmccloud.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveSelectDialog;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.ZoomMediaLoader;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.view.BasePhotoFragment;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight.BezierBannerView;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight.PhotoViewPager;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight.SmoothImageView;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.gyf.immersionbar.ImmersionBar;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity {

    PhotoViewPager viewPager;

    ImageView shareButton;

    ImageView messageModeButton;

    ImageView infoButton;

    RelativeLayout topLayout;
    LinearLayout topRightLayout;
    View bottomSheet;

    TextView descriptionView;

    ImageView messageStatusButton;
    /**
     * isShare and hasDescription are copied from the current image on every setupTopBar call.
     * isLocalFile records whether the current image's URL is a local path, and it picks what the
     * message button does.
     */
    boolean isShare;
    boolean hasDescription;
    boolean messageMode;
    boolean isLocalFile;
    /**
     * Both lists are read by the same index as imageInfos, and either is null when its extra is
     * absent.
     */
    ArrayList<Integer> fileIds;
    ArrayList<String> urlArray;
    private List<UserViewInfo> imageInfos;
    /**
     * Index shared by imageInfos, fragments, fileIds and urlArray. It starts from the "position"
     * extra and is updated in onPageSelected.
     */
    private int currentPosition;
    //设置显示在右上角的指示器类型（数字/摇点）
    private GPreviewBuilder.IndicatorType indicatorType;
    private boolean showCount = true;
    /**
     * Filled once in readIntentExtras before the adapter exists; the adapter serves pages straight
     * from this list.
     */
    private List<BasePhotoFragment> fragments;
    /**
     * Set by the first transformOut so that later back presses cannot start a second exit
     * animation.
     */
    private boolean exiting=false;
    private BezierBannerView bezierBanner;
    TextView countText;
    ImageView backButton;
    TextView titleView;
    BottomSheetBehavior bottomSheetBehavior;
    ExpandIconView expandIcon;
    /**
     * Holds the last known BottomSheetBehavior state. It starts at 0, which is neither
     * STATE_EXPANDED nor STATE_COLLAPSED, so until it is set the info click takes its fallback
     * branch.
     */
    int sheetState = 0;
    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false);
        // The list must exist before readIntentExtras adds fragments to it.
        fragments=new ArrayList<>();
        setContentView(R.layout.activity_image_preview_photo);
        // Must run before initViews, because the adapter, setupTopBar and the count text all read
        // imageInfos and currentPosition.
        readIntentExtras();
        initViews();

    }

    private void readIntentExtras()  {
        imageInfos = getIntent().getParcelableArrayListExtra("imagePaths");
        currentPosition = getIntent().getIntExtra("position", 0);
        indicatorType = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra("type");
        showCount = getIntent().getBooleanExtra("isShow", true);
        messageMode = getIntent().getBooleanExtra("isMessageMode",false);
        fileIds = getIntent().getIntegerArrayListExtra("file_id");
        urlArray = getIntent().getStringArrayListExtra("urlArray");
        // The duration defaults to 300 and is set through a static setter on SmoothImageView, so
        // it is shared by every instance rather than set per fragment.
        int duration = getIntent().getIntExtra("duration", 300);
        try {
            SmoothImageView.setDuration(duration);
            Class<? extends BasePhotoFragment> fragmentClass = (Class<? extends BasePhotoFragment>) getIntent().getSerializableExtra("className");
            addFragments(imageInfos, currentPosition, fragmentClass);
        } catch (Exception e) {
            // Any exception from setting the duration, reading "className" or building the
            // fragments falls back to the plain BasePhotoFragment class.
            addFragments(imageInfos, currentPosition, BasePhotoFragment.class);
        }

    }
    /**
     * Builds one fragment per item and flags only the one at currentPosition as current. The
     * isSingleFling and isDrag extras are passed to every fragment. Null data finishes the
     * activity, and an empty list adds no pages.
     */
    protected void addFragments(List<UserViewInfo> data, int currentPosition, Class<? extends BasePhotoFragment> fragmentClass) {
        if (data != null) {
            int length = data.size();
            boolean isSingleFling = getIntent().getBooleanExtra("isSingleFling", false);
            boolean isDrag = getIntent().getBooleanExtra("isDrag", false);
            for (int i = 0; i < length; i++) {
                //创建对应的fragment并且保存至列表集合中
                fragments.add(BasePhotoFragment.getInstance(fragmentClass, data.get(i), (currentPosition == i), isSingleFling,isDrag));
            }

        } else {
            finish();
        }

    }
    private void setupTopBar(){
        hasDescription=imageInfos.get(currentPosition).getIsDescription();
        isShare=imageInfos.get(currentPosition).getIsShare();
        // The right-hand buttons are rebuilt from scratch on each page change, so clearing first
        // keeps them from piling up. They are added in the order share, message, info.
        topRightLayout.removeAllViews();
        if(isShare){
            shareButton = createShareButton();
            topRightLayout.addView(shareButton);
        }
        if(messageMode){
            messageModeButton=createMessageButton();
            topRightLayout.addView(messageModeButton);
        }
        if(hasDescription){
            // Sets the icon to fraction 1 without animation, the value onSlide gives for a
            // collapsed sheet (offset 0). This matches the collapse that follows.
            expandIcon.setFraction(1F,false);
            closeSheetBehavior();
            infoButton=createInfoButton();
            topRightLayout.addView(infoButton);
            descriptionView.setText(imageInfos.get(currentPosition).getDescription());
        }else{
            // With no description, a peek height of 0 hides the sheet entirely.
            bottomSheetBehavior.setPeekHeight(0);
        }
        Log.e("count","" + topRightLayout.getChildCount());
        int p = UtilTool.getDP(this,10);
        // The back button is 40dp square with 10dp padding and a 6dp right margin, the same size
        // as the buttons created on the right.
        RelativeLayout.LayoutParams backParam=new RelativeLayout.LayoutParams(UtilTool.getDP(this,40),UtilTool.getDP(this,40));
        backParam.addRule(RelativeLayout.CENTER_VERTICAL);
        backParam.rightMargin=UtilTool.getDP(this,6);
        backButton.setLayoutParams(backParam);
        backButton.setPadding(p,p,p,p);
        backButton.setOnClickListener(this::onBackButtonClick);

        RelativeLayout.LayoutParams titleParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParam.addRule(RelativeLayout.RIGHT_OF,backButton.getId());
        titleParam.addRule(RelativeLayout.LEFT_OF,topRightLayout.getId());
        // Balances the centred title. With no right-hand buttons, a 40dp right margin mirrors the
        // back button. With two buttons, a 40dp left margin is added. With one or three buttons,
        // no margin is set.
        if(topRightLayout.getChildCount()==0){
            titleParam.rightMargin=UtilTool.getDP(this,40);
        }else if(topRightLayout.getChildCount()==2){
            titleParam.leftMargin=UtilTool.getDP(this,40);
        }
        titleView.setLayoutParams(titleParam);
        titleView.setMaxLines(1);
        titleView.setTextSize(18);
        // Same as TruncateAt.MIDDLE, so a long name keeps its start and end and loses its middle.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        titleView.setTextColor(Color.WHITE);
        titleView.setText(imageInfos.get(currentPosition).getName());

        // setBottomSheetCallback replaces the previous callback, so rebuilding on each page leaves
        // only one registered.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                sheetState = i;
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // NaN offsets are skipped by comparing their string form. Otherwise the offset is
                // inverted: for example, offset 0 (collapsed) gives fraction 1, 1 (expanded) gives
                // 0, and 0.25 gives 0.75.
                if(!(v +"").equals("NaN")) {
                    expandIcon.setFraction(Math.abs(v-1), true);
                }
            }
        });
    }
    /**
     * The back arrow finishes with a slide-right transition. The system back key goes through
     * transformOut instead.
     */
    private void onBackButtonClick(View view) {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @SuppressLint("StringFormatMatches")
    private void initViews() {
        viewPager = (PhotoViewPager) findViewById(R.id.viewPager);
        //设置适配器
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The initial page is selected before the page-change listener is added, so onPageSelected
        // does not fire for it. That is why setupTopBar is called directly below.
        viewPager.setCurrentItem(currentPosition);

        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        topRightLayout = findViewById(R.id.top_right_layout);



        bezierBanner = (BezierBannerView) findViewById(R.id.bezierBannerView);
        countText = (TextView) findViewById(R.id.ltAddDot);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        bottomSheet = findViewById(R.id.bottom_sheet);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        expandIcon = findViewById(R.id.expand_icon);
        expandIcon.setAnimationDuration(400L);

        // Needs topRightLayout, backButton, titleView, expandIcon and bottomSheetBehavior, all
        // found above.
        setupTopBar();

        if (indicatorType == GPreviewBuilder.IndicatorType.Dot) {
            bezierBanner.setVisibility(View.VISIBLE);
            bezierBanner.attachToViewpager(viewPager);
        } else {
            // The count text is filled in but left INVISIBLE. For example, position 0 of 5 images
            // passes 1 and 5 to the string_count format.
            countText.setVisibility(View.INVISIBLE);
            String string=getString(R.string.string_count,currentPosition + 1, imageInfos.size());
            countText.setText(string);
        }
            // This listener is registered for both indicators. It is what keeps
            // currentPosition and the top bar in step with the page on screen.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (indicatorType != GPreviewBuilder.IndicatorType.Dot) {
                        String string=getString(R.string.string_count,position + 1, imageInfos.size());
                        countText.setText(string);
                    }
                    currentPosition=position;
                    viewPager.setCurrentItem(currentPosition,true);
                    setupTopBar();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        // One image with the "isShow" extra false hides both indicators.
        if (fragments.size() == 1 && !showCount)
        {
            bezierBanner.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }
        // Waits for the pager's first layout so the enter animation runs on measured views. The
        // listener removes itself, so the animation starts only once.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fragments.get(currentPosition).transformIn();
            }
        });

    }

    /**
     * Hides whichever indicator is in use and clears the fragment background with changeBg(0). It
     * then lets the fragment animate out, and the activity finishes only in the end callback. An
     * out-of-range page index finishes at once instead.
     */
    public void transformOut() {
        if (exiting) return;
        exiting = true;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem < imageInfos.size()) {
            BasePhotoFragment fragment = fragments.get(currentItem);
            if (indicatorType != GPreviewBuilder.IndicatorType.Dot) {
                countText.setVisibility(View.GONE);
            } else {
                bezierBanner.setVisibility(View.GONE);
            }
            fragment.changeBg(0);
            fragment.transformOut(this::onTransformOutEnd);
        } else {
            finishWithoutAnimation();
        }

    }

    /**
     * The status passed in is ignored, and the activity finishes in every case.
     */
    private void onTransformOutEnd(SmoothImageView.Status status) {
        finishWithoutAnimation();
    }

    public List<BasePhotoFragment> getFragments() {
        return fragments;
    }

    /**
     * Passing 0 and 0 suppresses the window transition, since the fragment has already animated
     * itself out.
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    public PhotoViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an expanded description sheet. Only a back press with the
        // sheet not expanded starts the exit.
        if(sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            sheetState = BottomSheetBehavior.STATE_COLLAPSED;
            expandIcon.switchState();
            return;
        }
        transformOut();
    }




    /**
     * Branches on the current image's URL. A web URL opens a dialog where choice 0 shares the link
     * as plain text and any other choice downloads the image and then shares the file. A non-web
     * path is shared directly as an image stream. The text argument is not read.
     */
    public void sendShareIntent(String path, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if(Patterns.WEB_URL.matcher(imageInfos.get(currentPosition).getUrl()).matches()) {
            new ArchiveSelectDialog(this,false,true,(int type)->{
                if (type == 0) {
                    intent.putExtra(Intent.EXTRA_TEXT, path);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "Share"));
                } else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // Removes any progress dialog already shown, in the same transaction, so only
                    // one fragment holds the "progress_dialog" tag.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("progress_dialog");
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                    // The file id is narrowed to int for ProgressDialogFragment. The "png"
                    // argument and messageMode are passed through as they are.
                    ProgressDialogFragment newFragment = new ProgressDialogFragment(imageInfos.get(currentPosition).getUrl(), (int) imageInfos.get(currentPosition).getFile_id(), "png", messageMode);
                    newFragment.show(fragmentTransaction, "progress_dialog");
                    newFragment.setCallBackListener((String filePath) -> {
                        if (filePath == null)
                            return;
                        if (filePath.equals(""))
                            return;
                        // After a download the image counts as local. Its URL becomes the file
                        // path, so later shares take the file branch and the message button shows
                        // the delete icon.
                        isLocalFile=true;
                        imageInfos.get(currentPosition).setUrl(filePath);
                        if(messageStatusButton!=null)
                        {
                            messageStatusButton.setImageResource(R.drawable.ic_delete);
                        }
                        // Uses the package name as the FileProvider authority, which must match a
                        // provider the app declares for the file to be converted.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                getApplicationContext(),
                                getPackageName(),
                                new File(filePath)));

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        startActivity(Intent.createChooser(intent, "Share"));
                    });
                }
            }).show();

        } else {
            if (!path.contains("content://")) {
                Uri uri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getPackageName(),
                        new File(path));
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri.toString()));
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            }
            // Lets the app the user picks in the chooser read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }


    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    public void setTopLayoutColor(int color){

        topLayout.setBackgroundColor(color);
    }

    public void closeSheetBehavior() {
        // A 40dp peek leaves a strip of the sheet visible. sheetState is set directly so the click
        // and back handlers see COLLAPSED at once instead of waiting for the state callback.
        bottomSheetBehavior.setPeekHeight(UtilTool.dp2px(this, 40F));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetState = BottomSheetBehavior.STATE_COLLAPSED;
    }



    @Override
    protected void onDestroy() {
        // Clears the image loader's memory cache for this activity. The pager's adapter and
        // listeners are then detached and the lists emptied and nulled, so the getters return null
        // afterwards.
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        if (imageInfos != null) {
            imageInfos.clear();
            imageInfos = null;
        }
        super.onDestroy();
    }


    /**
     * getItem hands out the instances built in addFragments instead of creating new ones. getCount
     * reports 0 once fragments has been nulled in onDestroy.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {


        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Also stores the new view in the shareButton field.
     */
    private ImageView createShareButton(){
        int p = UtilTool.getDP(this,10);
        shareButton=new ImageView(this);
        LinearLayout.LayoutParams shareParam=new LinearLayout.LayoutParams(UtilTool.getDP(this,40),UtilTool.getDP(this,40));
        shareParam.gravity=Gravity.CENTER_VERTICAL;
        shareParam.rightMargin=UtilTool.getDP(this,6);
        shareButton.setLayoutParams(shareParam);
        shareButton.setPadding(p,p,p,p);
        shareButton.setImageResource(R.drawable.btn_image_share);
        shareButton.setOnClickListener(this::onShareClick);
        return shareButton;
    }
    private void onShareClick(View view){
        // Shares the current image's URL, so a downloaded image, whose URL is now a file path, is
        // shared as a file.
        sendShareIntent(imageInfos.get(currentPosition).getUrl(),imageInfos.get(currentPosition).getName());
    }
    private ImageView createMessageButton(){
        int p = UtilTool.getDP(this,10);
        messageStatusButton=new ImageView(this);
        LinearLayout.LayoutParams shareParam=new LinearLayout.LayoutParams(UtilTool.getDP(this,40),UtilTool.getDP(this,40));
        shareParam.gravity=Gravity.CENTER_VERTICAL;
        shareParam.rightMargin=UtilTool.getDP(this,6);
        messageStatusButton.setLayoutParams(shareParam);
        messageStatusButton.setPadding(p,p,p,p);
        // Any URL starting with "http", https included, is treated as remote and gets the download
        // icon. Anything else counts as local and gets the delete icon. Because this runs on every
        // top-bar rebuild, isLocalFile always reflects the current page.
        if(imageInfos.get(currentPosition).getUrl().startsWith("http")){
            isLocalFile=false;
            messageStatusButton.setImageResource(R.drawable.ic_message_download);
        }else{
            isLocalFile=true;
            messageStatusButton.setImageResource(R.drawable.ic_delete);
        }
        messageStatusButton.setOnClickListener(this::onMessageButtonClick);
        return messageStatusButton;
    }
    private void onMessageButtonClick(View view){
        // Downloading looks up fileIds and urlArray at the current index, so both lists must line
        // up with imageInfos. With no "file_id" extra the click does nothing, for either icon.
        if(!isLocalFile){
            if(fileIds!=null){
                // The fileId comes from fileIds but the download URL from urlArray, not from the
                // image's current URL.
                int fileId=fileIds.get(currentPosition);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("progress_dialog");
                if (fragment != null) {
                    fragmentTransaction.remove(fragment);
                }
                ProgressDialogFragment newFragment = new ProgressDialogFragment(urlArray.get(currentPosition), fileId, "png", messageMode);
                newFragment.show(fragmentTransaction, "progress_dialog");
                newFragment.setCallBackListener((String filePath) -> {
                    if (filePath == null || filePath.equals(""))
                        return;
                    isLocalFile=true;
                    imageInfos.get(currentPosition).setUrl(filePath);
                    if(messageStatusButton!=null)
                    {
                        messageStatusButton.setImageResource(R.drawable.ic_delete);
                    }
                });
            }
        }else if(fileIds!=null){
            // Deletes at most one matching record and its file, then restores the remote URL from
            // urlArray.
            Table_Message_FileDao tableMessageFileDao = DBManager.getInstance(getApplicationContext()).getMessageFileDao();
            // Looks up at most one stored file row for the current file id.
            List<Table_Message_File> tableMessageFiles = tableMessageFileDao.queryBuilder().limit(1).where(Table_Message_FileDao.Properties.FileId.eq(fileIds.get(currentPosition))).list();
            if (tableMessageFiles.size() > 0) {
                String path = tableMessageFiles.get(0).getPath();
                File file=new File(path);
                file.delete();
                tableMessageFileDao.deleteInTx(tableMessageFiles);
            }
            // Restores the remote URL, so the next rebuild or click treats the image as
            // downloadable again.
            imageInfos.get(currentPosition).setUrl(urlArray.get(currentPosition));
            isLocalFile=false;
            messageStatusButton.setImageResource(R.drawable.ic_message_download);
        }
    }
    /**
     * The info button and the expand icon share one listener, and it is reattached on each rebuild
     * that has a description.
     */
    private ImageView createInfoButton(){
        int p = UtilTool.getDP(this,10);
        ImageView infoButton=new ImageView(this);
        LinearLayout.LayoutParams shareParam=new LinearLayout.LayoutParams(UtilTool.getDP(this,40),UtilTool.getDP(this,40));
        shareParam.gravity=Gravity.CENTER_VERTICAL;
        shareParam.rightMargin=UtilTool.getDP(this,6);
        infoButton.setLayoutParams(shareParam);
        infoButton.setPadding(p,p,p,p);
        infoButton.setImageResource(R.drawable.btn_image_info);
        infoButton.setOnClickListener(infoClickListener);
        expandIcon.setOnClickListener(infoClickListener);
        return infoButton;
    }
    /**
     * Toggles the sheet: collapsed opens, and expanded or any other state (dragging, settling, or
     * the initial 0) collapses. Each branch also flips the icon with switchState. sheetState is
     * updated right away, not through the callback.
     */
    private View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetState = BottomSheetBehavior.STATE_EXPANDED;
                expandIcon.switchState();
            } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                sheetState = BottomSheetBehavior.STATE_COLLAPSED;
                expandIcon.switchState();
            }else{
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                sheetState = BottomSheetBehavior.STATE_COLLAPSED;
                expandIcon.switchState();
            }
        }
    };
}
