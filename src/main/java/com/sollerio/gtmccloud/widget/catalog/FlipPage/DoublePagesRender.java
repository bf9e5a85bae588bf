/*
 * Renders two facing pages at a time for PageFlip. It pads the page list with a blank entry at
 * index 0 so spreads line up as (blank, page 0), (page 1, page 2) and so on, and it keeps pageNo
 * on the even, left-hand index of the current spread. Each frame, onDrawFrame loads any missing
 * textures by drawing the page image into pageBitmap through the shared canvas and handing that
 * bitmap to the flip page, then posts an end-of-frame message to the handler. The handler later
 * calls onEndedDrawing, which moves pageNo by two when a forward flip completes. onSurfaceChanged
 * creates the bitmap the canvas draws into, so it must run before any frame loads a page.
 */
package com.sollerio.gtmccloud.widget.catalog.FlipPage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eschao.android.widget.pageflip.Page;
import com.eschao.android.widget.pageflip.PageFlip;
import com.eschao.android.widget.pageflip.PageFlipState;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class DoublePagesRender extends PageRender {

    public DoublePagesRender(Context context, PageFlip flip, Handler handler,
                             ArrayList<String> pageList, int pageNo) {
        super(context, flip, handler, pageList, pageNo);

        // an empty page is inserted at the front, so odd page numbers move up by one
        pageList.add(0, "");

        // pageNo here still indexes the unpadded list; after the insert, original page k sits at
        // index k+1. Example: pageNo 3 becomes 4, so original page 3, now at padded index 4, is a
        // left page. pageNo 2 stays 2, and original page 2, now at padded index 3, is the right
        // page of that spread.
        if (pageNo % 2 != 0) {
            this.pageNo += 1;
        }
    }

    @Override
    public void setPageNo(int pageNo) {
        super.setPageNo(pageNo);

        // Rounds an odd number up to the next even one, for example 5 to 6, so pageNo stays on a
        // left-hand index. The list is not padded again here.
        if (pageNo % 2 != 0) {
            this.pageNo += 1;
        }
    }

    @Override
    public void onDrawFrame() {
        pageFlip.deleteUnusedTextures();

        //load texture for both of front and back pages
        Page frontPage = pageFlip.getFirstPage();
        Page backPage = pageFlip.getSecondPage();
        // A left-hand page takes pageNo and a right-hand page takes pageNo + 1. Each loadPage
        // redraws the shared canvas, so its setFirstTexture must follow directly, before the next
        // load overwrites pageBitmap.
        if (!frontPage.isFirstTextureSet()) {
            loadPage(frontPage.isLeftPage() ? pageNo : pageNo + 1, true);
            frontPage.setFirstTexture(pageBitmap);
        }

        if (!backPage.isFirstTextureSet()) {
            loadPage(backPage.isLeftPage() ? pageNo : pageNo + 1, false);
            backPage.setFirstTexture(pageBitmap);
        }

        // draw flip state page
        if (drawState == DRAW_MOVING_FRAME || drawState == DRAW_ANIMATING_FRAME) {
            // load texture of back and second pages
            if (!frontPage.isBackTextureSet()) {
                // While flipping, the back of the turning sheet and the page revealed beneath it
                // come from the neighbouring spread. A turning left page uses pageNo - 1 and
                // pageNo - 2; a turning right page uses pageNo + 2 and pageNo + 3. Example: with
                // pageNo 4, turning the right page loads indices 6 and 7.
                loadPage(frontPage.isLeftPage() ? pageNo - 1 : pageNo + 2, true);
                frontPage.setBackTexture(pageBitmap);
            }

            if (!frontPage.isSecondTextureSet()) {
                loadPage(frontPage.isLeftPage() ? pageNo - 2 : pageNo + 3, false);
                frontPage.setSecondTexture(pageBitmap);
            }

            // draw flip frame
            pageFlip.drawFlipFrame();

        } else if (drawState == DRAW_FULL_PAGE) {
            // draw full page
            pageFlip.drawPageFrame();
        }

        // notify handler
        Message msg = Message.obtain();
        // The handler gets the state and the page number this frame was drawn with, so it can ask
        // for the next frame and report the page to listeners.
        msg.what = MSG_ENDED_DRAWING_FRAME;
        msg.arg1 = drawState;
        msg.arg2 = pageNo;
        handler.sendMessage(msg);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // Old bitmaps are recycled before a new ARGB_8888 bitmap of the surface size replaces
        // pageBitmap. loadPage scales every image to this size through the canvas.
        if (tempBitmap != null) {
            tempBitmap.recycle();
        }

        if (pageBitmap != null) {
            pageBitmap.recycle();
        }

        pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(pageBitmap);
    }

    @Override
    public boolean onEndedDrawing(int drawFrameType) {
        if (drawFrameType != MSG_ENDED_DRAWING_FRAME) {
            return false;
        }

        // While PageFlip is still animating, the render stays in the animating state; otherwise it
        // settles to a full-page draw.
        if (pageFlip.animating()) {
            drawState = DRAW_ANIMATING_FRAME;
        } else {
            // When a forward flip completes, the second page swaps textures with the first and
            // pageNo moves by a whole spread: down 2 if the left page turned, up 2 otherwise, for
            // example from 4 to 6.
            if (pageFlip.getFlipState() == PageFlipState.END_WITH_FORWARD) {
                Page firstPage = pageFlip.getFirstPage();
                Page secondPage = pageFlip.getSecondPage();
                secondPage.swapTexturesWithPage(firstPage);

                if (firstPage.isLeftPage()) {
                    pageNo -= 2;
                } else {
                    pageNo += 2;
                }
            }
            drawState = DRAW_FULL_PAGE;
        }

        return true;
    }

    @Override
    public boolean canFlipForward() {
        boolean ret;
        Page front = pageFlip.getFirstPage();
        // Example with six pages plus the blank, so seven entries: turning the right page is
        // allowed while pageNo < 5, so from 4 but not from 6. Turning the left page needs pageNo >
        // 0.
        if (front.isLeftPage()) {
            ret = pageNo > 0;
        } else {
            ret = pageNo < getPageCount() - 2;
        }

        return ret;
    }

    @Override
    public boolean canFlipBackward() {
        return false;
    }

    private void loadPage(int pageNo, boolean isLeftPage) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // The canvas is first filled with opaque light grey. An index outside the list, such as
        // pageNo - 2 = -2 when pageNo is 0, therefore leaves a plain grey page in pageBitmap.
        canvas.drawARGB(255, 238, 238, 238);

        if (pageNo >= 0 && pageNo < pageList.size()) {
            try {
                // submit().get() blocks the calling thread until Glide finishes, so the image is
                // already on the canvas when loadPage returns and the caller can upload pageBitmap
                // at once.
                Glide.with(context)
                        .asBitmap()
                        .load(getPagePath(pageNo))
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
                                // The image is stretched to fill the whole canvas. The boolean
                                // argument decides whether leftBitmap or rightBitmap keeps a copy
                                // for getLeftBitmap or getRightBitmap; the previous copy is
                                // recycled first.
                                if (resource != null) {
                                    Rect dst = new Rect(0, 0, w, h);
                                    canvas.drawBitmap(resource, null, dst, paint);
                                    if (isLeftPage) {
                                        if (leftBitmap != null) {
                                            leftBitmap.recycle();
                                            leftBitmap = null;
                                        }
                                        leftBitmap = resource.copy(resource.getConfig(), true);
                                    } else {
                                        if (rightBitmap != null) {
                                            rightBitmap.recycle();
                                            rightBitmap = null;
                                        }
                                        rightBitmap = resource.copy(resource.getConfig(), true);
                                    }
                                }
                                // Returning false lets Glide go on and complete the request, which
                                // is what releases the blocking get().
                                return false;
                            }
                        }).submit().get();
            } catch (InterruptedException | ExecutionException exe) {
                // A failed load only logs the error and leaves the grey canvas. On an interrupt,
                // the thread's interrupt flag is restored.
                if (exe instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                exe.printStackTrace();
            }
        } else {
            // Out-of-range indices clear only the saved right-hand copy.
            if (rightBitmap != null) {
                rightBitmap.recycle();
                rightBitmap = null;
            }
        }
    }
}
