/*
 * Renders one note as a 500 by 500 RGB_565 bitmap for export. The top 100 pixels are a grey header
 * with rounded top corners that shows the page number. Below it is a 400-pixel cream body with
 * rounded bottom corners that holds either wrapped text or drawn strokes. getTextBitMap and
 * getDrawBitMap share the header and body painters and differ only in the content step. That step
 * runs last so that it lands on top of the body fill. RoundedRect builds the closed outline for
 * both panels and can make each corner curved or square.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.PathDrawer;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

import java.util.ArrayList;

public class CataExportNoteHelper {

    /**
     * Sizes are in pixels. The bitmap is canvasWidth wide and canvasHeight + photoHeight tall.
     * canvasHeight is both the header's height and the y where the body starts.
     */
    int canvasWidth = 500;
    int canvasHeight = 100;
    int photoHeight = 400;
    int cornerRadius = 40;

    public Bitmap getTextBitMap(int index, String text){
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight + photoHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawPageHeader(canvas, index);
        drawBottomBar(canvas);
        drawTextNote(canvas, text);

        return bitmap;
    }

    public Bitmap getDrawBitMap(int index, ArrayList<SerializablePath> paths){
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight + photoHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawPageHeader(canvas, index);
        drawBottomBar(canvas);
        drawPathNote(canvas, paths);

        return bitmap;
    }

    private void drawBottomBar(Canvas canvas){
        Paint headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setColor(0xfffffaf4);
        canvas.drawPath(RoundedRect(0,canvasHeight, canvasWidth, canvasHeight + photoHeight,
                cornerRadius, cornerRadius,false,false,true, true), headerPaint);
    }

    private void drawTextNote(Canvas canvas, String text){

        TextPaint paint = new TextPaint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTextSize(44);

        StaticLayout layout;
        canvas.save();
        // Moves the content 10 px in from the left and 10 px below the header. save/restore undo
        // this translation, so drawing done afterwards is not shifted.
        canvas.translate(10, canvasHeight+10);
        // Wraps lines at canvasWidth - 10 = 490 px, which with the 10 px offset runs them to the
        // right edge. The spacing multiplier is 1 and no extra spacing is added.
        layout = new StaticLayout(text, paint, canvasWidth - 10,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        layout.draw(canvas);
        canvas.restore();
    }

    private void drawPathNote(Canvas canvas, ArrayList<SerializablePath> paths){

        canvas.save();
        canvas.translate(10, canvasHeight+10);
        // The strokes get only the translation applied here and no scaling, so they are drawn in
        // their stored coordinates, shifted into the body.
        new PathDrawer().onDraw(canvas, null, paths, false);

        canvas.restore();
    }


    private void drawPageHeader(Canvas canvas, int index){

        Paint headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setColor(0xffe7e5df);
        canvas.drawPath(RoundedRect(0,0, canvasWidth, canvasHeight,
                cornerRadius, cornerRadius,true,true,false, false), headerPaint);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(50);
        textPaint.setTextAlign(Paint.Align.CENTER);

        int xPos = (canvasWidth / 2);
        // Centres the number vertically. ascent is negative and descent positive, so subtracting
        // their average from the mid-height of 50 puts the middle of the glyphs on that line. For
        // example, ascent -40 and descent 10 give y = 50 + 15 = 65.
        int yPos = (int) ((canvasHeight / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)) ;
        canvas.drawText(index+"", xPos, yPos, textPaint);
    }

    /**
     * Starts on the right edge, ry below the top, and walks anticlockwise with relative moves:
     * top-right corner, top edge, top-left, left edge, bottom-left, bottom edge, bottom-right,
     * then back up the right edge. Each flag chooses a quadratic curve for its corner or two
     * straight lines that meet at a square corner. Radii are clamped to between 0 and half the
     * side. For example, rx 40 on a 500-wide rectangle leaves a 420-unit straight top edge.
     */
    public Path RoundedRect(float left, float top, float right, float bottom, float rx, float ry,
                            boolean cleftTop, boolean ctopRight, boolean cbottomRight, boolean cbottomLeft)
    {
        Path path = new Path();
        if (rx < 0) rx = 0;
        if (ry < 0) ry = 0;
        float width = right - left;
        float height = bottom - top;
        if (rx > width / 2) rx = width / 2;
        if (ry > height / 2) ry = height / 2;
        float widthMinusCorners = (width - (2 * rx));
        float heightMinusCorners = (height - (2 * ry));

        path.moveTo(right, top + ry);
        if (ctopRight)
            path.rQuadTo(0, -ry, -rx, -ry);//top-right corner
        else{
            path.rLineTo(0, -ry);
            path.rLineTo(-rx,0);
        }

        path.rLineTo(-widthMinusCorners, 0);
        if (cleftTop)
            path.rQuadTo(-rx, 0, -rx, ry); //top-left corner
        else{
            path.rLineTo(-rx, 0);
            path.rLineTo(0, ry);
        }

        path.rLineTo(0, heightMinusCorners);

        if (cbottomLeft)
            path.rQuadTo(0, ry, rx, ry);//bottom-left corner
        else{
            path.rLineTo(0, ry);
            path.rLineTo(rx,0);
        }

        path.rLineTo(widthMinusCorners, 0);
        if (cbottomRight)
            path.rQuadTo(rx, 0, rx, -ry); //bottom-right corner
        else{
            path.rLineTo(rx, 0);
            path.rLineTo(0, -ry);
        }

        path.rLineTo(0, -heightMinusCorners);

        path.close();//Given close, last lineto can be removed.

        return path;
    }

}
