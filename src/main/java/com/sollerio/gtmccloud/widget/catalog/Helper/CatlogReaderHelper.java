/*
 * Runs a catalog reader screen by tying a page-flip view to per-page overlays for freehand
 * drawing, notes and hotspot views, plus a floating menu, a thumbnail strip and a seek bar. All of
 * these follow one current page index. Touches on the root layout go to the flip view, or, once a
 * second finger lands, into a pinch-zoom and drag mode that scales the content layout and shows
 * still page images. Drawings and notes live in two maps keyed by page image path. Overlay
 * callbacks write into these maps, and a runnable posted after each full page draw reads them back
 * onto the overlays. Versions are loaded and saved by a save helper on background tasks. A short
 * tap is hit-tested against the page's hotspot objects to jump pages, open a pop layout or a PDF
 * screen, or show an image preview.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.CatalogReaderActivity;
import com.sollerio.gtmccloud.adapter.ThumbRecyclerViewAdapter;
import com.sollerio.gtmccloud.databinding.ActivityCatalogReaderBinding;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.DataBinding;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.sollerio.gtmccloud.widget.catalog.FlipPage.PageFlipView;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableViewConfig;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogColorSettingDialog;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogJumpPageDialog;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogPopLayout;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogSaveDataDialog;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogVersionInfosDialog;
import com.sollerio.gtmccloud.widget.catalog.view.DynamicsView;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Owns the reader screen's state. The constructor must run on a thread with a looper because it
 * creates a Handler, and it expects a non-null file and view config.
 */
public class CatlogReaderHelper {

    /**
     * Pinch bounds. onScale multiplies the running scale and clamps it to this range, so scale 1.9
     * times factor 1.2 gives 2.28, which is stored as 2.0.
     */
    private final float minScale = 1.0f;
    private final float maxScale = 2.0f;

    ActivityCatalogReaderBinding binding;
    public PageFlipView mPageFlipView;
    private CatalogReaderActivity activity;
    private Table_File file;
    private ArrayList<String> pageList = new ArrayList<>();
    private InfoBean infoBean;
    /**
     * Hotspot objects grouped by the page number each object reports. It is static, so every new
     * helper replaces the map that all instances read. The tap hit-test looks up currentPage + 1
     * and currentPage in it.
     */
    public static HashMap<Integer, List<InfoBean.ObjectBean>> pageHashMap;

    private CatalogViewConfig.ViewSizeConfig viewSizeConfig;
    private CatalogViewConfig viewConfig;
    private DrawableViewConfig drawableViewConfig = new DrawableViewConfig();

    private CatalogPenColorHelper penColorHelper;
    private CatalogSaveDataHelper saveDataHelper;
    private ScaleGestureDetector scaleDetector;
    /**
     * Current pinch scale of the content layout, where 1 means not zoomed. ACTION_UP leaves zoom
     * mode only when this is exactly 1, which the clamp to minScale makes reachable.
     */
    private float scale = 1.0f;
    /**
     * The previous scale factor. Zero means there is none yet, so the next factor is always
     * applied.
     */
    private float lastScaleFactor = 0f;
    /**
     * Finger position minus the last committed translation, so a new drag continues from the old
     * offset. With lastTranslateX 40 and a finger down at 300 this is 260, and moving to 350 gives
     * translateX 90.
     */
    private float dragStartX = 0f;
    private float dragStartY = 0f;
    private float translateX = 0f;
    private float translateY = 0f;
    /**
     * Translation saved at ACTION_UP. The next drag starts from here.
     */
    private float lastTranslateX = 0f;
    private float lastTranslateY = 0f;
    /**
     * Page index last reported by OnDrawFullPage. The overlays treat it as the left page and
     * currentPage + 1 as the right page in double view.
     */
    private int currentPage = 0;
    /**
     * Drawn paths per page image path. An entry is removed when its list becomes empty, so an
     * empty map means nothing is drawn. A version load refills it in place, and deleting a version
     * replaces it with a new map.
     */
    private HashMap<String, ArrayList<SerializablePath>> paintPathMap = new HashMap<>();
    /**
     * Notes per page image path. Like the path map, it has no empty lists, and each stored list is
     * a shallow clone of the one the notes view passed.
     */
    private HashMap<String, ArrayList<NoteItem>> noteMap = new HashMap<>();
    /**
     * Created on the constructing thread. Posts updateRunnable after page draws, orientation
     * changes and version loads.
     */
    private Handler handler = new Handler();
    /**
     * Static touch state shared by the listeners. NONE is idle, FLIP is set while the flip view
     * draws a moving page, and ZOOM is set while pinch-zoom is active.
     */
    public static TouchMode mTouchMode = TouchMode.NONE;
    /**
     * Sub-state used only while mTouchMode is ZOOM. DRAG means one finger is panning and ZOOM
     * means a pinch is in progress.
     */
    public static ZoomMode mZoomMode = ZoomMode.NONE;
    private MenuAnimationHelper menuAnimationHelper;
    private ThumbRecyclerViewAdapter thumbAdapter;

    /**
     * Order matters here. bindViews must fill the view fields before listeners are attached.
     * penColorHelper must exist before applyDrawConfig colors the menu icons. initMenu must create
     * menuAnimationHelper before updateSaveButton uses it. The layout config is chosen last
     * because applyLayoutConfig needs the views already sized by setupCanvasSize.
     */
    public CatlogReaderHelper(ActivityCatalogReaderBinding binding, PageFlipView mPageFlipView, CatalogReaderActivity activity, Table_File file,
                              CatalogViewConfig viewConfig, ArrayList<String> pageList, InfoBean infoBean) {
        this.binding = binding;
        this.activity = activity;
        this.file = file;
        this.mPageFlipView = mPageFlipView;
        this.pageList = pageList;
        this.infoBean = infoBean;
        // A fresh map per helper, so hotspots from an earlier catalog are dropped.
        this.pageHashMap = new HashMap<>();
        if (infoBean != null) {
            List<InfoBean.ObjectBean> objectBeans = infoBean.getObject();
            // Groups objects by page while keeping their input order. Objects on pages 2, 2 and 3
            // become {2: [a, b], 3: [c]}. The hit-test walks each list in this order and stops at
            // the first match.
            for (InfoBean.ObjectBean bean : objectBeans) {
                if (pageHashMap.get(bean.getPage()) == null) {
                    List<InfoBean.ObjectBean> objectBeanList = new LinkedList<>();
                    pageHashMap.put(bean.getPage(), objectBeanList);
                }
                pageHashMap.get(bean.getPage()).add(bean);
            }
        }

        bindViews();

        this.viewConfig = viewConfig;
        penColorHelper = CatalogPenColorHelper.getInstance(activity);
        // The save helper is bound to this file's id and page list, and all version load and save
        // calls go through it.
        saveDataHelper = CatalogSaveDataHelper.newInstance(activity, file.getFile_id(), pageList);

        // Starts the flip view at index 0 and routes its draw callbacks to pageFlipListener, which
        // drives the overlay refresh.
        mPageFlipView.init(pageList, 0);
        mPageFlipView.setOnDrawListener(pageFlipListener);
        // The detector only receives events while mTouchMode is ZOOM, so pinches never reach it
        // during flips.
        scaleDetector = new ScaleGestureDetector(activity, scaleListener);
        dynamicLeftPage.setOnEventListener(dynamicEventListener);
        dynamicRightPage.setOnEventListener(dynamicEventListener);

        mDrawPageLeft.setListener(drawListener);
        mDrawPageRight.setListener(drawListener);
        notesViewLeft.setOnChangeListener(notesChangeListener);
        notesViewRight.setOnChangeListener(notesChangeListener);

        notesViewLeft.setHideKeyboardRunable(hideKeyboardRunnable);
        notesViewRight.setHideKeyboardRunable(hideKeyboardRunnable);

        applyDrawConfig();
        initMenu();
        setupCanvasSize();
        setupThumbList();
        // Mode 0 hides the save button until something changes.
        updateSaveButton(0);

        //動態計算當前螢幕悠單頁模式還是雙頁模式
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // getRealMetrics reports the full display size without subtracting system bars, so the
        // width-to-height comparison reflects the physical orientation.
        defaultDisplay.getRealMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;

        // Landscape uses the dynamic config, or the double config when there is no hotspot info.
        // Portrait uses the single config. onConfigurationChanged uses the same choice.
        if (widthPixels > heightPixels) {
            viewSizeConfig = this.viewConfig.dynamicConfig;
            if (infoBean == null) {
                viewSizeConfig = this.viewConfig.doubleConfig;
            }
        } else {
            viewSizeConfig = this.viewConfig.singleConfig;
        }
        applyLayoutConfig();
    }

