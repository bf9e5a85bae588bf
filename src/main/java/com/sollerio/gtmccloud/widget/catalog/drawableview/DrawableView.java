package com.sollerio.gtmccloud.widget.catalog.drawableview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.PathDrawer;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

import java.util.ArrayList;

/**
 * A transparent view that holds pen strokes. Strokes are kept in canvas coordinates (the size given
 * to setCanvasSize) and shown multiplied by the scale given to setScale, so the view measures
 * canvas size x scale unless the layout fixes its size.
 * <p>
 * Modes: 0 shows the strokes and lets every touch pass through; 1 draws a new stroke with the
 * colour and width the shared config holds when the finger goes down; 2 erases every stroke the
 * finger passes over.
 */
public class DrawableView extends View {

    public static final int MODE_NONE = 0;
    public static final int MODE_DRAW = 1;
    public static final int MODE_ERASER = 2;

    /**
     * Finger movements shorter than this (in view pixels) are not recorded as new points.
     */
    private static final float TOUCH_TOLERANCE = 2f;
    /**
     * Eraser reach around the finger, in dp on screen.
     */
    private static final float ERASER_RADIUS_DP = 12f;

    public interface Listener {
        /**
         * A stroke was finished; paths holds every stroke now on this view.
         */
        void onPainted(DrawableView drawableView, ArrayList<SerializablePath> paths);

        void onUndo(DrawableView drawableView, ArrayList<SerializablePath> paths);

        /**
         * A finger went down in draw or eraser mode.
         */
        void onDrawTouch(DrawableView drawableView);

        /**
         * The eraser finger was lifted; paths holds the strokes that are left.
         */
        void onEraserCleared(DrawableView drawableView, ArrayList<SerializablePath> paths);
    }

    private ArrayList<SerializablePath> paths = new ArrayList<>();
    private SerializablePath currentPath;
    private DrawableViewConfig config = new DrawableViewConfig();
    private Listener listener;
    private final PathDrawer pathDrawer = new PathDrawer();
    private final Paint boundsPaint = new Paint();

    private int canvasWidth;
    private int canvasHeight;
    private float scale = 1.0f;
    private int mode = MODE_NONE;
    /**
     * True after updatePaths2: the view keeps the canvas size in pixels and shows the strokes
     * shrunk by scale, read-only.
     */
    private boolean preview = false;

    private float lastX;
    private float lastY;

    public DrawableView(Context context) {
        super(context);
        init();
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        boundsPaint.setStyle(Paint.Style.STROKE);
        boundsPaint.setStrokeWidth(1f);
        boundsPaint.setColor(0x66000000);
        setSaveEnabled(true);
    }

    /**
     * The config object is kept, not copied: later changes to it apply from the next stroke on.
     */
    public void setConfig(DrawableViewConfig config) {
        this.config = config == null ? new DrawableViewConfig() : config;
        invalidate();
    }

