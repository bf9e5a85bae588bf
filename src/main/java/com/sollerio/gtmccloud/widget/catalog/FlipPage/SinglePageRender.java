/*
 * Renders one page at a time for PageFlip, with pageNo indexing the page list directly. Each frame
 * it loads only the texture the current state needs: the next page during a forward flip, the
 * previous page in other flip states, and the current page at rest. It does this by drawing the
 * image into pageBitmap through the shared canvas and uploading that bitmap. An end-of-frame
 * message then goes to the handler, whose call to onEndedDrawing moves pageNo by one when a flip
 * completes.
 */
package com.sollerio.gtmccloud.widget.catalog.FlipPage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eschao.android.widget.pageflip.Page;
import com.eschao.android.widget.pageflip.PageFlip;
import com.eschao.android.widget.pageflip.PageFlipState;
import com.sollerio.gtmccloud.widget.catalog.CatalogProcessEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class SinglePageRender extends PageRender {

    /**
     * Keyed by page index; loadPage removes a page's entry when its image arrives.
     */
    HashMap<Integer, Integer> pendingPages;

    // true when the last loadPage call drew its image onto the canvas
    private boolean pageLoaded;

    public SinglePageRender(Context context, PageFlip flip, Handler handler,
                            ArrayList<String> pageList, int pageNo) {
        super(context, flip, handler, pageList, pageNo);
        // A start page past the end is clamped to the last page: 9 with five pages becomes 4, and
        // with an empty list it becomes -1.
        if (pageNo >= pageList.size()) {
            this.pageNo = pageList.size() - 1;
        }
        pendingPages = new HashMap<>();
    }

    @Override
    public void onDrawFrame() {
        pageFlip.deleteUnusedTextures();

        // load texture for first page
        Page page = pageFlip.getFirstPage();

        // draw flip state page
        if (drawState == DRAW_MOVING_FRAME ||
                drawState == DRAW_ANIMATING_FRAME) {
            PageFlipState state = pageFlip.getFlipState();
            // During a forward flip, the page underneath is pageNo + 1 on the second texture. In
            // the other flip state, the previous page pageNo - 1 goes into the first texture when
            // that slot is empty, after canFlipBackward has copied the current page's texture into
            // the second slot.
            if (state == PageFlipState.FORWARD_FLIP) {
                if (!page.isSecondTextureSet()) {
                    loadPage(pageNo + 1, page, "SecondTexture");
                    // The texture is set only after a load that finished without an exception;
                    // otherwise the slot stays unset and a later frame loads it again.
                    if (pageLoaded) {
                        page.setSecondTexture(pageBitmap);
                    }
                }
            } else {
                if (!page.isFirstTextureSet()) {
                    loadPage(pageNo - 1, page, "FirstTexture");
                    if (pageLoaded) {
                        page.setFirstTexture(pageBitmap);
                    }
                }
            }

            // draw flip frame
            pageFlip.drawFlipFrame();

        } else if (drawState == DRAW_FULL_PAGE) {
            // At rest, the current page is loaded only when the first texture slot is empty.
            if (!page.isFirstTextureSet()) {
                loadPage(pageNo, page, "FinishFirstTexture");
                if (pageLoaded) {
                    page.setFirstTexture(pageBitmap);
                }
            }
            // draw full page
            pageFlip.drawPageFrame();
        }

        // notify handler
        Message msg = Message.obtain();
        // Same end-of-frame message as in the double-page render, carrying the state and page this
        // frame used.
        msg.what = MSG_ENDED_DRAWING_FRAME;
        msg.arg1 = drawState;
        msg.arg2 = pageNo;
        handler.sendMessage(msg);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.e("onSurfaceChanged", "onSurfaceChanged");
        if (tempBitmap != null) {
            tempBitmap.recycle();
        }

        if (pageBitmap != null) {
            pageBitmap.recycle();
        }

        // A zero or negative size allocates nothing, since Bitmap.createBitmap rejects such sizes.
        if (width > 0 && height > 0) {
            Log.e("width-height", "width : " + width + "  height : " + height);
            pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(pageBitmap);
        }
    }

    @Override
    public boolean onEndedDrawing(int drawFrameType) {
        if (drawFrameType != MSG_ENDED_DRAWING_FRAME) {
            return false;
        }

        if (pageFlip.animating()) {
            drawState = DRAW_ANIMATING_FRAME;
        } else {
            PageFlipState state = pageFlip.getFlipState();
            // A backward end steps back one page. A forward end copies the second texture, which
            // holds the page just revealed, into the first slot so the page at rest already has
            // its texture, then steps forward one: pageNo 2 becomes 3.
            if (state == PageFlipState.END_WITH_BACKWARD) {
                pageNo -= 1;
            } else if (state == PageFlipState.END_WITH_FORWARD) {
                Page firstPage = pageFlip.getFirstPage();
                firstPage.setFirstTextureWithSecond();
                pageNo += 1;
            }

            drawState = DRAW_FULL_PAGE;
        }

        return true;
    }

    @Override
    public boolean canFlipForward() {
        // Example: with five pages, flipping forward is allowed up to pageNo 3 and refused at 4,
        // the last page.
        return pageNo < getPageCount() - 1;
    }

    @Override
    public boolean canFlipBackward() {
        // only if there is a page before
        if (pageNo > 0) {
            // Besides answering, this copies the current page's texture into the second slot,
            // which the backward branch of onDrawFrame relies on when it loads pageNo - 1 into the
            // first slot.
            Page front = pageFlip.getFirstPage();
            front.setSecondTextureWithFirst();
            return true;
        } else {
            return false;
        }
    }

    // load the page image and draw it onto the canvas
    private void loadPage(int pageIndex, Page targetPage, String textureName) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // The canvas is cleared to white first, so a failed load leaves a blank white page in
        // pageBitmap.
        canvas.drawColor(Color.WHITE);
        // Reset here so a failed load is never taken for the previous successful one.
        pageLoaded = false;

        try {
            // submit(w, h) asks Glide for an image sized to the canvas, and get() blocks the
            // render thread until it arrives, so the image is on the canvas when loadPage returns.
            Glide.with(context)
                    .asBitmap()
                    .load(getPagePath(pageIndex))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model,
                                                    Target<Bitmap> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource,
                                                       Object model,
                                                       Target<Bitmap> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            // pageIndex is boxed to an Integer key, so this removes that page's
                            // entry if there is one.
                            pendingPages.remove(pageIndex);
                            // CatalogProcessEvent(View.INVISIBLE) is posted whenever a load finishes with no
                            // pages left in pendingPages.
                            if (pendingPages.size() == 0) {
                                EventBus.getDefault().post(new CatalogProcessEvent(View.INVISIBLE));
                            }
                            if (resource != null) {
                                Rect dst = new Rect(0, 0, w, h);
                                canvas.drawBitmap(resource, null, dst, paint);

                            }
                            // Returning false lets Glide complete the request, which is what
                            // releases the blocking get().
                            return false;
                        }
                    }).submit(w, h).get();
            // Reached only when get() returned without an exception.
            pageLoaded = true;
        } catch (InterruptedException | ExecutionException exe) {
            // Restores the interrupt flag that the thrown InterruptedException cleared, then only
            // logs; pageLoaded stays false.
            if (exe instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            exe.printStackTrace();
        }
    }
}
