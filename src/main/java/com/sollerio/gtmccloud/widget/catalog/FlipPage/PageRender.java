/*
 * Shared base for the single and double page renders. It holds the PageFlip, the page path list,
 * the current page number, the draw state and the bitmaps that pages are drawn into. The
 * constructor registers the render as PageFlip's listener, and release removes it again.
 * Subclasses supply onSurfaceChanged, onDrawFrame and onEndedDrawing, while the finger methods
 * here move drawState between the moving, animating and full-page values those subclasses branch
 * on.
 */
package com.sollerio.gtmccloud.widget.catalog.FlipPage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.eschao.android.widget.pageflip.OnPageFlipListener;
import com.eschao.android.widget.pageflip.PageFlip;

import java.util.ArrayList;

public abstract class PageRender implements OnPageFlipListener
{
    // message definition
    public static final int MSG_ENDED_DRAWING_FRAME = 1;

    // draw frame type definition
    public static final int DRAW_MOVING_FRAME = 0;
    /**
     * Sent as arg1 of the end-of-frame message and tested in the subclasses' onDrawFrame.
     */
    public static final int DRAW_ANIMATING_FRAME = 1;
    public static final int DRAW_FULL_PAGE = 2;

    PageFlip pageFlip;
    Canvas canvas;
    /**
     * Backs the canvas once a subclass's onSurfaceChanged runs; page images are drawn here before
     * being uploaded as textures.
     */
    Bitmap pageBitmap;
    Bitmap tempBitmap;
    Bitmap leftBitmap;
    Bitmap rightBitmap;
    /**
     * page No. 0 is first one
     */
    int pageNo;
    int drawState;
    Handler handler;
    Context context;
    public BitmapDrawable mTempLeftBD;
    public BitmapDrawable mTempRightBD;
    protected ArrayList<String> pageList;

    public PageRender(final Context context, final PageFlip flip, Handler handler,
                      ArrayList<String> pageList, int pageNo)
    {
        this.context = context;
        pageFlip = flip;
        this.pageNo = pageNo;
        // Starts at rest, so the first frame draws a full page.
        drawState = DRAW_FULL_PAGE;

        canvas = new Canvas();
        // As listener, this render answers PageFlip's canFlipForward and canFlipBackward calls;
        // release clears the registration.
        pageFlip.setListener(this);
        this.handler = handler;
        this.pageList = pageList;
    }

    protected int getPageCount()
    {
        return pageList.size();
    }

    public int getPageNo(String pagePath)
    {
        int pageNo = pageList.indexOf(pagePath);
        // indexOf gives -1 for a path not in the list, which maps to page 0.
        return pageNo < 0 ? 0 : pageNo;
    }

    public int getPageNo()
    {
        return pageNo;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public void release()
    {
        if (pageBitmap != null)
        {
            pageBitmap.recycle();
            pageBitmap = null;
        }

        // Detaches from PageFlip so a replaced render gets no more callbacks.
        pageFlip.setListener(null);
        canvas = null;
        tempBitmap = null;
    }

    abstract void onSurfaceChanged(int width, int height);

    abstract void onDrawFrame();

    abstract boolean onEndedDrawing(int drawFrameType);

    public boolean onFingerMove(float x, float y)
    {
        drawState = DRAW_MOVING_FRAME;
        return true;
    }

    public boolean onFingerUp(float x, float y)
    {
        // drawState changes only when PageFlip has started an animation; returning false tells the
        // view that no frame is needed.
        if (pageFlip.animating())
        {
            drawState = DRAW_ANIMATING_FRAME;
            return true;
        }
        else
        {
            return false;
        }
    }

    Bitmap decodePage(int index)
    {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // An index at or past the end gives null without touching the file system; otherwise the
        // image is decoded at full size.
        Bitmap bmp = (index < pageList.size()) ?
                BitmapFactory.decodeFile(getPagePath(index), option) : null;
        return bmp;
    }

    String getPagePath(int index)
    {
        // Out-of-range indices give an empty path instead of throwing.
        if (index > pageList.size() - 1 || index < 0)
        {
            return "";
        }
        return pageList.get(index);
    }

    Bitmap getCurrentBitmap()
    {
        // Returns a mutable copy, so the caller's bitmap survives when the render recycles its
        // own.
        return pageBitmap == null ? null : pageBitmap.copy(pageBitmap.getConfig(), true);
    }

    Bitmap getLeftBitmap()
    {
        return leftBitmap == null ? null : leftBitmap.copy(leftBitmap.getConfig(), true);
    }

    Bitmap getRightBitmap()
    {
        return rightBitmap == null ? null : rightBitmap.copy(rightBitmap.getConfig(), true);
    }
}
