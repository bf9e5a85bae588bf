/*
 * Overlays a draggable panel that previews one attached file and can open it full screen. The
 * constructor takes a file path and a background color as hex text without the leading #, builds
 * the panel, and picks a viewer from the text after the last dot: a video player for mp4 and mov,
 * a PDF view for pdf, and an image for jpg, png, jpeg and gif. The panel's size and starting
 * position come from the screen size and device type, and that size is reused for the viewer and
 * while dragging. The back button removes the panel and releases videos, and the full button opens
 * the viewer that matches the same extension.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.BaseActivity;
import com.sollerio.gtmccloud.activity.CatalogReaderActivity;
import com.sollerio.gtmccloud.databinding.CatalogPopLayoutBinding;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.DataBinding;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.pdf_handler.PDFLayout;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class CatalogPopLayout extends RelativeLayout implements View.OnTouchListener {

    CatalogPopLayoutBinding binding;
    /**
     * fileExtension is set in loadContent and read again by onFullClicked to choose the same
     * branch.
     */
    String filePath, fileExtension, colorHex;
    ImageView imageView;
    /**
     * Raw screen coordinates of the last touch, so drag deltas do not shift as the panel moves
     * under the finger.
     */
    private int lastTouchX, lastTouchY;

    /**
     * Computed once in setupLayout; each viewer is laid out at exactly this size, and onTouch pins
     * the panel width to it.
     */
    int width, height;

    OrientationUtils orientationUtils;

    StandardGSYVideoPlayer videoPlayer;

    public CatalogPopLayout(Context context, String filePath, String colorHex) {
        super(context);
        this.filePath = filePath;
        this.colorHex = colorHex;
        loadContent();
    }

    private void loadContent() {
        setupLayout();

        // Any exception raised here, such as from a null path or a viewer's setup, is swallowed
        // and leaves the panel without a viewer.
        try {
            // With no dot, lastIndexOf gives -1 and the whole path is used; the comparisons are
            // case sensitive, so MP4 or PNG match no branch and no viewer is added.
            fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1);

            if (fileExtension.equals("mp4")  ||
                    fileExtension.equals("mov")) {
                playVideo(filePath);
            } else if (fileExtension.equals("pdf")) {
                showPdf(filePath);
            } else if (   fileExtension.equals("jpg")
                       || fileExtension.equals("png")
                       || fileExtension.equals("jpeg")
                       || fileExtension.equals("gif")    ) {
                showImage(filePath);
            }

        } catch (Exception ignored) {

        }

    }

    private void setupLayout() {

        // On a pad the width is 60% of the screen width and the height is half of that plus 42dp,
        // so a 2000 px wide screen gives 1200 px wide and 600 px plus 42dp tall.
        if (StaticMethodPack.isPad(getContext())) {
            width = (int) (DataBinding.getScreenWidth() * 0.6);
            height = (int) (width * 2f/4f) + UtilTool.getDP(getContext(), 42);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // On a landscape phone the height drives the size: 60% of the screen height, with
                // the width twice that minus 42dp, so a 1080 px high screen gives 648 px high and
                // 1296 px minus 42dp wide.
                height = (int) (DataBinding.getScreenHeight() * 0.6);
                width = (height * 2) - UtilTool.getDP(getContext(), 42);
            } else {
                // Portrait phone: 80% of the screen width, so 1080 px gives 864 px wide and 432 px
                // plus 42dp tall.
                width = (int) (DataBinding.getScreenWidth() * 0.8);
                height = (int) (width * 2f/4f) + UtilTool.getDP(getContext(), 42);
            }
        }

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.catalog_pop_layout, (ViewGroup) getParent(), true);
        LayoutParams lp = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the panel with margins taken from the screen size: width 864 on a 1080 px wide
        // screen gives leftMargin 540 - 432 = 108; onTouch later moves the panel by rewriting
        // these same margins.
        lp.leftMargin = (DataBinding.getScreenWidth() / 2) - (width / 2);
        lp.topMargin = (DataBinding.getScreenHeight() / 2) - (height / 2) ;
        binding.contentLayout.setLayoutParams(lp);
        addView(binding.getRoot());

        int dp6 = UtilTool.getDP(getContext(), 6);

        binding.contentLayout.setPadding(0, 0, 0, dp6);
        GradientDrawable drawable = new GradientDrawable();
        // parseColor throws on malformed text, and because setupLayout runs before the try block
        // in loadContent, that exception reaches the constructor's caller.
        drawable.setColor(Color.parseColor("#" + colorHex));
        drawable.setCornerRadius(dp6);
        binding.contentLayout.setBackground(drawable);

        // Dragging is handled on the inner content layout, not on this outer layout.
        binding.contentLayout.setOnTouchListener(this);

        binding.back.setOnClickListener(this::onBackClicked);
        binding.full.setOnClickListener(this::onFullClicked);
    }

    private void onBackClicked(View v) {
        ((ViewGroup) getParent()).removeView(this);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * The panel is never added again once removed, whether by its own button, the reader's back
     * or the reader's end, so the video's orientation helper stops listening here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    private void onFullClicked(View v) {



        // videoPlayer and imageView are set only in the matching branches of loadContent, so each
        // branch here depends on the same extension having been chosen there.
        if (fileExtension.equals("mp4")  || fileExtension.equals("mov")) {
            videoPlayer.startWindowFullscreen(getContext(), false, true);
        } else if (fileExtension.equals("pdf")) {
            try{
                Intent intent=new Intent();
                // The PDF screen is looked up by class name at run time; if the class is missing
                // the exception is only printed and nothing opens.
                intent.setClass(getContext(), Class.forName(ActivityTag.PdfActivityName));
                intent.putExtra("pdfpath",filePath);
                getContext().startActivity(intent);

            }catch(ClassNotFoundException ee){
                ee.printStackTrace();
            }

        } else if (   fileExtension.equals("png")
                || fileExtension.equals("jpg")
                || fileExtension.equals("jpeg")
                || fileExtension.equals("gif")      ) {

            List<UserViewInfo> list = new ArrayList<>();
            Rect rect = new Rect();
            // The image's on-screen rectangle, moved up by 52dp, is handed to the preview as the
            // image's bounds.
            imageView.getGlobalVisibleRect(rect, new Point(0, -UtilTool.dp2px(getContext(), 52)));

            rect.offset(0, -UtilTool.dp2px(getContext(), 52));

            list.add(new UserViewInfo(rect, filePath, "", false, false, ""));

            // The context must be a BaseActivity here, just as playVideo needs it to be a
            // CatalogReaderActivity.
            GPreviewBuilder.from((BaseActivity) getContext())
                    .setData(list)
                    .setCurrentIndex(0)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();

        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Masking strips the pointer index bits; only down and move change anything, and every
        // other action falls through to the invalidate.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastTouchX;
                int dy = (int) event.getRawY() - lastTouchY;
                // The new position is the view's current left and top plus the finger's travel
                // since the last event, e.g. left 108 and a 20 px move to the right gives
                // leftMargin 128.
                int left = view.getLeft() + dx;
                int top = view.getTop() + dy;
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                // Keeps the panel at its computed width while the margins change.
                layoutParams.width = width;
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
                view.setLayoutParams(layoutParams);
                //將當前的位置信息進行保存
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
        }

        binding.contentLayout.invalidate();

        // Returning true consumes the down event, which is what lets later move events keep
        // arriving here.
        return true;
    }


    private void showImage(String path) {
        imageView = new ImageView(getContext());
        imageView.setBackgroundColor(Color.BLACK);
        // The viewer sits below the header at exactly width by height; showPdf and playVideo place
        // their views the same way.
        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(RelativeLayout.BELOW, findViewById(R.id.top_layout).getId());
        binding.contentLayout.addView(imageView, lp);

        DataBinding.loadImage(imageView, path);
    }

    private void showPdf(String path) {

        PDFLayout pdfView =  new PDFLayout(getContext(), null);
        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(RelativeLayout.BELOW, findViewById(R.id.top_layout).getId());
        binding.contentLayout.addView(pdfView,lp);

        pdfView.setPdfScrollHandle(null);
        pdfView.into(path);
    }

    private void playVideo(String url) {
        Log.e("url", url);

        videoPlayer = new NormalGSYVideoPlayer(getContext());

        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(RelativeLayout.BELOW, findViewById(R.id.top_layout).getId());
        binding.contentLayout.addView(videoPlayer,lp);

        //外部輔助的旋轉，幫助全屏
        orientationUtils = new OrientationUtils((CatalogReaderActivity) getContext(), videoPlayer);
        videoPlayer.setUp(url, true, "");

        // Hides the player's own fullscreen button and makes its back button and title invisible;
        // full screen goes through onFullClicked instead.
        videoPlayer.getFullscreenButton().setVisibility(GONE);
        videoPlayer.getBackButton().setVisibility(INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(INVISIBLE);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setRotateWithSystem(true);
        //設置是否顯示4G提示
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setHideKey(false);
        videoPlayer.setDialogProgressColor(Color.LTGRAY, Color.LTGRAY);
        // Playback starts as soon as the panel is built.
        videoPlayer.startPlayLogic();

    }

}
