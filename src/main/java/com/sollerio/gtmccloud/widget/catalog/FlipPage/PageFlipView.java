/*
 * GLSurfaceView that acts as its own renderer and drives PageFlip page turning through a
 * PageRender. init must be called first: it builds the handler, reads duration, mesh size and
 * page-mode settings from the default SharedPreferences, configures PageFlip, selects OpenGL ES 2
 * and starts with a SinglePageRender that draws only on request. The touch methods and the GL
 * thread callbacks reach pageRender under the same renderLock, and onSurfaceChanged may swap
 * pageRender between single and double renders. Each drawn frame posts a message back to the
 * handler, which lets the render update its state, asks for another frame when needed and tells
 * the OnDrawListener what was drawn.
 */
package com.sollerio.gtmccloud.widget.catalog.FlipPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;

import com.eschao.android.widget.pageflip.PageFlip;
import com.eschao.android.widget.pageflip.PageFlipException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PageFlipView extends GLSurfaceView implements GLSurfaceView.Renderer {

    PageFlip pageFlip;
    PageRender pageRender;
    Handler handler;
    /**
     * Serializes use of pageRender between the thread delivering touches and messages and the GL
     * render thread.
     */
    ReentrantLock renderLock;
    int animateDuration;
    private OnDrawListener drawListener;
    private boolean initialized = false;
    private ArrayList<String> pageList;
    int startPage;
    /**
     * Read only in onSurfaceChanged, so setIsDoubleView takes effect on the next surface change.
     */
    private boolean doubleView = false;
    /**
     * Surface size given by setSize; onSurfaceChanged uses these values instead of the size GL
     * reports.
     */
    private int width;
    private int height;

    public PageFlipView(Context context) {
        super(context);
    }

    public PageFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ArrayList<String> svgList, int startPage) {
        this.pageList = svgList;
        initHandler();

        // settings for page flip
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        // Defaults apply when no setting is stored: 1000 for the flip duration, 18 for mesh
        // pixels, and auto page on.
        animateDuration = settings.getInt("Duration", 1000);
        int meshPixels = settings.getInt("MeshPixels", 18);
        boolean autoPage = settings.getBoolean("PageMode", true);

        // create PageFlip
        pageFlip = new PageFlip(this.getContext());
        pageFlip.setSemiPerimeterRatio(0.6f)
                .setMaskAlphaOfFold(50)
                .setPixelsOfMesh(meshPixels)
                .enableClickToFlip(false)
                .enableAutoPage(autoPage);

        // Must be set before setRenderer, which starts the render thread.
        setEGLContextClientVersion(2);

        this.startPage = startPage;
        renderLock = new ReentrantLock();
        pageRender = new SinglePageRender(this.getContext(), pageFlip, handler, pageList, this.startPage);

        setRenderer(this);
        // Frames are drawn only when requestRender is called, which happens from the touch methods
        // and from the end-of-frame handler.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        initialized = true;
    }

    public boolean isInit() {
        return initialized;
    }

    public PageRender getPageRender() {
        return pageRender;
    }

    public void setOnDrawListener(OnDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    // jump page base on page path
    public void jumpPage(String pagePath) {
        // Pausing the GL thread around the change keeps a frame from being drawn while pageNo
        // moves. The path is looked up in the render's list, and an unknown path goes to page 0.
        onPause();
        pageRender.setPageNo(pageRender.getPageNo(pagePath));
        onResume();
    }

    // jump page base on page number
    public void jumpPage(int pageNo) {
        onPause();
        pageRender.setPageNo(pageNo);
        onResume();
    }

    // whether current mode is single page
    public boolean isSinglePage() {
        return (pageRender instanceof SinglePageRender);
    }

    public int getAnimateDuration() {
        return animateDuration;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public int getPixelsOfMesh() {
        return pageFlip.getPixelsOfMesh();
    }

    public void onFingerDown(float x, float y) {
        // Touches are ignored while an automatic flip animation runs or while PageFlip has no
        // first page.
        if (!pageFlip.isAnimating() && pageFlip.getFirstPage() != null) {
            pageFlip.onFingerDown(x, y);
        }
    }

    public void onFingerMove(float x, float y) {
        if (!pageFlip.isAnimating()) {
            // start to run flip animation
            if (pageFlip.canAnimate(x, y)) {
                onFingerUp(x, y);
            } else if (pageFlip.onFingerMove(x, y)) {
                try {
                    renderLock.lock();

                    // The render's onFingerMove puts it into the moving state, and a frame is
                    // requested only when that call returns true.
                    if (pageRender != null && pageRender.onFingerMove(x, y)) {
                        requestRender();
                    }
                } finally {
                    renderLock.unlock();
                }
            }
        }
    }

    public void onFingerUp(float x, float y) {
        if (!pageFlip.isAnimating()) {
            // run auto flip animation
            pageFlip.onFingerUp(x, y, animateDuration);
            try {
                renderLock.lock();

                if (pageRender != null && pageRender.onFingerUp(x, y)) {
                    requestRender();
                }
            } finally {
                renderLock.unlock();
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            renderLock.lock();
            if (pageRender != null) {
                pageRender.onDrawFrame();
            }
        } finally {
            renderLock.unlock();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        try {
            renderLock.lock();
            // Auto page follows doubleView, overriding the PageMode value applied in init. Sizes
            // come from setSize, not from the width and height passed in.
            pageFlip.enableAutoPage(doubleView);
            pageFlip.onSurfaceChanged(this.width, this.height);

            // A copy is passed on because DoublePagesRender inserts a blank entry at index 0 of
            // the list it receives. Cloning keeps this.pageList unpadded, so each new render gets
            // at most one blank.
            @SuppressWarnings("unchecked")
            ArrayList<String> pageList = (ArrayList<String>) this.pageList.clone();
            int pageNo = pageRender.getPageNo();

            // The render class changes only when it no longer matches the mode, and the new render
            // keeps the current page number. The old render releases its bitmap and its PageFlip
            // listener first.
            if (pageFlip.getSecondPage() != null && doubleView) {
                if (!(pageRender instanceof DoublePagesRender)) {
                    pageRender.release();
                    pageRender = new DoublePagesRender(getContext(),
                            pageFlip, handler, pageList, pageNo);
                }
            } else {
                if (!(pageRender instanceof SinglePageRender)) {
                    pageRender.release();
                    pageRender = new SinglePageRender(getContext(),
                            pageFlip, handler, pageList, pageNo);
                }
            }

            // Runs on every surface change, whether or not the render was replaced, so the page
            // bitmap always matches the stored size.
            pageRender.onSurfaceChanged(this.width, this.height);
        } catch (PageFlipException e) {
            Log.e("PageFlipView", "Failed to run PageFlipFlipRender:onSurfaceChanged");
        } finally {
            renderLock.unlock();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            // Failures from PageFlip are only logged.
            pageFlip.onSurfaceCreated();
        } catch (PageFlipException e) {
            Log.e("PageFlipView", "Failed to run PageFlipFlipRender:onSurfaceCreated");
        }
    }

    public interface OnDrawListener {

        /**
         * Called for frames drawn while a page is being dragged or animated.
         */
        void OnDrawMovingGPage();

        /**
         * Called with the render's pageNo once a frame shows the page at rest.
         */
        void OnDrawFullPage(int pageNumber);
    }

    private void initHandler() {
        // Handler() binds to the looper of the thread that calls init, so messages sent from the
        // GL thread are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PageRender.MSG_ENDED_DRAWING_FRAME) {
                    try {
                        renderLock.lock();
                        // onEndedDrawing receives arg1, the draw state of the finished frame, and
                        // goes on only when it equals MSG_ENDED_DRAWING_FRAME, which is 1, the
                        // same value as DRAW_ANIMATING_FRAME. A true result asks for the next
                        // frame, which keeps an animation running one frame at a time.
                        if (pageRender != null && pageRender.onEndedDrawing(msg.arg1)) {
                            requestRender();
                        }
                    } finally {
                        renderLock.unlock();
                    }

                    // The listener sees the state of the frame just drawn, not any state
                    // onEndedDrawing may have set a moment ago.
                    int drawState = msg.arg1;
                    int pageNo = msg.arg2;
                    switch (drawState) {
                        // DRAW_MOVING_FRAME
                        case PageRender.DRAW_MOVING_FRAME:
                        case PageRender.DRAW_ANIMATING_FRAME:
                            if (drawListener != null) {
                                drawListener.OnDrawMovingGPage();
                            }
                            break;
                        // DRAW_FULL_PAGE
                        case PageRender.DRAW_FULL_PAGE:
                            if (drawListener != null) {
                                drawListener.OnDrawFullPage(pageNo);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        };
    }

    public void setIsDoubleView(boolean isDouble) {
        this.doubleView = isDouble;
    }

    /**
     * Must be called before the surface changes, since onSurfaceChanged sizes PageFlip and the
     * page bitmap from these values.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap getPage(int page) {
        // Decodes the image file synchronously on the calling thread.
        return pageRender.decodePage(page);
    }

    public Bitmap getPage() {
        // These return copies, or null when the render holds no bitmap to copy.
        return pageRender.getCurrentBitmap();
    }

    public Bitmap getLeftPage() {
        return pageRender.getLeftBitmap();
    }

    public Bitmap getRightPage() {
        return pageRender.getRightBitmap();
    }

    public String getPageImagePath(int index) {
        return pageRender.getPagePath(index);
    }

}
