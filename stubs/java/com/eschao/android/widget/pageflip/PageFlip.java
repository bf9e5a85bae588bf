// Stand-in for PageFlip (com.eschao.android:android-PageFlip), not served by any registry: only the members this project calls.
package com.eschao.android.widget.pageflip;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * OpenGL ES 2.0 page turning. The surface holds one page, or two facing pages in auto-page mode.
 * A drag turns the page under the finger: its free corner follows the finger (twice the finger's
 * travel, so one page width of drag turns it fully) and the part beyond the fold rolls over a
 * cylinder, showing its reverse side, while the page beneath is uncovered with a soft shadow.
 * <p>
 * Threads: finger calls and animating() come from the UI thread; onSurface*, the draw calls and
 * Bitmap texture uploads from the GL thread. Shared state is guarded by this object's monitor.
 */
public class PageFlip {

    /**
     * A turn released after this fraction of the way completes; otherwise the page falls back.
     */
    private static final float COMPLETE_FRACTION = 0.1f;
    /**
     * How far (in page heights) the corner may leave its edge vertically.
     */
    private static final float MAX_CORNER_LIFT = 0.5f;

    private static final String VERTEX_SHADER =
            "uniform vec2 uSurface;\n" +
            "uniform vec2 uDir;\n" +
            "uniform float uLine;\n" +
            "uniform float uRadius;\n" +
            "uniform float uFold;\n" +
            "attribute vec2 aPos;\n" +
            "attribute vec2 aTex;\n" +
            "varying vec2 vTex;\n" +
            "varying vec2 vPos;\n" +
            "varying float vShade;\n" +
            "void main() {\n" +
            "  vec2 p = aPos;\n" +
            "  float z = 0.0;\n" +
            "  float shade = 1.0;\n" +
            "  if (uFold > 0.5) {\n" +
            "    float d = dot(aPos, uDir) - uLine;\n" +
            "    if (d > 0.0) {\n" +
            "      vec2 base = aPos - d * uDir;\n" +
            "      float a = d / uRadius;\n" +
            "      if (a < 3.14159265) {\n" +
            "        p = base + uDir * (uRadius * sin(a));\n" +
            "        z = uRadius * (1.0 - cos(a));\n" +
            "        shade = 0.55 + 0.45 * abs(cos(a));\n" +
            "      } else {\n" +
            "        p = base - uDir * (d - 3.14159265 * uRadius);\n" +
            "        z = 2.0 * uRadius;\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "  vTex = aTex;\n" +
            "  vPos = p;\n" +
            "  vShade = shade;\n" +
            "  float depth = uFold > 0.5 ? -0.5 * z / (2.0 * uRadius + 1.0) : 0.0;\n" +
            "  gl_Position = vec4(p.x / uSurface.x * 2.0 - 1.0, 1.0 - p.y / uSurface.y * 2.0, depth, 1.0);\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
            "precision highp float;\n" +
            "#else\n" +
            "precision mediump float;\n" +
            "#endif\n" +
            "uniform sampler2D uFront;\n" +
            "uniform sampler2D uBack;\n" +
            "uniform float uHasFront;\n" +
            "uniform float uHasBack;\n" +
            "uniform float uMask;\n" +
            "uniform float uShadow;\n" +
            "uniform vec2 uDir;\n" +
            "uniform float uLine;\n" +
            "uniform float uRadius;\n" +
            "varying vec2 vTex;\n" +
            "varying vec2 vPos;\n" +
            "varying float vShade;\n" +
            "void main() {\n" +
            "  vec4 color;\n" +
            "  if (gl_FrontFacing) {\n" +
            "    color = uHasFront > 0.5 ? texture2D(uFront, vTex) : vec4(1.0);\n" +
            "  } else if (uHasBack > 0.5) {\n" +
            "    color = texture2D(uBack, vec2(1.0 - vTex.x, vTex.y));\n" +
            "  } else {\n" +
            "    vec4 seen = uHasFront > 0.5 ? texture2D(uFront, vTex) : vec4(1.0);\n" +
            "    color = mix(seen, vec4(1.0), uMask);\n" +
            "  }\n" +
            "  float shade = vShade;\n" +
            "  if (uShadow > 0.5) {\n" +
            "    float d = dot(vPos, uDir) - uLine - uRadius;\n" +
            "    if (d > 0.0) {\n" +
            "      shade *= 1.0 - 0.45 * exp(-d / max(2.0 * uRadius, 6.0));\n" +
            "    }\n" +
            "  }\n" +
            "  gl_FragColor = vec4(color.rgb * shade, 1.0);\n" +
            "}\n";