    public void setCanvasSize(int width, int height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
        requestLayout();
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale > 0 ? scale : 1.0f;
        requestLayout();
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        // Leaving draw mode mid-stroke drops the unfinished stroke.
        if (mode != MODE_DRAW) {
            currentPath = null;
        }
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Removes every stroke from the view. The list handed out earlier is left as it is.
     */
    public void clear() {
        paths = new ArrayList<>();
        currentPath = null;
        invalidate();
    }

    /**
     * Removes the last stroke, if any, and reports the strokes left.
     */
    public void undo() {
        if (!paths.isEmpty()) {
            paths = new ArrayList<>(paths);
            paths.remove(paths.size() - 1);
            invalidate();
        }
        if (listener != null) {
            listener.onUndo(this, paths);
        }
    }

    /**
     * Shows these strokes (canvas coordinates) for editing; null shows none. The view works on its
     * own copy of the list.
     */
    public void updatePaths(ArrayList<SerializablePath> newPaths) {
        preview = false;
        setPaths(newPaths);
        requestLayout();
    }

    /**
     * List-cell variant: the canvas size is the cell size in pixels, and the strokes, drawn on a
     * larger canvas, are shown shrunk by scale to fit it. The cell only shows them.
     */
    public void updatePaths2(ArrayList<SerializablePath> newPaths) {
        preview = true;
        mode = MODE_NONE;
        setPaths(newPaths);
        requestLayout();
    }

    private void setPaths(ArrayList<SerializablePath> newPaths) {
        paths = newPaths == null ? new ArrayList<>() : new ArrayList<>(newPaths);
        currentPath = null;
        for (SerializablePath path : paths) {
            if (path != null && path.isEmpty() && path.getPathPoints() != null && !path.getPathPoints().isEmpty()) {
                path.loadPathPointsAsQuadTo();
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (canvasWidth <= 0 || canvasHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float factor = preview ? 1.0f : scale;
        int width = resolveSize(Math.round(canvasWidth * factor), widthMeasureSpec);
        int height = resolveSize(Math.round(canvasHeight * factor), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.scale(scale, scale);
        pathDrawer.onDraw(canvas, currentPath, paths, currentPath != null);
        if (config.isShowCanvasBounds() && canvasWidth > 0 && canvasHeight > 0) {
            float w = preview ? canvasWidth / scale : canvasWidth;
            float h = preview ? canvasHeight / scale : canvasHeight;
            canvas.drawRect(0, 0, w, h, boundsPaint);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_DRAW) {
            onDrawEvent(event);
            return true;
        }
        if (mode == MODE_ERASER) {
            onEraserEvent(event);
            return true;
        }
        // Passive: the touch goes on to the views and listeners below.
        return false;
    }

    private void onDrawEvent(MotionEvent event) {
        float x = event.getX() / scale;
        float y = event.getY() / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                keepTouch();
                if (listener != null) {
                    listener.onDrawTouch(this);
                }
                currentPath = new SerializablePath();
                currentPath.setColor(config.getStrokeColor());
                currentPath.setWidth(config.getStrokeWidth());
                currentPath.saveMoveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath == null) {
                    break;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addPoint(event.getHistoricalX(i) / scale, event.getHistoricalY(i) / scale);
                }
                addPoint(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath == null) {
                    break;
                }
                addPoint(x, y);
                currentPath.loadPathPointsAsQuadTo();
                paths = new ArrayList<>(paths);
                paths.add(currentPath);
                currentPath = null;
                invalidate();
                if (listener != null) {
                    listener.onPainted(this, paths);
                }
                break;
            default:
                break;
        }
    }

    private void addPoint(float x, float y) {
        float dx = Math.abs(x - lastX) * scale;
        float dy = Math.abs(y - lastY) * scale;
        if (dx < TOUCH_TOLERANCE && dy < TOUCH_TOLERANCE) {
            return;
        }
        currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        currentPath.addPathPoints(new float[]{x, y});
        lastX = x;
        lastY = y;
    }

    private void onEraserEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                keepTouch();
                if (listener != null) {
                    listener.onDrawTouch(this);
                }
                eraseAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    eraseAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                eraseAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                eraseAt(event.getX(), event.getY());
                if (listener != null) {
                    listener.onEraserCleared(this, paths);
                }
                break;
            default:
                break;
        }
    }

    /**
     * x and y are view pixels.
     */
    private void eraseAt(float x, float y) {
        float radius = ERASER_RADIUS_DP * getResources().getDisplayMetrics().density / scale;
        boolean removed = false;
        ArrayList<SerializablePath> left = new ArrayList<>();
        for (SerializablePath path : paths) {
            if (path.isNear(x / scale, y / scale, radius)) {
                removed = true;
            } else {
                left.add(path);
            }
        }
        if (removed) {
            paths = left;
            invalidate();
        }
    }

    private void keepTouch() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        DrawableViewSaveState state = new DrawableViewSaveState(superState);
        state.setPaths(paths);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof DrawableViewSaveState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        DrawableViewSaveState savedState = (DrawableViewSaveState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setPaths(savedState.getPaths());
    }
}