    /**
     * Holds the pop layout most recently added by a hotspot tap. Each such tap creates and adds a
     * new one.
     */
    public CatalogPopLayout cataLogPopLayout;

    public DynamicsView dynamicLeftPage;
    public DynamicsView dynamicRightPage;
    public DrawableView mDrawPageLeft;
    public DrawableView mDrawPageRight;
    public ImageView mTempZoomPageLeft;
    public ImageView mTempZoomPageRight;

    public LinearLayout menuLayout;
    public View menuBtn;
    public View noteTextBtn;
    public ImageView noteTextImage;
    public View noteDrawBtn;
    public ImageView noteDrawImage;
    public View drawBtn;
    public ImageView drawImage;
    public View setPenBtn;
    public ImageView setPenImage;
    public View eraserBtn;
    public ImageView eraserImage;
    public View selectPageBtn;
    public ImageView selectPageImage;
    public View jumpPageBtn;
    public ImageView jumpPageImage;
    public View selectVersionBtn;
    public ImageView selectVersionImage;
    public View saveBtn;
    public ImageView saveImage;

    public RelativeLayout mLoadingView;
    public ConstraintLayout mContentConstraintLayout;
    public RecyclerView tumbListRecyclerView;
    public SeekBar pageBar;
    public TextView pageBarTxt;

    public NotesView notesViewLeft;
    public NotesView notesViewRight;
    public View pageSelectLayout;

    /**
     * Copies views from the binding into fields. It ends by registering the touch and click
     * listeners, so it must run before any touch can arrive.
     */
    private void bindViews() {
        mLoadingView = binding.loadingView;

        mContentConstraintLayout = binding.contentRl;
        mTempZoomPageLeft = binding.zoomLeftPage;
        mTempZoomPageRight = binding.zoomRightPage;
        mDrawPageLeft = binding.drawLeftPage;
        mDrawPageRight = binding.drawRightPage;

        menuLayout = binding.menuLayout;
        menuBtn = binding.menuSwitchBtn;
        noteTextBtn = binding.menuNoteKeyboardBtn;
        noteTextImage = binding.menuNoteKeyboardIv;
        noteDrawBtn = binding.menuNoteDrawBtn;
        noteDrawImage = binding.menuNoteDrawIv;
        drawBtn = binding.menuDrawBtn;
        drawImage = binding.menuDrawIv;
        eraserBtn = binding.menuEraserBtn;
        eraserImage = binding.menuEraserIv;
        setPenBtn = binding.menuSetPenBtn;
        setPenImage = binding.menuSetPenIv;
        selectPageBtn = binding.menuSelectPageBtn;
        selectPageImage = binding.menuSelectPageIv;
        jumpPageBtn = binding.menuJumpPageBtn;
        jumpPageImage = binding.menuJumpPageIv;
        selectVersionBtn = binding.menuSelectVersionBtn;
        selectVersionImage = binding.menuSelectVersionIv;
        saveBtn = binding.menuSaveBtn;
        saveImage = binding.menuSaveIv;

        dynamicLeftPage = binding.dynamicLeftPage;
        dynamicRightPage = binding.dynamicRightPage;

        notesViewLeft = binding.noteLeftPage;
        notesViewRight = binding.noteRightPage;

        tumbListRecyclerView = binding.thumbListRecyclerView;
        pageBar = binding.pageBar;
        pageBarTxt = binding.pageBarTxt;
        pageSelectLayout = binding.pageSelectLayout;

        setupTouchListener();
    }

    /**
     * All six overlays share the small canvas size from the view config. applyLayoutConfig then
     * scales them to the screen with drawableScale.
     */
    private void setupCanvasSize() {
        int w = viewConfig.smallW;
        int h = viewConfig.smallH;
        mDrawPageLeft.setCanvasSize(w, h);
        mDrawPageRight.setCanvasSize(w, h);
        dynamicLeftPage.setSize(w, h);
        dynamicRightPage.setSize(w, h);
        notesViewLeft.setSize(w, h);
        notesViewRight.setSize(w, h);
    }