    private final Context context;
    private OnPageFlipListener listener;

    private float semiPerimeterRatio = 0.8f;
    private int maskAlphaOfFold = 60;
    private int pixelsOfMesh = 10;
    private boolean clickToFlip = true;
    private boolean autoPage = false;

    private int surfaceWidth;
    private int surfaceHeight;
    private Page firstPage;
    private Page secondPage;

    private final ArrayList<Integer> unusedTextures = new ArrayList<>();

    // GL program
    private int program;
    private int aPos;
    private int aTex;
    private int uSurface;
    private int uDir;
    private int uLine;
    private int uRadius;
    private int uFold;
    private int uFront;
    private int uBack;
    private int uHasFront;
    private int uHasBack;
    private int uMask;
    private int uShadow;

    // Turn state. t: 0 = page lying flat unturned, 1 = turned fully over. lift: the corner's
    // vertical offset in page heights.
    private PageFlipState flipState = PageFlipState.END_FLIP;
    private float t;
    private float lift;
    private boolean topCorner;
    private float downX;
    private float downY;
    private float startT;
    private final float touchSlop;

    private boolean animating;
    private long animStart;
    private long animDuration;
    private float animFromT;
    private float animToT;
    private float animFromLift;
    private boolean animCompletes;

    public PageFlip(Context context) {
        this.context = context;
        touchSlop = context != null ? ViewConfiguration.get(context).getScaledTouchSlop() : 8;
    }

    public PageFlip setSemiPerimeterRatio(float ratio) {
        if (ratio > 0 && ratio <= 1) {
            semiPerimeterRatio = ratio;
        }
        return this;
    }

    /**
     * Opacity (0..255) of the white veil over the reverse side of a page that has no back
     * texture.
     */
    public PageFlip setMaskAlphaOfFold(int alpha) {
        maskAlphaOfFold = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public PageFlip setPixelsOfMesh(int pixels) {
        if (pixels > 0) {
            pixelsOfMesh = pixels;
        }
        return this;
    }

    public int getPixelsOfMesh() {
        return pixelsOfMesh;
    }

    /**
     * When on, a tap near a page's outer edge turns it.
     */
    public PageFlip enableClickToFlip(boolean enable) {
        clickToFlip = enable;
        return this;
    }

    /**
     * When on, the next onSurfaceChanged splits the surface into two facing pages.
     */
    public PageFlip enableAutoPage(boolean enable) {
        autoPage = enable;
        return this;
    }

    public synchronized void setListener(OnPageFlipListener listener) {
        this.listener = listener;
    }

    public synchronized Page getFirstPage() {
        return firstPage;
    }

    public synchronized Page getSecondPage() {
        return secondPage;
    }

    public synchronized PageFlipState getFlipState() {
        return flipState;
    }

    public synchronized boolean isAnimating() {
        return animating;
    }

    // ---------------------------------------------------------------- GL setup

    /**
     * Call from the GL thread when a new GL context exists. Textures of the old context are gone,
     * so every page forgets its texture ids.
     */
    public void onSurfaceCreated() throws PageFlipException {
        synchronized (this) {
            unusedTextures.clear();
            if (firstPage != null) {
                firstPage.dropTextures();
            }
            if (secondPage != null) {
                secondPage.dropTextures();
            }
        }
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int prog = GLES20.glCreateProgram();
        if (prog == 0) {
            throw new PageFlipException("glCreateProgram failed");
        }
        GLES20.glAttachShader(prog, vertex);
        GLES20.glAttachShader(prog, fragment);
        GLES20.glLinkProgram(prog);
        int[] status = new int[1];
        GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(prog);
            GLES20.glDeleteProgram(prog);
            throw new PageFlipException("Shader program link failed: " + log);
        }
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);

