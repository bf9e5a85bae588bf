// Stand-in for PageFlip (com.eschao.android:android-PageFlip), not served by any registry: only the members this project calls.
package com.eschao.android.widget.pageflip;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * One page area of the surface with its three textures:
 * first = what the page shows, second = what a turn uncovers beneath it, back = the reverse side of
 * the turning page (double-page mode). Texture setters taking a Bitmap upload it at once, so they
 * run on the GL thread; the others only move texture ids and may run on any thread. Released ids
 * are deleted by PageFlip.deleteUnusedTextures on the GL thread.
 */
public class Page {

    private final PageFlip owner;
    private final boolean leftPage;

    final float left;
    final float top;
    final float right;
    final float bottom;

    int firstTexture;
    int secondTexture;
    int backTexture;

    // Grid mesh in surface pixels: x, y, u, v per vertex.
    FloatBuffer vertices;
    ShortBuffer indices;
    int indexCount;

    Page(PageFlip owner, boolean leftPage, float left, float top, float right, float bottom, int pixelsOfMesh) {
        this.owner = owner;
        this.leftPage = leftPage;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        buildMesh(pixelsOfMesh);
    }

    float width() {
        return right - left;
    }

    float height() {
        return bottom - top;
    }

    boolean contains(float x) {
        return x >= left && x < right;
    }

    public boolean isLeftPage() {
        return leftPage;
    }

    public boolean isFirstTextureSet() {
        synchronized (owner) {
            return firstTexture != 0;
        }
    }

    public boolean isSecondTextureSet() {
        synchronized (owner) {
            return secondTexture != 0;
        }
    }

    public boolean isBackTextureSet() {
        synchronized (owner) {
            return backTexture != 0;
        }
    }

    public void setFirstTexture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int id = upload(bitmap);
        synchronized (owner) {
            owner.releaseTexture(firstTexture);
            firstTexture = id;
        }
    }

    public void setSecondTexture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int id = upload(bitmap);
        synchronized (owner) {
            owner.releaseTexture(secondTexture);
            secondTexture = id;
        }
    }

    public void setBackTexture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int id = upload(bitmap);
        synchronized (owner) {
            owner.releaseTexture(backTexture);
            backTexture = id;
        }
    }

    /**
     * The uncovered page becomes the shown one; the second texture is then empty.
     */
    public void setFirstTextureWithSecond() {
        synchronized (owner) {
            owner.releaseTexture(firstTexture);
            firstTexture = secondTexture;
            secondTexture = 0;
        }
    }

    /**
     * The shown page moves beneath; the first texture is then empty, ready for the page that is
     * turned back in.
     */
    public void setSecondTextureWithFirst() {
        synchronized (owner) {
            owner.releaseTexture(secondTexture);
            secondTexture = firstTexture;
            firstTexture = 0;
        }
    }

    /**
     * Called on the page that stayed still after turnedPage was turned over onto it: this page now
     * shows turnedPage's back, and turnedPage shows what the turn uncovered. Every other texture of
     * both pages is released.
     */
    public void swapTexturesWithPage(Page turnedPage) {
        synchronized (owner) {
            owner.releaseTexture(firstTexture);
            owner.releaseTexture(secondTexture);
            owner.releaseTexture(backTexture);
            firstTexture = turnedPage.backTexture;
            secondTexture = 0;
            backTexture = 0;

            owner.releaseTexture(turnedPage.firstTexture);
            turnedPage.firstTexture = turnedPage.secondTexture;
            turnedPage.secondTexture = 0;
            turnedPage.backTexture = 0;
        }
    }

    /**
     * Forgets every texture id without deleting it (the GL context that owned them is gone).
     */
    void dropTextures() {
        firstTexture = 0;
        secondTexture = 0;
        backTexture = 0;
    }

    void releaseTextures() {
        owner.releaseTexture(firstTexture);
        owner.releaseTexture(secondTexture);
        owner.releaseTexture(backTexture);
        dropTextures();
    }

    private static int upload(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    /**
     * Cells of about pixelsOfMesh pixels, kept under 65536 vertices for short indices. Triangles
     * are wound counter-clockwise on screen, so the unturned page faces the viewer.
     */
    private void buildMesh(int pixelsOfMesh) {
        float w = width();
        float h = height();
        int step = Math.max(1, pixelsOfMesh);
        int cols = Math.max(1, (int) Math.ceil(w / step));
        int rows = Math.max(1, (int) Math.ceil(h / step));
        while ((cols + 1) * (rows + 1) > 65535) {
            cols = Math.max(1, cols / 2);
            rows = Math.max(1, rows / 2);
        }

        vertices = ByteBuffer.allocateDirect((cols + 1) * (rows + 1) * 4 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int r = 0; r <= rows; r++) {
            float v = (float) r / rows;
            for (int c = 0; c <= cols; c++) {
                float u = (float) c / cols;
                vertices.put(left + u * w).put(top + v * h).put(u).put(v);
            }
        }
        vertices.position(0);

        indexCount = cols * rows * 6;
        indices = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                short topLeft = (short) (r * (cols + 1) + c);
                short topRight = (short) (topLeft + 1);
                short bottomLeft = (short) (topLeft + cols + 1);
                short bottomRight = (short) (bottomLeft + 1);
                indices.put(topLeft).put(bottomLeft).put(topRight);
                indices.put(topRight).put(bottomLeft).put(bottomRight);
            }
        }
        indices.position(0);
    }
}