    /**
     * Sets up the thumbnail strip and the seek bar. Both use zero-based page positions into
     * pageList, and both jump through jumpToPagePath.
     */
    private void setupThumbList() {
        CatlogReaderHelper.CenterLayoutManager layoutManager = new CatlogReaderHelper.CenterLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        tumbListRecyclerView.setLayoutManager(layoutManager);

        this.thumbAdapter = new ThumbRecyclerViewAdapter(this.activity, this.viewConfig, this.pageList);
        thumbAdapter.setOnItemClickListener(path -> onThumbSelected(path));
        tumbListRecyclerView.setAdapter(thumbAdapter);

        // Progress is a zero-based page index, so 10 pages give the range 0 to 9.
        pageBar.setMax(pageList.size() - 1);
        pageBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows a one-based label. Progress 0 of 12 pages reads "1 - 12".
                pageBarTxt.setText(String.valueOf(progress + 1) + " - " + String.valueOf(pageList.size()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pageBarTxt.setText(String.valueOf(seekBar.getProgress() + 1) + " - " + String.valueOf(pageList.size()));
                pageBarTxt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                pageBarTxt.setVisibility(View.INVISIBLE);
                tumbListRecyclerView.smoothScrollToPosition(seekBar.getProgress());
                jumpToPagePath(pageList.get(seekBar.getProgress()));
            }
        });
        // Starts the page strip slid down by its own height. togglePageSelect treats a
        // translationY of 0 as shown. Posted, so the height is known (the helper can be built
        // in onCreate, before the first layout).
        pageSelectLayout.post(() -> ObjectAnimator.ofFloat(pageSelectLayout, View.TRANSLATION_Y,
                new float[]{0, pageSelectLayout.getHeight()}).start());
    }

    private void onThumbSelected(String imagePath) {
        jumpToPagePath(imagePath);
    }

    /**
     * Keeps the running scale within the min and max bounds. It is fed only in ZOOM mode by the
     * root touch listener, which then applies the scale to the content layout.
     */
    private ScaleGestureDetector.OnScaleGestureListener scaleListener =
            new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    Log.i("CatlogReaderHelper", "onScaleBegin");
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();

                    Log.i("CatlogReaderHelper", "onScale" + factor);

                    // If the previous factor is non-zero and its sign differs, this event is
                    // skipped and the stored factor is reset to 0, so the next event is applied
                    // again. Otherwise a factor of 0.8 at scale 1.1 gives 0.88, which is clamped
                    // to 1.0.
                    boolean isSignChange = lastScaleFactor != 0 && (Math.signum(factor) != Math.signum(lastScaleFactor));
                    if (!isSignChange) {
                        scale *= factor;
                        scale = Math.max(minScale, Math.min(scale, maxScale));

                        lastScaleFactor = factor;
                    } else {
                        lastScaleFactor = 0;
                    }

                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    Log.i("CatlogReaderHelper", "onScaleEnd");
                }
            };

    private DynamicsView.OnEventListener dynamicEventListener = new DynamicsView.OnEventListener() {
        // A hotspot view asked for a page, so the flip view jumps to it directly, without the
        // loading and reset steps that jumpToPageIndex performs.
        @Override
        public void onJumpPage(View view, int index) {
            mPageFlipView.jumpPage(index);
        }

        @Override
        public void onPopEvent(View view, String url) {

        }
    };

    /**
     * Each callback stores the sending view's notes under its page: the right view maps to
     * currentPage + 1 and the left view to currentPage. Changes show the save button. A delete
     * uses mode -1, which recomputes visibility from both maps.
     */
    private NotesView.OnChangeListener notesChangeListener = new NotesView.OnChangeListener() {

        @Override
        public void onAddNote(NotesView notesView, ArrayList<NoteItem> noteList) {
            // Leaving note mode after an add means each activation of note mode places one note.
            setNoteModeOff();
            updateNotePaths(noteList, notesView.getId() == notesViewRight.getId());
            updateSaveButton(1);
        }

        @Override
        public void onNoteVisibleChange(NotesView notesView, ArrayList<NoteItem> noteList) {
            updateNotePaths(noteList, notesView.getId() == notesViewRight.getId());
            updateSaveButton(1);
        }

        @Override
        public void onDeleteNote(NotesView notesView, ArrayList<NoteItem> noteList) {
            updateNotePaths(noteList, notesView.getId() == notesViewRight.getId());
            updateSaveButton(-1);
        }

        @Override
        public void onDragChanged(NotesView notesView, ArrayList<NoteItem> noteList) {
            updateNotePaths(noteList, notesView.getId() == notesViewRight.getId());
            updateSaveButton(1);
        }

        @Override
        public void onTextChange(NotesView notesView, ArrayList<NoteItem> noteList) {
            updateNotePaths(noteList, notesView.getId() == notesViewRight.getId());
            updateSaveButton(1);
        }

        @Override
        public void onDrawChange(NotesView notesView, ArrayList<NoteItem> noteList) {
            updateNotePaths(noteList, notesView.getId() == notesViewRight.getId());
            updateSaveButton(1);
        }

        @Override
        public void onEditStatusChange(NotesView notesView, ArrayList<NoteItem> noteList) {
            updateNotePaths(noteList, notesView.getId() == notesViewRight.getId());
            updateSaveButton(1);
        }
    };

    /**
     * Stores painted paths under the page of the view that painted them, using the same left and
     * right rule as the notes listener.
     */
    private DrawableView.Listener drawListener = new DrawableView.Listener() {
        @Override
        public void onPainted(DrawableView drawableView, ArrayList<SerializablePath> pathArrayList) {
            updatePaintPaths(pathArrayList, drawableView.getId() == mDrawPageRight.getId());
            updateSaveButton(1);
        }

        @Override
        public void onUndo(DrawableView view, ArrayList<SerializablePath> pathArrayList) {
        }

        @Override
        public void onDrawTouch(DrawableView drawableView) {
            // Starting to draw dismisses any open note keyboard.
            hideSoftKeyboard();
        }

        @Override
        public void onEraserCleared(DrawableView drawableView, ArrayList<SerializablePath> pathArrayList) {
            // Erasing exits draw mode and updates the page's paths. Mode -1 then checks whether
            // anything is left to save.
            setDrawModeOff();
            updatePaintPaths(pathArrayList, drawableView.getId() == mDrawPageRight.getId());
            updateSaveButton(-1);
        }
    };

    /**
     * Reads the stored brush color and width from AppData and passes the same config object to
     * both drawing views and both notes views. It then updates the menu icon backgrounds to match
     * the color.
     */
    private void applyDrawConfig() {
        int valueStrokeColor = AppData.getCanvasBrushColor(activity);
        drawableViewConfig.setStrokeColor(valueStrokeColor);
        drawableViewConfig.setShowCanvasBounds(false);
        float valueStrokeWidth = AppData.getCanvasBrushWidth(activity);
        drawableViewConfig.setStrokeWidth(valueStrokeWidth);
        mDrawPageLeft.setConfig(drawableViewConfig);
        mDrawPageRight.setConfig(drawableViewConfig);

        notesViewLeft.setmDrawableViewConfig(drawableViewConfig);
        notesViewRight.setmDrawableViewConfig(drawableViewConfig);
        updatePenBackground();
    }

    /**
     * Mode 0 hides the save button and mode 1 shows it. Any other value recomputes visibility.
     * With no version selected, the button shows only if some path or note list is non-empty. With
     * a version selected, it always shows. For example, erasing the only path on the only edited
     * page, with no notes, hides it.
     */
    private void updateSaveButton(int mode) {
        if (mode == 0) {
            menuAnimationHelper.addHideId(saveBtn.getId());
            return;
        }
        if (mode == 1) {
            menuAnimationHelper.removeHideId(saveBtn.getId());
            return;
        }

        boolean visible = false;
        // Because empty lists are removed from both maps, these loops only find an empty or null
        // list if one was stored by other means.
        if (saveDataHelper.getSelectedVersion() == null) {
            Iterator<ArrayList<SerializablePath>> pathIterator = paintPathMap.values().iterator();
            while (pathIterator.hasNext()) {
                ArrayList<SerializablePath> paths = pathIterator.next();
                if (paths != null && paths.size() > 0) {
                    visible = true;
                    break;
                }
            }
            if (!visible) {
                Iterator<ArrayList<NoteItem>> noteItemIterator = noteMap.values().iterator();
                while (noteItemIterator.hasNext()) {
                    ArrayList<NoteItem> noteItems = noteItemIterator.next();
                    if (noteItems != null && noteItems.size() > 0) {
                        visible = true;
                        break;
                    }
                }
            }
        } else {
            // An existing version can always be saved again, even with no edits.
            visible = true;
        }

        if (visible) {
            menuAnimationHelper.removeHideId(saveBtn.getId());
        } else {
            menuAnimationHelper.addHideId(saveBtn.getId());
        }
    }

    /**
     * penColorHelper maps the stroke color to a background resource. That resource goes on both
     * the draw icon and the note-draw icon.
     */
    private void updatePenBackground() {
        int penColor = drawableViewConfig.getStrokeColor();
        int resId = penColorHelper.getMenuBtnBg(penColor);
        drawImage.setBackgroundResource(resId);
        noteDrawImage.setBackgroundResource(resId);
    }

    /**
     * Hands every menu button to MenuAnimationHelper and starts with the menu closed.
     * updateSaveButton later adds or removes the save button from its hidden set.
     */
    private void initMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        this.menuAnimationHelper = new MenuAnimationHelper(
                menuLayout
                , menuBtn
                , noteTextBtn
                , noteDrawBtn
                , drawBtn
                , eraserBtn
                , setPenBtn
                , selectPageBtn
                , jumpPageBtn
                , selectVersionBtn
                , saveBtn
        );
        menuAnimationHelper.close();
    }

    /**
     * Sizes the flip view and gives it and the content layout the same margins. Left and right
     * both use left, and top and bottom both use top, so the overlays sit exactly over the pages.
     */
    private void applyLayoutConfig() {
        mPageFlipView.setSize(viewSizeConfig.width, viewSizeConfig.height);
        mPageFlipView.setIsDoubleView(viewSizeConfig.isDouble);

        RelativeLayout.LayoutParams flipLayoutParams = (RelativeLayout.LayoutParams) mPageFlipView.getLayoutParams();
        flipLayoutParams.setMargins(viewSizeConfig.left, viewSizeConfig.top, viewSizeConfig.left, viewSizeConfig.top);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentConstraintLayout.getLayoutParams();
        layoutParams.setMargins(viewSizeConfig.left, viewSizeConfig.top, viewSizeConfig.left, viewSizeConfig.top);

        mDrawPageRight.setScale(viewSizeConfig.drawableScale);
        mDrawPageLeft.setScale(viewSizeConfig.drawableScale);

        // Cloning the current constraints keeps everything not changed here. The scale calls and
        // visibility changes are then applied together by applyTo.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mContentConstraintLayout);

        dynamicLeftPage.setScale(constraintSet, viewSizeConfig.drawableScale);
        dynamicRightPage.setScale(constraintSet, viewSizeConfig.drawableScale);

        notesViewLeft.setScale(constraintSet, viewSizeConfig.drawableScale);
        notesViewRight.setScale(constraintSet, viewSizeConfig.drawableScale);

        // The right drawing and notes overlays exist only in double view and are GONE in single
        // view.
        if (viewSizeConfig.isDouble) {
            constraintSet.setVisibility(mDrawPageRight.getId(), View.VISIBLE);
            constraintSet.setVisibility(notesViewRight.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(mDrawPageRight.getId(), View.GONE);
            constraintSet.setVisibility(notesViewRight.getId(), View.GONE);
        }
        constraintSet.applyTo(mContentConstraintLayout);
    }

    /**
     * Fills the zoom image views with still images of the visible pages on a grey background. In
     * double view, the left image is pageList[currentPage - 1] and the right image is
     * pageList[currentPage]. At currentPage 0 the left image is invisible, and at currentPage
     * equal to the list size the right image is invisible. In single view only the left image
     * shows pageList[currentPage].
     */
    private void showZoomPages() {
        mContentConstraintLayout.setBackgroundColor(activity.getResources().getColor(R.color.md_grey_200));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mContentConstraintLayout);
        constraintSet.setVisibility(mTempZoomPageLeft.getId(), View.VISIBLE);
        if (!mPageFlipView.isSinglePage()) {
            if (currentPage > 0) {
                Glide.with(activity).load(pageList.get(currentPage - 1)).into(mTempZoomPageLeft);
            } else {
                constraintSet.setVisibility(mTempZoomPageLeft.getId(), View.INVISIBLE);
            }

            constraintSet.setVisibility(mTempZoomPageRight.getId(), View.VISIBLE);
            if (currentPage < pageList.size()) {
                Glide.with(activity).load(pageList.get(currentPage)).into(mTempZoomPageRight);
            } else {
                constraintSet.setVisibility(mTempZoomPageRight.getId(), View.INVISIBLE);
            }
        } else {
            Glide.with(activity).load(pageList.get(currentPage)).into(mTempZoomPageLeft);
            constraintSet.setVisibility(mTempZoomPageRight.getId(), View.GONE);
        }
        constraintSet.applyTo(mContentConstraintLayout);
    }

    /**
     * Restores the transparent background and removes both zoom images from the layout.
     */
    private void hideZoomPages() {
        mContentConstraintLayout.setBackgroundColor(Color.TRANSPARENT);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mContentConstraintLayout);
        constraintSet.setVisibility(mTempZoomPageLeft.getId(), View.GONE);
        constraintSet.setVisibility(mTempZoomPageRight.getId(), View.GONE);
        constraintSet.applyTo(mContentConstraintLayout);
    }

    /**
     * Pushes scale and translation to the content layout. Scaling uses the view's pivot, which
     * defaults to its centre, and this is what the distanceX math in the touch listener assumes.
     */
    private void applyZoomTransform() {
        mContentConstraintLayout.setScaleX(scale);
        mContentConstraintLayout.setScaleY(scale);
        mContentConstraintLayout.setTranslationX(translateX);
        mContentConstraintLayout.setTranslationY(translateY);
    }

    public PageFlipView getPageFlipView() {
        return mPageFlipView;
    }

    /**
     * Drops any zoom and clears the overlays, then re-registers the touch and click listeners,
     * which also resets the listener's tap offsets. It reapplies the layout for the new
     * orientation and posts updateRunnable to refill the overlays.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        resetZoomState();
        applyZoomTransform();
        hideZoomPages();

        setupTouchListener();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewSizeConfig = viewConfig.dynamicConfig;
            if (infoBean == null) {
                viewSizeConfig = viewConfig.doubleConfig;
            }
            applyLayoutConfig();
        } else {
            viewSizeConfig = viewConfig.singleConfig;
            applyLayoutConfig();
        }

        handler.postDelayed(updateRunnable, 100);
    }

    /**
     * Besides zeroing scale and translation, this turns off draw and note modes and empties every
     * overlay. Callers must then post updateRunnable or jump to a page to refill them.
     */
    private void resetZoomState() {
        mTouchMode = TouchMode.NONE;
        mZoomMode = ZoomMode.NONE;
        scale = 1.0f;
        lastScaleFactor = 0f;
        dragStartX = 0f;
        dragStartY = 0f;
        translateX = 0f;
        translateY = 0f;
        lastTranslateX = 0f;
        lastTranslateY = 0f;

        setDrawModeOff();
        setNoteModeOff();

        mDrawPageLeft.clear();
        mDrawPageRight.clear();
        notesViewLeft.setAllGone();
        notesViewRight.setAllGone();
        dynamicLeftPage.clear();
        dynamicRightPage.clear();
    }

    /**
     * Right-side events map to currentPage + 1. The key is the flip view's image path for that
     * index. An empty list deletes the key, so an empty map means no drawings remain. The list is
     * stored as given, without a copy.
     */
    private void updatePaintPaths(ArrayList<SerializablePath> paths, boolean currentRight) {
        int index = currentRight ? currentPage + 1 : currentPage;
        if (paths.size() == 0) {
            paintPathMap.remove(mPageFlipView.getPageImagePath(index));
        } else {
            paintPathMap.put(mPageFlipView.getPageImagePath(index), paths);
        }
    }

    private void updateNotePaths(ArrayList<NoteItem> notes, boolean currentRight) {
        int index = currentRight ? currentPage + 1 : currentPage;
        if (notes.size() == 0) {
            noteMap.remove(mPageFlipView.getPageImagePath(index));
        } else {
            // Only a shallow clone is stored: later changes to the list itself are not seen, but
            // the NoteItem objects are shared.
            noteMap.put(mPageFlipView.getPageImagePath(index), (ArrayList<NoteItem>) notes.clone());
        }
    }

    /**
     * Runs only when mTouchMode is NONE, and a post that arrives during a flip or zoom is dropped.
     * It loads the stored paths and notes into the overlays for the visible pages, adds hotspot
     * views, sets visibility, hides the loading view, and syncs the thumbnails and the seek bar.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTouchMode == TouchMode.NONE) {
                String leftPath = mPageFlipView.getPageImagePath(currentPage);
                mDrawPageLeft.updatePaths(paintPathMap.get(leftPath));
                notesViewLeft.updateNotes(noteMap.get(leftPath));

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mContentConstraintLayout);
                // TextUtils.isEmpty is true for both null and "", so a page slot with no image
                // path keeps its overlays hidden.
                constraintSet.setVisibility(mDrawPageLeft.getId(), TextUtils.isEmpty(leftPath) ? View.INVISIBLE : View.VISIBLE);
                constraintSet.setVisibility(notesViewLeft.getId(), TextUtils.isEmpty(leftPath) ? View.INVISIBLE : View.VISIBLE);
                constraintSet.setVisibility(dynamicLeftPage.getId(), View.VISIBLE);
                // Hotspot index differs from the drawing index: in double view the left hotspot
                // view gets currentPage - 1 and the right gets currentPage, while in single view
                // the left gets currentPage.
                if (infoBean != null) {
                    if (!mPageFlipView.isSinglePage())
                        dynamicLeftPage.addNewView(currentPage - 1, infoBean);
                    else
                        dynamicLeftPage.addNewView(currentPage, infoBean);
                }
                if (!mPageFlipView.isSinglePage()) {
                    int index = currentPage + 1;
                    String rightPath = mPageFlipView.getPageImagePath(index);
                    thumbAdapter.updateSelect(leftPath, rightPath);
                    Log.d("NORA", "right no = " + index + " rightPath = " + rightPath);

                    mDrawPageRight.updatePaths(paintPathMap.get(rightPath));
                    notesViewRight.updateNotes(noteMap.get(rightPath));
                    if (infoBean != null) {
                        dynamicRightPage.addNewView(currentPage, infoBean);
                    }
                    constraintSet.setVisibility(mDrawPageRight.getId(), TextUtils.isEmpty(rightPath) ? View.INVISIBLE : View.VISIBLE);
                    constraintSet.setVisibility(notesViewRight.getId(), TextUtils.isEmpty(rightPath) ? View.INVISIBLE : View.VISIBLE);
                    constraintSet.setVisibility(dynamicRightPage.getId(), TextUtils.isEmpty(rightPath) ? View.INVISIBLE : View.VISIBLE);
                } else {
                    thumbAdapter.updateSelect(leftPath);
                    constraintSet.setVisibility(mDrawPageLeft.getId(), View.VISIBLE);
                    constraintSet.setVisibility(mDrawPageRight.getId(), View.GONE);
                    constraintSet.setVisibility(notesViewLeft.getId(), View.VISIBLE);
                    constraintSet.setVisibility(notesViewRight.getId(), View.GONE);
                    constraintSet.setVisibility(dynamicLeftPage.getId(), View.VISIBLE);
                    constraintSet.setVisibility(dynamicRightPage.getId(), View.GONE);
                }
                setLoadingVisibility(View.GONE);
                constraintSet.applyTo(mContentConstraintLayout);

                // Syncs the strip and bar to the left page. A path not in pageList, such as an
                // empty left slot, falls back to position 0.
                int thumbIndex = pageList.indexOf(leftPath);
                if (thumbIndex == -1) {
                    thumbIndex = 0;
                }
                tumbListRecyclerView.smoothScrollToPosition(thumbIndex);
                // setProgress only triggers onProgressChanged, which updates the label. Jumps
                // happen only in onStopTrackingTouch, so this does not cause another jump.
                pageBar.setProgress(thumbIndex);
            }
        }
    };

    /**
     * Bridges flip view drawing to the overlays: they are cleared while a page moves and rebuilt
     * after a full page is drawn.
     */
    private PageFlipView.OnDrawListener pageFlipListener = new PageFlipView.OnDrawListener() {
        @Override
        public void OnDrawMovingGPage() {
            if (mTouchMode == TouchMode.ZOOM) {
                Log.e("CatlogReaderHelper", "!!!!!!!!!OnDrawMovingGPage 卻在ZOOM mod!!!!!!!!!");
            } else {
                mTouchMode = TouchMode.FLIP;
                mDrawPageLeft.clear();
                mDrawPageRight.clear();
                notesViewLeft.setAllGone();
                notesViewRight.setAllGone();
                dynamicLeftPage.clear();
                dynamicRightPage.clear();
            }
        }

        @Override
        public void OnDrawFullPage(int pageIndex) {
            currentPage = pageIndex;
            // currentPage is updated even when there is no page list, but nothing else runs.
            if (pageList == null) return;
            if (viewSizeConfig.isDouble) {
                if (currentPage < pageList.size())
                    Glide.with(activity).load(pageList.get(currentPage)).into(mTempZoomPageRight);
                if (currentPage > 0)
                    Glide.with(activity).load(pageList.get(currentPage - 1)).into(mTempZoomPageLeft);
            } else {
                if (currentPage < pageList.size())
                    Glide.with(activity).load(pageList.get(currentPage)).into(mTempZoomPageLeft);
            }
            if (mTouchMode == TouchMode.FLIP) {
                mTouchMode = TouchMode.NONE;
            }
            handler.postDelayed(updateRunnable, 100);
        }
    };

    private enum ZoomMode {NONE, DRAG, ZOOM}

    public enum TouchMode {NONE, ZOOM, FLIP}

    /**
     * One listener on the root layout handles page flips, pinch-zoom with drag, and tap
     * hit-testing of hotspots. It then wires every menu click to its handler. It is called again
     * on configuration change, which replaces the listener and its fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        binding.CatalogReaderLayoutMain.setOnTouchListener(new View.OnTouchListener() {

            // distanceX and distanceY are the offsets that turn a screen tap into content
            // coordinates while zoomed. With a width of 1000 at scale 2, maxDx is 500, and with
            // translateX 0 distanceX is 500. A tap at 300 then maps to (300 + 500) / 2 = 400, the
            // content point that centre-pivot scaling draws at 300.
            float distanceX, distanceY;
            float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the reader closes the soft keyboard and clears focus from a
                // note's EditText.
                hideSoftKeyboard();

                // Masking the action lets ACTION_POINTER_DOWN and ACTION_POINTER_UP match for any
                // pointer index.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        // While zoomed, a single finger pans only if the page is actually
                        // enlarged.
                        if (mTouchMode == TouchMode.ZOOM) {
                            if (scale > 1) {
                                mZoomMode = ZoomMode.DRAG;
                                dragStartX = event.getX() - lastTranslateX;
                                dragStartY = event.getY() - lastTranslateY;
                            }
                        } else if (mPageFlipView != null) {
                            // Converts to flip view coordinates by removing the margins and
                            // forwards only touches inside the page area. With left 40 and width
                            // 1200, a touch at x 30 gives -10 and is ignored.
                            float x = event.getX() - viewSizeConfig.left;
                            float y = event.getY() - viewSizeConfig.top;
                            if (x >= 0 && x <= viewSizeConfig.width && y >= 0 && y <= viewSizeConfig.height) {
                                mPageFlipView.onFingerDown(x, y);
                            }
                        }
                        break;
                    }
                    // A second finger starts zoom only from NONE, so it cannot interrupt a flip in
                    // progress. showZoomPages swaps in still page images as zoom begins.
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        Log.w("CatlogReaderHelper", "ACTION_POINTER_DOWN");
                        if (mTouchMode == TouchMode.NONE) {
                            mTouchMode = TouchMode.ZOOM;
                            showZoomPages();
                        }
                        if (mTouchMode == TouchMode.ZOOM) {
                            mZoomMode = ZoomMode.ZOOM;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        Log.w("CatlogReaderHelper", "ACTION_MOVE");

                        if (mTouchMode == TouchMode.ZOOM) {
                            if (mZoomMode == ZoomMode.DRAG) {
                                // Translation follows the finger from the saved drag start. The
                                // clamp after the switch keeps it inside the enlarged page.
                                translateX = event.getX() - dragStartX;
                                translateY = event.getY() - dragStartY;
                            }
                        } else if (mPageFlipView != null) {
                            float x = event.getX() - viewSizeConfig.left;
                            float y = event.getY() - viewSizeConfig.top;
                            if (x >= 0 && x <= viewSizeConfig.width && y >= 0 && y <= viewSizeConfig.height) {
                                mPageFlipView.onFingerMove(x, y);
                                return true;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        Log.w("CatlogReaderHelper", "ACTION_UP");

                        // Saves the pan offset. Zoom mode ends only when the pinch has come back
                        // to scale 1, and then the still images are removed.
                        if (mTouchMode == TouchMode.ZOOM) {
                            mZoomMode = ZoomMode.NONE;
                            lastTranslateX = translateX;
                            lastTranslateY = translateY;
                            if (scale == 1) {
                                mTouchMode = TouchMode.NONE;
                                hideZoomPages();
                            }
                        } else if (mPageFlipView != null) {
                            mPageFlipView.onFingerUp(event.getX(), event.getY());
                        }
                        // Tap handling is skipped while a flip is running, because onFingerUp may
                        // have started one.
                        if (mTouchMode != TouchMode.FLIP) {
                            int moveX = (int)(event.getX() - downX);
                            int moveY = (int)(event.getY() - downY);
                            // Moving further than 20px is not a tap
                            if (Math.abs(moveX) > 20 || Math.abs(moveY) > 20) {
                                return true;
                            }
                            // Outside zoom, taps use raw coordinates.
                            if (mTouchMode == TouchMode.NONE) {
                                distanceX = distanceY = 0;
                            }

                            // scaleSet converts hotspot coordinates from the catalog's size to
                            // on-screen size. In double view, a flip view as wide as the 2000 px
                            // screen over an info width of 800 gives 1000 / 800 = 1.25. A flip
                            // view as tall as the screen overrides that with height / info height.
                            // If neither matches, the value stays 1.
                            float scaleSet = 1.0f;
                            if (infoBean != null) {
                                if (mPageFlipView.getWidth() == DataBinding.getScreenWidth()) {
                                    if (mPageFlipView.isSinglePage()) {
                                        scaleSet = (float) mPageFlipView.getWidth() / infoBean.getWidth();
                                    } else {
                                        scaleSet = (float) (mPageFlipView.getWidth() / 2) / infoBean.getWidth();
                                    }
                                }
                                if (mPageFlipView.getHeight() == DataBinding.getScreenHeight()) {
                                    scaleSet = (float) mPageFlipView.getHeight() / infoBean.getHeight();
                                }
                            }

                            // The flip view's position is brought into the same scale-divided
                            // space as the tap point.
                            float pX = mPageFlipView.getX() / scale;
                            float pY = mPageFlipView.getY() / scale;

                            float x =  (event.getX() + distanceX) / scale;
                            float y =  (event.getY() + distanceY) / scale;

                            List<InfoBean.ObjectBean> objectList = null;
                            float offsetX = 0;
                            // The hit-test runs only when page currentPage + 1 has objects. Single
                            // view uses that page. In double view, a tap past half the screen
                            // width uses it too, shifted by half the screen and any notch height,
                            // with pX dropped. Otherwise the page currentPage is used.
                            if (pageHashMap.get(currentPage + 1) != null) {
                                if (mPageFlipView.isSinglePage()) {
                                    objectList = pageHashMap.get(currentPage + 1);
                                } else if (x > (DataBinding.getScreenWidth()/2)) {
                                    objectList = pageHashMap.get(currentPage + 1);
                                    offsetX = DataBinding.getScreenWidth() / 2.0f;
                                    if (ImmersionBar.hasNotchScreen(activity)) {
                                        offsetX += ImmersionBar.getNotchHeight(activity);
                                    }
                                    pX = 0;
                                } else {
                                    objectList = pageHashMap.get(currentPage);
                                }
                                // The left page has no hotspots, so the tap is consumed without
                                // action.
                                if (objectList == null) {
                                    return true;
                                }
                                Iterator<InfoBean.ObjectBean> iterator = objectList.iterator();
                                while (iterator.hasNext()) {
                                    InfoBean.ObjectBean bean = iterator.next();
                                    // Each object's rectangle is scaled and offset. With x 100, w
                                    // 50, scaleSet 1.25 and pX 0, it spans 125 to 187.5, and the
                                    // strict comparisons exclude the edges.
                                    float areaDownX = scaleSet * bean.getX() + pX;
                                    float areaUpX = areaDownX + scaleSet * bean.getW();
                                    float areaDownY = scaleSet * bean.getY() + pY;
                                    float areaUpY = areaDownY + scaleSet * bean.getH();
                                    float newX = x - offsetX;
                                    if (areaDownX < newX && newX < areaUpX && areaDownY < y && y < areaUpY) {
                                        // A "page" object jumps to getToPage() minus one through
                                        // jumpToPageIndex, which resets zoom and shows loading
                                        // first.
                                        if (bean.getType().equals("page")) {
                                            jumpToPageIndex(bean.getToPage() - 1);
                                        } else if (bean.getType().equals("pop")) {
                                            List<InfoBean.ObjectBean.FileUrlBean> fileArray = bean.getFile_array();
                                            // A pop object opens the first entry of its file array
                                            // in a full-size layout added over the reader.
                                            cataLogPopLayout = new CatalogPopLayout(activity, fileArray.get(0).getUrl(), infoBean.getColor());
                                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                            binding.CatalogReaderLayoutMain.addView(cataLogPopLayout, layoutParams);
                                        } else if(bean.getType().equals("photo")) {
                                            if (bean.getFile_url().getUrl() != null) {
                                                String imgFileUrl = bean.getFile_url().getUrl();
                                                // The extension is the text after the last dot,
                                                // compared case-sensitively, so a name ending in
                                                // ".JPG" matches none of the branches. A URL with no
                                                // dot yields the whole string.
                                                String ext = imgFileUrl.substring(imgFileUrl.lastIndexOf(".") + 1);
                                                if (ext.equals("mp4") || ext.equals("mov")) {
                                                    cataLogPopLayout = new CatalogPopLayout(activity, imgFileUrl, infoBean.getColor());
                                                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                                    binding.CatalogReaderLayoutMain.addView(cataLogPopLayout, layoutParams2);
                                                } else if (ext.equals("pdf")) {
                                                    try {
                                                        Intent intent =  new Intent();
                                                        // The PDF activity is looked up by class name from
                                                        // ActivityTag. If that class is missing, the stack
                                                        // trace is printed and nothing opens.
                                                        intent.setClass(activity, Class.forName(ActivityTag.PdfActivityName));
                                                        intent.putExtra("pdfpath", imgFileUrl);
                                                        activity.startActivity(intent);
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("gif")) {
                                                    ArrayList<UserViewInfo> userViewInfoList = new ArrayList<>();
                                                    Rect bounds = new Rect();
                                                    // Converts the hotspot rectangle back to screen
                                                    // pixels for the preview's opening animation. With
                                                    // areaDownX 400, distanceX 500 and scale 2, dx is
                                                    // 150 and left is 300, the same screen x that centre
                                                    // scaling gives for content x 400. The box is then
                                                    // shifted up by 52 dp.
                                                    float dx = areaDownX - (distanceX/scale);
                                                    float dy = areaDownY - (distanceY/scale);
                                                    int left = (int)(dx * scale);
                                                    int top = (int)(dy * scale);
                                                    int right = (int)((areaUpX - (distanceX/scale)) * scale);
                                                    int bottom = (int)((areaUpY - (distanceY/scale)) * scale);
                                                    bounds.set(left, top, right, bottom);
                                                    bounds.offset(0, (-1) * UtilTool.dp2px(activity, 52.0f));
                                                    userViewInfoList.add(new UserViewInfo(bounds, imgFileUrl, "", false, false, ""));
                                                    GPreviewBuilder.from(activity)
                                                            .setData(userViewInfoList)
                                                            .setCurrentIndex(0)
                                                            .setSingleFling(true)
                                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                                            .start();
                                                }
                                            }
                                        }
                                        // Only the first object containing the tap is handled.
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Lifting one of two fingers stops pinching. The remaining finger does not pan
                    // until a fresh ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP: {
                        Log.w("CatlogReaderHelper", "ACTION_POINTER_UP");
                        if (mTouchMode == TouchMode.ZOOM) {
                            mZoomMode = ZoomMode.NONE;
                        }
                        break;
                    }
                }

                // Zoom mode feeds the scale detector and clamps the pan so the enlarged layout
                // still covers its box. At width 1000 and scale 1.5, maxDx = (1000 - 666.67) / 2 *
                // 1.5 = 250. At scale 1 both limits are 0, so the layout snaps back to its place.
                if (mTouchMode == TouchMode.ZOOM) {
                    scaleDetector.onTouchEvent(event);
                    if ((mZoomMode == ZoomMode.DRAG && scale >= minScale) || (mZoomMode == ZoomMode.ZOOM)) {
                        float maxDx = (mContentConstraintLayout.getWidth() - (mContentConstraintLayout.getWidth() / scale)) / 2 * scale;
                        float maxDy = (mContentConstraintLayout.getHeight() - (mContentConstraintLayout.getHeight() / scale)) / 2 * scale;
                        translateX = Math.min(Math.max(translateX, -maxDx), maxDx);
                        translateY = Math.min(Math.max(translateY, -maxDy), maxDy);
                        // These offsets are what the next tap adds before dividing by scale to
                        // find the touched content point.
                        distanceX = maxDx - translateX;
                        distanceY = maxDy - translateY;

                        Log.e("CatlogReaderHelper", "Width: " + mContentConstraintLayout.getWidth()
                                + ", scale " + scale + ", dx " + translateX + ", dy " + translateY
                                + ", maxDx " + maxDx + ", maxDy " + maxDy
                                + ", distanceDx " + distanceX + ", distanceDy " + distanceY);

                        applyZoomTransform();
                    }
                }

                return true;
            }
        });

        // Menu clicks are bound here, and bound again each time setupTouchListener is called.
        binding.menuNoteKeyboardBtn.setOnClickListener(v -> onNoteKeyboardClicked(v));
        binding.menuNoteDrawBtn.setOnClickListener(v -> onNoteDrawClicked(v));
        binding.menuDrawBtn.setOnClickListener(v -> onDrawClicked(v));
        binding.menuSetPenBtn.setOnClickListener(v -> onSetPenClicked(v));
        binding.menuEraserBtn.setOnClickListener(v -> onEraserClicked(v));
        binding.menuSelectPageBtn.setOnClickListener(v -> onSelectPageClicked(v));
        binding.menuJumpPageBtn.setOnClickListener(v -> onJumpPageClicked(v));
        binding.menuSelectVersionBtn.setOnClickListener(v -> onSelectVersionClicked(v));
        binding.menuSaveBtn.setOnClickListener(v -> onSaveClicked(v));
        binding.pageSelectCloseBtn.setOnClickListener(v -> onPageSelectCloseClicked(v));
        binding.pageSelectDialogBtn.setOnClickListener(v -> onPageSelectDialogClicked(v));
    }

    /**
     * The mode is read from the left notes view only. A second click while it holds the value set
     * by setNoteTextMode turns note mode off.
     */
    private void onNoteKeyboardClicked(View v) {
        hideSoftKeyboard();
        if (notesViewLeft.getMode() == 1001) {
            setNoteModeOff();
        } else {
            setNoteTextMode();
        }
    }

    private void onNoteDrawClicked(View v) {
        hideSoftKeyboard();
        if (notesViewLeft.getMode() == 1002) {
            setNoteModeOff();
        } else {
            setNoteDrawMode();
        }
    }

    private void onDrawClicked(View v) {
        hideSoftKeyboard();
        // Toggles using the value setDrawMode writes, read from the left drawing view.
        if (mDrawPageLeft.getMode() == 1) {
            setDrawModeOff();
        } else {
            setDrawMode();
        }
    }

    /**
     * Opens the color dialog with the current color and the width truncated to an int. Any change
     * is written to the shared draw config, stored through AppData, and shown on the menu icons.
     * The icon stays selected until the dialog is dismissed.
     */
    private void onSetPenClicked(View v) {
        hideSoftKeyboard();

        setPenImage.setSelected(true);
        CatalogColorSettingDialog dialog = new CatalogColorSettingDialog(activity
                , drawableViewConfig.getStrokeColor(), (int) drawableViewConfig.getStrokeWidth());
        new XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog)
                .show();
        dialog.setOnColorSettingListener(new CatalogColorSettingDialog.OnColorSettingListener() {
            @Override
            public void onSettingChange(int color, int brushWidth) {

                drawableViewConfig.setStrokeColor(color);
                drawableViewConfig.setStrokeWidth(brushWidth);

                AppData.setCanvasBrushColor(activity, color);
                AppData.setCanvasBrushWidth(activity, brushWidth);

                updatePenBackground();
            }

            @Override
            public void onDismiss() {
                setPenImage.setSelected(false);
            }
        });
    }

    private void onEraserClicked(View v) {
        hideSoftKeyboard();
        if (mDrawPageLeft.getMode() == 2) {
            setDrawModeOff();
        } else {
            setEraserMode();
        }
    }

    private void onSelectPageClicked(View v) {
        hideSoftKeyboard();
        togglePageSelect();
    }

    private void onJumpPageClicked(View v) {
        hideSoftKeyboard();
        jumpPageImage.setSelected(true);
        XPopup.Builder builder = new XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .autoOpenSoftInput(true)
                .moveUpToKeyboard(true);
        // The dialog takes a one-based page number. Input of "5" with 10 pages jumps to
        // pageList[4]. Out-of-range or non-numeric input is ignored.
        CatalogJumpPageDialog dialog = new CatalogJumpPageDialog(activity, pageList.size());
        builder.asCustom(dialog).show();
        dialog.setListener(new CatalogJumpPageDialog.Listener() {
            @Override
            public void onOk(String page) {
                try {
                    int jumpPageIndex = Integer.valueOf(page);
                    if (jumpPageIndex > 0 && jumpPageIndex <= pageList.size()) {
                        jumpToPagePath(pageList.get(jumpPageIndex - 1));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onDismiss() {
                jumpPageImage.setSelected(false);
            }
        });
    }

    /**
     * Opens the version list. The listener handles page jumps, version switches, deleting the
     * current version, and export, and it clears the icon's selected state on dismiss.
     */
    private void onSelectVersionClicked(View v) {
        hideSoftKeyboard();
        selectVersionImage.setSelected(true);

        CatalogVersionInfosDialog dialog = new CatalogVersionInfosDialog(activity, activity.getSupportFragmentManager());
        new XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .autoOpenSoftInput(true)
                .asCustom(dialog)
                .show();
        dialog.setListener(new CatalogVersionInfosDialog.Listener() {
            @Override
            public void onPageChange(String imagePath) {
                jumpToPagePath(imagePath);
            }

            @Override
            public void onVersionChange(CatalogEditVersion version) {
                // Loads the chosen version's paths and notes in the background. The save button is
                // hidden until the next edit.
                selectVersion(version);
                updateSaveButton(0);
            }

            @Override
            public void onDeleteCurrentVersion() {
                // Clears the selected version and drops all in-memory drawings and notes, then
                // reloads the overlays so they show nothing.
                saveDataHelper.setSelectVersion(null);
                paintPathMap = new HashMap<>();
                noteMap = new HashMap<>();
                refreshPageContent();
                updateSaveButton(0);
            }

            @Override
            public void onDismiss() {
                selectVersionImage.setSelected(false);
            }

            @Override
            public void onVersionExport(CatalogEditVersion version) {
                // Export runs only for a catalog that does not need a download. Otherwise a short
                // message is shown.
                if (file.getFile_needDownload()) {
                    T.showShort(activity, "請先下載型錄才能匯出");
                } else {
                    new CatalogExportHelper(activity, pageList, infoBean, version, viewConfig);
                }
            }
        });
    }

    /**
     * With no version selected, an unchanged catalog only shows a toast. Otherwise the user names
     * a new version, with a suggested default, before saving. With a version selected, the save
     * runs immediately.
     */
    private void onSaveClicked(View v) {
        hideSoftKeyboard();
        if (saveDataHelper.getSelectedVersion() == null) {
            // Both maps drop empty lists, so their sizes are zero only when nothing is drawn or
            // noted.
            if (paintPathMap.size() == 0 && noteMap.size() == 0) {
                Toast.makeText(activity, R.string.there_is_no_change, Toast.LENGTH_SHORT).show();
                return;
            }
            String defaultVersionName = saveDataHelper.getVersionDefName();
            CatalogSaveDataDialog dialog = new CatalogSaveDataDialog(activity
                    , R.string.catalog_version_name, defaultVersionName, "");
            new XPopup.Builder(activity)
                    .autoOpenSoftInput(true)
                    .moveUpToKeyboard(true)
                    .asCustom(dialog).show();

            dialog.setListener(versionName -> onSaveVersionName(versionName));
        } else {
            saveAll();
        }
    }

    /**
     * Creates the version under the chosen name and saves into it. The button is hidden again
     * because the changes are now stored.
     */
    private void onSaveVersionName(String name) {
        saveDataHelper.initSelectVersion(name);
        saveAll();
        updateSaveButton(0);
    }

    private void onPageSelectCloseClicked(View v) {
        hideSoftKeyboard();
        togglePageSelect();
    }

    private void onPageSelectDialogClicked(View v) {
        hideSoftKeyboard();
    }

    /**
     * Shows loading and clears zoom and overlays. The jump is then posted to the flip view so it
     * runs after these changes. The loading view is hidden by updateRunnable once the new page has
     * been drawn.
     */
    private void jumpToPagePath(String imagePath) {
        setLoadingVisibility(View.VISIBLE);
        resetZoomState();
        applyZoomTransform();
        hideZoomPages();
        mPageFlipView.post(() -> jumpPageByPath(imagePath));
    }

    private void jumpPageByPath(String imagePath) {
        mPageFlipView.jumpPage(imagePath);
    }

    private void jumpToPageIndex(int pageIndex) {
        setLoadingVisibility(View.VISIBLE);
        resetZoomState();
        applyZoomTransform();
        hideZoomPages();
        mPageFlipView.post(() -> jumpPageIndex(pageIndex));
    }

    private void jumpPageIndex(int pageIndex) {
        mPageFlipView.jumpPage(pageIndex);
    }

    /**
     * Selects the version first, then loads its paths and notes off the UI thread. The live maps
     * are cleared and refilled only in onPostExecute, which runs on the UI thread, before the
     * overlays are redrawn.
     */
    private void selectVersion(CatalogEditVersion version) {
        saveDataHelper.setSelectVersion(version);

        AsyncTask loadBurshNoteTask = new AsyncTask() {

            String startPagePath = null;
            String endPagePath = null;
            HashMap<String, ArrayList<SerializablePath>> loadedPaths;
            HashMap<String, ArrayList<NoteItem>> loadedNotes;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                setLoadingVisibility(View.VISIBLE);

                startPagePath = mPageFlipView.getPageImagePath(currentPage);
                if (!mPageFlipView.isSinglePage()) {
                    int index = currentPage + 1;
                    endPagePath = mPageFlipView.getPageImagePath(index);
                }
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                loadedPaths = saveDataHelper.getSelectedPaintPathHashMap();
                loadedNotes = saveDataHelper.getSelectedNoteHashMap();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                paintPathMap.clear();
                paintPathMap.putAll(loadedPaths);
                noteMap.clear();
                noteMap.putAll(loadedNotes);

                resetZoomState();
                applyZoomTransform();
                hideZoomPages();
                // updateRunnable only fills the overlays after zoom has been reset to NONE.
                handler.postDelayed(updateRunnable, 100);
                setLoadingVisibility(View.GONE);
            }
        };
        loadBurshNoteTask.execute();
    }

    private void saveAll() {
        // Snapshots the maps on the UI thread, saves them on a worker thread, then redraws the
        // overlays and reports completion.
        AsyncTask saveDataTask = new AsyncTask() {
            HashMap<String, ArrayList<SerializablePath>> pathSnapshot;
            HashMap<String, ArrayList<NoteItem>> noteSnapshot;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setLoadingVisibility(View.VISIBLE);
                // These are shallow copies: the maps are new, but the path and note lists inside
                // them are the same objects as in the live maps.
                pathSnapshot = new HashMap<>(paintPathMap);
                noteSnapshot = new HashMap<>(noteMap);
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                // Copies of the maps are saved, so the maps stay on the UI thread. The save still
                // gives the paths and notes in them their database ids.
                saveDataHelper.saveBursh(pathSnapshot);
                saveDataHelper.saveNote(noteSnapshot);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                refreshPageContent();
                setLoadingVisibility(View.GONE);
                Toast.makeText(activity, R.string.save_complete, Toast.LENGTH_SHORT).show();
            }
        };
        saveDataTask.execute();
    }

    /**
     * Given to both notes views, which call it to close the keyboard.
     */
    private Runnable hideKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            hideKeyboardNow();
        }
    };

    /**
     * Reloads the stored paths and notes into the visible overlays. Unlike updateRunnable, it
     * ignores the touch mode and leaves visibility, hotspot views and the thumbnail strip
     * unchanged.
     */
    private void refreshPageContent() {
        Log.e("updateBurshNote", "updateBurshNote");
        String leftPath = mPageFlipView.getPageImagePath(currentPage);
        mDrawPageLeft.updatePaths(paintPathMap.get(leftPath));
        notesViewLeft.updateNotes(noteMap.get(leftPath));

        if (!mPageFlipView.isSinglePage()) {
            int index = currentPage + 1;
            String rightPath = mPageFlipView.getPageImagePath(index);
            mDrawPageRight.updatePaths(paintPathMap.get(rightPath));
            notesViewRight.updateNotes(noteMap.get(rightPath));
        }
    }

    /**
     * Writes 0 to both drawing views and clears both the draw and eraser icons.
     */
    private void setDrawModeOff() {
        mDrawPageLeft.setMode(0);
        mDrawPageRight.setMode(0);
        drawImage.setSelected(false);
        eraserImage.setSelected(false);
    }

    /**
     * Each tool setter first turns the other group off, so drawing, erasing and the two note modes
     * are never on together.
     */
    private void setEraserMode() {
        setNoteModeOff();
        mDrawPageLeft.setMode(2);
        mDrawPageRight.setMode(2);
        drawImage.setSelected(false);
        eraserImage.setSelected(true);
    }

    private void setDrawMode() {
        setNoteModeOff();
        mDrawPageLeft.setMode(1);
        mDrawPageRight.setMode(1);
        drawImage.setSelected(true);
        eraserImage.setSelected(false);
    }

    private void setNoteModeOff() {
        notesViewLeft.setMode(1000);
        notesViewRight.setMode(1000);
        noteTextImage.setSelected(false);
        noteDrawImage.setSelected(false);
    }

    private void setNoteTextMode() {
        setDrawModeOff();
        notesViewLeft.setMode(1001);
        notesViewRight.setMode(1001);
        noteTextImage.setSelected(true);
        noteDrawImage.setSelected(false);
    }

    private void setNoteDrawMode() {
        setDrawModeOff();
        notesViewLeft.setMode(1002);
        notesViewRight.setMode(1002);
        noteDrawImage.setSelected(true);
        noteTextImage.setSelected(false);
    }

    /**
     * Does nothing when no view has focus. If the focused view is an EditText, its focus is also
     * cleared, so the keyboard is not reopened for it.
     */
    public void hideSoftKeyboard() {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (view instanceof EditText) {
                view.clearFocus();
            }
        }
    }

    private void hideKeyboardNow() {
        hideSoftKeyboard();
    }

    private void setLoadingVisibility(int visibility) {
        mLoadingView.setVisibility(visibility);
    }

    /**
     * Shows or hides the page strip by sliding it. With a height of 300, hiding animates from 0 to
     * 300 and showing animates from 300 to 0. Showing also sets the strip VISIBLE first.
     */
    private void togglePageSelect() {
        if (pageSelectLayout.getTranslationY() == 0) {
            selectPageImage.setSelected(false);
            ObjectAnimator.ofFloat(pageSelectLayout, View.TRANSLATION_Y,
                    new float[]{0, pageSelectLayout.getHeight()}).start();
        } else {
            pageSelectLayout.setVisibility(View.VISIBLE);
            selectPageImage.setSelected(true);
            ObjectAnimator.ofFloat(pageSelectLayout, View.TRANSLATION_Y,
                    new float[]{pageSelectLayout.getHeight(), 0}).start();
        }
    }

    /**
     * A horizontal layout manager whose smooth scrolls bring the target thumbnail to the middle of
     * the strip instead of the nearest edge.
     */
    public static class CenterLayoutManager extends LinearLayoutManager {
        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }


        private static class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the distance from the item's centre to the box's centre. For a box from
                // 0 to 1000 and an item from 100 to 300, the result is 500 - 200 = 300, which
                // moves the item's centre to 500.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        }
    }
}