        program = prog;
        aPos = GLES20.glGetAttribLocation(prog, "aPos");
        aTex = GLES20.glGetAttribLocation(prog, "aTex");
        uSurface = GLES20.glGetUniformLocation(prog, "uSurface");
        uDir = GLES20.glGetUniformLocation(prog, "uDir");
        uLine = GLES20.glGetUniformLocation(prog, "uLine");
        uRadius = GLES20.glGetUniformLocation(prog, "uRadius");
        uFold = GLES20.glGetUniformLocation(prog, "uFold");
        uFront = GLES20.glGetUniformLocation(prog, "uFront");
        uBack = GLES20.glGetUniformLocation(prog, "uBack");
        uHasFront = GLES20.glGetUniformLocation(prog, "uHasFront");
        uHasBack = GLES20.glGetUniformLocation(prog, "uHasBack");
        uMask = GLES20.glGetUniformLocation(prog, "uMask");
        uShadow = GLES20.glGetUniformLocation(prog, "uShadow");
    }

    private static int compile(int type, String source) throws PageFlipException {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            throw new PageFlipException("glCreateShader failed");
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new PageFlipException("Shader compile failed: " + log);
        }
        return shader;
    }

    /**
     * Lays the pages out on a width x height surface: one page, or in auto-page mode a left and a
     * right half. Call from the GL thread; the viewport follows at the next frame.
     */
    public void onSurfaceChanged(int width, int height) throws PageFlipException {
        if (width <= 0 || height <= 0) {
            throw new PageFlipException("Invalid surface size " + width + "x" + height);
        }
        synchronized (this) {
            boolean twoPages = autoPage;
            boolean sameLayout = width == surfaceWidth && height == surfaceHeight
                    && firstPage != null && (secondPage != null) == twoPages;
            surfaceWidth = width;
            surfaceHeight = height;
            if (sameLayout) {
                return;
            }
            if (firstPage != null) {
                firstPage.releaseTextures();
            }
            if (secondPage != null) {
                secondPage.releaseTextures();
            }
            if (twoPages) {
                float half = width / 2f;
                Page leftPage = new Page(this, true, 0, 0, half, height, pixelsOfMesh);
                Page rightPage = new Page(this, false, half, 0, width, height, pixelsOfMesh);
                firstPage = rightPage;
                secondPage = leftPage;
            } else {
                firstPage = new Page(this, false, 0, 0, width, height, pixelsOfMesh);
                secondPage = null;
            }
        }
    }

    /**
     * Queues a texture id for deletion on the GL thread. 0 means no texture.
     */
    void releaseTexture(int id) {
        synchronized (this) {
            if (id != 0) {
                unusedTextures.add(id);
            }
        }
    }

    /**
     * Deletes the textures that pages gave up. Call from the GL thread.
     */
    public void deleteUnusedTextures() {
        int[] ids;
        synchronized (this) {
            if (unusedTextures.isEmpty()) {
                return;
            }
            ids = new int[unusedTextures.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = unusedTextures.get(i);
            }
            unusedTextures.clear();
        }
        GLES20.glDeleteTextures(ids.length, ids, 0);
    }

    // ---------------------------------------------------------------- fingers

    public synchronized void onFingerDown(float x, float y) {
        if (firstPage == null || animating) {
            return;
        }
        // In two-page mode the page under the finger becomes the first page, the one that turns.
        if (secondPage != null && secondPage.contains(x)) {
            Page tmp = firstPage;
            firstPage = secondPage;
            secondPage = tmp;
        }
        downX = x;
        downY = y;
        topCorner = y < (firstPage.top + firstPage.bottom) / 2;
        flipState = PageFlipState.BEGIN_FLIP;
        t = 0;
        lift = 0;
    }

    /**
     * True when a turn under way has been dragged to its end, so it can be finished by animation.
     */
    public synchronized boolean canAnimate(float x, float y) {
        if (animating || firstPage == null) {
            return false;
        }
        if (flipState == PageFlipState.FORWARD_FLIP) {
            return tForFinger(x) >= 1f;
        }
        if (flipState == PageFlipState.BACKWARD_FLIP) {
            return tForFinger(x) <= 0f;
        }
        return false;
    }

    /**
     * Returns true when the drag moved a turning page and a new frame should be drawn. The first
     * move past the touch slop decides the turn and asks the listener whether it is allowed.
     */
    public synchronized boolean onFingerMove(float x, float y) {
        if (animating || firstPage == null) {
            return false;
        }
        if (flipState == PageFlipState.BEGIN_FLIP) {
            float dx = x - downX;
            if (Math.abs(dx) < touchSlop) {
                return false;
            }
            if (!startTurn(dx < 0)) {
                flipState = PageFlipState.END_FLIP;
                return false;
            }
        }
        if (flipState != PageFlipState.FORWARD_FLIP && flipState != PageFlipState.BACKWARD_FLIP) {
            return false;
        }
        t = clamp(tForFinger(x), 0f, 1f);
        float h = firstPage.height();
        float l = (y - downY) / h;
        lift = topCorner ? clamp(l, 0f, MAX_CORNER_LIFT) : clamp(l, -MAX_CORNER_LIFT, 0f);
        return true;
    }

    /**
     * Starts a turn in the direction of the finger, if the listener allows it.
     */
    private boolean startTurn(boolean towardsLeft) {
        if (listener == null) {
            return false;
        }
        boolean turnsLeft = turnsLeft(firstPage);
        if (secondPage != null) {
            // Two pages: the right page turns to the left, the left page to the right.
            if (towardsLeft == turnsLeft && listener.canFlipForward()) {
                flipState = PageFlipState.FORWARD_FLIP;
                startT = 0;
                return true;
            }
            return false;
        }
        if (towardsLeft) {
            if (listener.canFlipForward()) {
                flipState = PageFlipState.FORWARD_FLIP;
                startT = 0;
                return true;
            }
        } else if (listener.canFlipBackward()) {
            flipState = PageFlipState.BACKWARD_FLIP;
            startT = 1;
            return true;
        }
        return false;
    }

    /**
     * Ends the drag: a turn under way is finished or undone by an animation of about durationMs
     * for a full turn. With click-to-flip on, a tap near an outer edge starts a full turn.
     */
    public synchronized boolean onFingerUp(float x, float y, int durationMs) {
        if (animating || firstPage == null) {
            return false;
        }
        if (flipState == PageFlipState.BEGIN_FLIP && clickToFlip) {
            float quarter = firstPage.width() / 4;
            boolean turnsLeft = turnsLeft(firstPage);
            boolean nearFreeEdge = turnsLeft ? x > firstPage.right - quarter : x < firstPage.left + quarter;
            if (nearFreeEdge && startTurn(turnsLeft)) {
                t = startT;
                startAnimation(1f, durationMs, true);
                return true;
            }
            // Single page: a tap near the left edge brings the previous page back.
            if (secondPage == null && x < firstPage.left + quarter && startTurn(false)) {
                t = startT;
                startAnimation(0f, durationMs, true);
                return true;
            }
        }
        if (flipState == PageFlipState.FORWARD_FLIP) {
            boolean complete = t > COMPLETE_FRACTION;
            startAnimation(complete ? 1f : 0f, durationMs, complete);
            return true;
        }
        if (flipState == PageFlipState.BACKWARD_FLIP) {
            boolean complete = t < 1f - COMPLETE_FRACTION;
            startAnimation(complete ? 0f : 1f, durationMs, complete);
            return true;
        }
        flipState = PageFlipState.END_FLIP;
        return false;
    }

    private void startAnimation(float toT, int durationMs, boolean completes) {
        animFromT = t;
        animToT = toT;
        animFromLift = lift;
        animCompletes = completes;
        animDuration = Math.max(1, (long) (Math.max(0, durationMs) * Math.abs(toT - t)));
        animStart = SystemClock.uptimeMillis();
        animating = true;
    }

    /**
     * Moves a running animation to the current time. Returns true while it still runs; on the
     * call that ends it, the state becomes END_WITH_FORWARD, END_WITH_BACKWARD or
     * END_WITH_RESTORE and false is returned.
     */
    public synchronized boolean animating() {
        if (!animating) {
            return false;
        }
        float f = (SystemClock.uptimeMillis() - animStart) / (float) animDuration;
        if (f < 1f) {
            float eased = 1f - (1f - f) * (1f - f);
            t = animFromT + (animToT - animFromT) * eased;
            lift = animFromLift * (1f - eased);
            return true;
        }
        t = animToT;
        lift = 0;
        animating = false;
        if (animCompletes) {
            flipState = flipState == PageFlipState.BACKWARD_FLIP
                    ? PageFlipState.END_WITH_BACKWARD : PageFlipState.END_WITH_FORWARD;
        } else {
            if (flipState == PageFlipState.BACKWARD_FLIP && firstPage != null) {
                // The previous page went back; the current page returns to the first texture.
                firstPage.setFirstTextureWithSecond();
            }
            flipState = PageFlipState.END_WITH_RESTORE;
        }
        t = 0;
        return false;
    }

    private float tForFinger(float x) {
        float w = firstPage.width();
        float s = turnsLeft(firstPage) ? -1f : 1f;
        // The corner moves twice the finger's travel; a full turn moves it two page widths.
        return startT + s * (x - downX) / w;
    }

    private boolean turnsLeft(Page page) {
        return secondPage == null || !page.isLeftPage();
    }

    private static float clamp(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }

    // ---------------------------------------------------------------- drawing

    /**
     * Draws the pages lying still with their first textures.
     */
    public synchronized void drawPageFrame() {
        if (!beginFrame()) {
            return;
        }
        drawPage(firstPage, firstPage.firstTexture, 0, false, null);
        if (secondPage != null) {
            drawPage(secondPage, secondPage.firstTexture, 0, false, null);
        }
        endFrame();
    }

    /**
     * Draws a turn under way: the still page, what the turn uncovers, and the turning page rolled
     * over at its fold.
     */
    public synchronized void drawFlipFrame() {
        if (!beginFrame()) {
            return;
        }
        Page leaf = firstPage;
        float[] fold = foldGeometry(leaf);
        if (fold == null) {
            // Nothing turned: same as a still frame.
            drawPage(leaf, leaf.firstTexture, 0, false, null);
            if (secondPage != null) {
                drawPage(secondPage, secondPage.firstTexture, 0, false, null);
            }
            endFrame();
            return;
        }
        if (secondPage != null) {
            drawPage(secondPage, secondPage.firstTexture, 0, false, null);
        }
        drawPage(leaf, leaf.secondTexture, 0, false, fold);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LESS);
        GLES20.glDepthMask(true);
        drawPage(leaf, leaf.firstTexture, leaf.backTexture, true, fold);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        endFrame();
    }

    /**
     * The fold for the current turn of leaf as {dirX, dirY, line, radius}, or null when the page
     * lies flat. The free corner sits where t and lift put it; the part of the page beyond the
     * fold line (towards the free edge) rolls over a cylinder of the returned radius and lands
     * with the corner on that point.
     */
    private float[] foldGeometry(Page leaf) {
        if (flipState != PageFlipState.FORWARD_FLIP && flipState != PageFlipState.BACKWARD_FLIP) {
            return null;
        }
        if (t <= 0f) {
            return null;
        }
        float w = leaf.width();
        float h = leaf.height();
        boolean turnsLeft = turnsLeft(leaf);
        float s = turnsLeft ? -1f : 1f;
        float freeX = turnsLeft ? leaf.right : leaf.left;
        float hingeX = turnsLeft ? leaf.left : leaf.right;
        float cornerY = topCorner ? leaf.top : leaf.bottom;

        float usedLift = lift;
        float[] fold = null;
        // The fold may not cross the spine; a slanted fold that would is straightened.
        for (int i = 0; i < 8; i++) {
            fold = fold(freeX, cornerY, freeX + s * t * 2f * w, cornerY + usedLift * h, w);
            if (fold == null) {
                return null;
            }
            float dTop = hingeX * fold[0] + leaf.top * fold[1] - fold[2];
            float dBottom = hingeX * fold[0] + leaf.bottom * fold[1] - fold[2];
            if ((dTop <= 1f && dBottom <= 1f) || usedLift == 0f) {
                break;
            }
            usedLift = i == 6 ? 0f : usedLift / 2f;
        }
        return fold;
    }

    private float[] fold(float cornerX, float cornerY, float px, float py, float pageWidth) {
        float dx = cornerX - px;
        float dy = cornerY - py;
        float dist = (float) Math.hypot(dx, dy);
        if (dist < 0.5f) {
            return null;
        }
        float ux = dx / dist;
        float uy = dy / dist;
        // Half the cylinder's circumference grows with the turn and shrinks again as the page
        // lands, so the page lies flat at both ends.
        float semiPerimeter = semiPerimeterRatio * Math.min(dist, Math.max(0f, 2f * pageWidth - dist)) / 2f;
        float radius = Math.max(0.5f, semiPerimeter / (float) Math.PI);
        float line = cornerX * ux + cornerY * uy - (dist + (float) Math.PI * radius) / 2f;
        return new float[]{ux, uy, line, radius};
    }

    private boolean beginFrame() {
        if (program == 0 || firstPage == null || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return false;
        }
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClearColor(0.933f, 0.933f, 0.933f, 1f);
        GLES20.glClearDepthf(1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glUseProgram(program);
        GLES20.glUniform2f(uSurface, surfaceWidth, surfaceHeight);
        GLES20.glUniform1i(uFront, 0);
        GLES20.glUniform1i(uBack, 1);
        GLES20.glUniform1f(uMask, maskAlphaOfFold / 255f);
        return true;
    }

    private void endFrame() {
        GLES20.glDisableVertexAttribArray(aPos);
        GLES20.glDisableVertexAttribArray(aTex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Draws one page mesh. With curl true the mesh is rolled at fold and its reverse side shows
     * backTexture; with curl false and a fold given, the page is flat and shaded next to the fold.
     */
    private void drawPage(Page page, int frontTexture, int backTexture, boolean curl, float[] fold) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frontTexture);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backTexture);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(uHasFront, frontTexture != 0 ? 1f : 0f);
        GLES20.glUniform1f(uHasBack, backTexture != 0 ? 1f : 0f);

        if (fold != null) {
            GLES20.glUniform2f(uDir, fold[0], fold[1]);
            GLES20.glUniform1f(uLine, fold[2]);
            GLES20.glUniform1f(uRadius, fold[3]);
        } else {
            GLES20.glUniform2f(uDir, 1f, 0f);
            GLES20.glUniform1f(uLine, 0f);
            GLES20.glUniform1f(uRadius, 1f);
        }
        GLES20.glUniform1f(uFold, curl && fold != null ? 1f : 0f);
        GLES20.glUniform1f(uShadow, !curl && fold != null ? 1f : 0f);

        page.vertices.position(0);
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 16, page.vertices);
        GLES20.glEnableVertexAttribArray(aPos);
        page.vertices.position(2);
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 16, page.vertices);
        GLES20.glEnableVertexAttribArray(aTex);
        page.vertices.position(0);
        page.indices.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, page.indexCount, GLES20.GL_UNSIGNED_SHORT, page.indices);
    }
}
