package com.sollerio.annway;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eschao.android.widget.pageflip.OnPageFlipListener;
import com.eschao.android.widget.pageflip.PageFlip;
import com.eschao.android.widget.pageflip.PageFlipState;
import com.google.gson.Gson;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.activity.CatalogReaderActivity;
import com.sollerio.gtmccloud.widget.catalog.DataObject.FilePathList;
import com.sollerio.gtmccloud.widget.catalog.FlipPage.PageFlipView;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatlogReaderHelper;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableViewConfig;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;
import com.sollerio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogScratchTest {

    static ArrayList<SerializablePath> last;
    static int painted, erased, undone;

    private MotionEvent ev(int action, float x, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void drawableView() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DrawableView v = new DrawableView(a);
        v.setCanvasSize(200, 100);
        v.setScale(2f);
        DrawableViewConfig c = new DrawableViewConfig();
        c.setStrokeColor(Color.RED);
        c.setStrokeWidth(3);
        v.setConfig(c);
        v.setListener(new DrawableView.Listener() {
            public void onPainted(DrawableView d, ArrayList<SerializablePath> p) { last = p; painted++; }
            public void onUndo(DrawableView d, ArrayList<SerializablePath> p) { last = p; undone++; }
            public void onDrawTouch(DrawableView d) { }
            public void onEraserCleared(DrawableView d, ArrayList<SerializablePath> p) { last = p; erased++; }
        });
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(400, v.getMeasuredWidth());
        assertEquals(200, v.getMeasuredHeight());
        v.layout(0, 0, 400, 200);
        assertFalse(v.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 10)));
        v.setMode(1);
        assertTrue(v.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 20, 20)));
        v.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 40));
        v.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 200, 60));
        v.onTouchEvent(ev(MotionEvent.ACTION_UP, 300, 80));
        assertEquals(1, painted);
        assertEquals(1, last.size());
        SerializablePath p = last.get(0);
        assertEquals(Color.RED, p.getColor());
        assertEquals(3f, p.getWidth(), 0);
        assertEquals(10f, p.getPathPoints().get(0)[0], 0.01);
        assertEquals(150f, p.getPathPoints().get(p.getPathPoints().size() - 1)[0], 0.01);
        // draw
        Bitmap bmp = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        int red = 0;
        for (int x = 0; x < 400; x++) for (int y = 0; y < 200; y++) if (bmp.getPixel(x, y) == Color.RED) red++;
        System.out.println("red pixels " + red);
        assertTrue(red > 100);
        // second stroke and undo
        v.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 20, 180));
        v.onTouchEvent(ev(MotionEvent.ACTION_UP, 380, 180));
        assertEquals(2, last.size());
        v.undo();
        assertEquals(1, last.size());
        // eraser
        v.setMode(2);
        v.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 200, 60));
        v.onTouchEvent(ev(MotionEvent.ACTION_UP, 200, 60));
        assertEquals(1, erased);
        assertEquals(0, last.size());
        // preview
        ArrayList<SerializablePath> list = new ArrayList<>();
        list.add(p);
        v.updatePaths2(list);
        assertEquals(0, v.getMode());
    }

    @Test
    public void pageFlipStates() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PageFlip flip = new PageFlip(a);
        final int[] page = {0};
        flip.setListener(new OnPageFlipListener() {
            public boolean canFlipForward() { return page[0] < 3; }
            public boolean canFlipBackward() { return page[0] > 0; }
        });
        flip.enableClickToFlip(false).enableAutoPage(false);
        flip.onSurfaceChanged(1000, 1400);
        assertNull(flip.getSecondPage());
        flip.onFingerDown(900, 1200);
        assertFalse(flip.onFingerMove(898, 1200));
        assertTrue(flip.onFingerMove(700, 1200));
        assertEquals(PageFlipState.FORWARD_FLIP, flip.getFlipState());
        assertTrue(flip.onFingerUp(700, 1200, 200));
        assertTrue(flip.animating());
        SystemClock.sleep(250);
        assertFalse(flip.animating());
        assertEquals(PageFlipState.END_WITH_FORWARD, flip.getFlipState());
        // backward not allowed at page 0
        flip.onFingerDown(100, 100);
        assertFalse(flip.onFingerMove(300, 100));
        page[0] = 2;
        flip.onFingerDown(100, 100);
        assertTrue(flip.onFingerMove(300, 100));
        assertEquals(PageFlipState.BACKWARD_FLIP, flip.getFlipState());
        flip.onFingerUp(300, 100, 100);
        SystemClock.sleep(150);
        assertFalse(flip.animating());
        assertEquals(PageFlipState.END_WITH_BACKWARD, flip.getFlipState());
        // small drag restores
        flip.onFingerDown(900, 100);
        assertTrue(flip.onFingerMove(880, 100));
        flip.onFingerUp(880, 100, 100);
        SystemClock.sleep(150);
        flip.animating();
        assertEquals(PageFlipState.END_WITH_RESTORE, flip.getFlipState());
        // canAnimate at the end
        flip.onFingerDown(990, 100);
        assertTrue(flip.onFingerMove(900, 100));
        assertTrue(flip.canAnimate(-20, 100));
        // two pages
        flip.enableAutoPage(true);
        flip.onSurfaceChanged(2000, 1400);
        assertNotNull(flip.getSecondPage());
        flip.onFingerDown(300, 700);
        assertTrue(flip.getFirstPage().isLeftPage());
        assertTrue(flip.onFingerMove(600, 700));
    }

    @Test
    public void reader() throws Exception {
        StubServer server = StubServer.start(new File(getClass().getResource("/server-data").toURI()));
        GtmcApplication.baseurl = server.baseUrl();
        android.app.Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "cat");
        new File(dir, "info").mkdirs();
        ArrayList<String> pages = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            File f = new File(dir, String.format("%03d.png", i + 1));
            try (FileOutputStream os = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, os); }
            pages.add(f.getAbsolutePath());
        }
        Bitmap hb = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        hb.eraseColor(Color.MAGENTA);
        File hot = new File(dir, "info/hot.png");
        try (FileOutputStream os = new FileOutputStream(hot)) { hb.compress(Bitmap.CompressFormat.PNG, 100, os); }
        String info = "{\"color\":\"336699\",\"width\":300,\"height\":400,\"single\":false,\"page\":[{\"url\":\"a\",\"path\":\"001.png\"}],"
                + "\"object\":[{\"x\":10,\"y\":10,\"w\":100,\"h\":100,\"page\":1,\"toPage\":3,\"type\":\"page\",\"file_url\":{\"url\":\"" + hot.getAbsolutePath() + "\",\"path\":\"hot.png\"}}]}";
        try (FileOutputStream os = new FileOutputStream(new File(dir, "info/info.json"))) { os.write(info.getBytes("UTF-8")); }

        Table_File t = new Table_File();
        t.setFile_id(77L);
        t.setName("cat");
        t.setFile_path(new File(app.getFilesDir(), "cat.zip").getAbsolutePath());
        t.setFile_needDownload(false);
        t.setUnzipFilesJsonString(new Gson().toJson(new FilePathList(pages)));
        DBManager.getInstance(app).getFileDao().insert(t);

        Intent intent = new Intent(app, CatalogReaderActivity.class);
        intent.putExtra("FileId", 77L);
        ActivityController<CatalogReaderActivity> ctl = Robolectric.buildActivity(CatalogReaderActivity.class, intent).setup();
        CatalogReaderActivity act = ctl.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Field hf = CatalogReaderActivity.class.getDeclaredField("catalogHelper");
        hf.setAccessible(true);
        CatlogReaderHelper helper = (CatlogReaderHelper) hf.get(act);
        assertNotNull(helper);
        PageFlipView pfv = helper.getPageFlipView();
        Field lf = PageFlipView.class.getDeclaredField("drawListener");
        lf.setAccessible(true);
        PageFlipView.OnDrawListener l = (PageFlipView.OnDrawListener) lf.get(pfv);
        l.OnDrawFullPage(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("draw left size " + helper.mDrawPageLeft.getWidth() + "x" + helper.mDrawPageLeft.getHeight()
                + " dyn " + helper.dynamicLeftPage.getWidth() + " children " + helper.dynamicLeftPage.getChildCount()
                + " notes " + helper.notesViewLeft.getWidth());
        // draw mode via menu
        helper.drawBtn.performClick();
        assertEquals(1, helper.mDrawPageLeft.getMode());
        // screenshot
        View root = act.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_reader.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        // pen dialog
        helper.setPenBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_pen.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        // close pen dialog via save
        View save = root.findViewById(com.sollerio.gtmccloud.R.id.save);
        save.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // draw a stroke on the left overlay (mode 1)
        int[] loc = new int[2];
        helper.mDrawPageLeft.getLocationInWindow(loc);
        System.out.println("draw left at " + loc[0] + "," + loc[1]);
        long t0 = SystemClock.uptimeMillis();
        helper.mDrawPageLeft.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 50, 200, 0));
        helper.mDrawPageLeft.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10, MotionEvent.ACTION_MOVE, 150, 250, 0));
        helper.mDrawPageLeft.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20, MotionEvent.ACTION_UP, 250, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("save visible " + helper.saveBtn.getVisibility());
        helper.drawBtn.performClick();
        // text note
        helper.noteTextBtn.performClick();
        assertEquals(1001, helper.notesViewLeft.getMode());
        helper.notesViewLeft.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 30, MotionEvent.ACTION_DOWN, 150, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("notes children " + helper.notesViewLeft.getChildCount());
        android.widget.EditText et = helper.notesViewLeft.findViewById(com.sollerio.gtmccloud.R.id.note_edit_view);
        et.setText("hello note");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_note.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        helper.noteDrawBtn.performClick();
        helper.notesViewLeft.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 31, MotionEvent.ACTION_DOWN, 100, 350, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("notes children " + helper.notesViewLeft.getChildCount());
        DrawableView nd = null;
        for (int i = 0; i < helper.notesViewLeft.getChildCount(); i++) {
            View ch = helper.notesViewLeft.getChildAt(i);
            DrawableView d = ch.findViewById(com.sollerio.gtmccloud.R.id.note_drawable_view);
            if (d != null && d.getVisibility() == View.VISIBLE) nd = d;
        }
        System.out.println("note drawable mode " + nd.getMode() + " size " + nd.getWidth() + "x" + nd.getHeight());
        nd.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 32, MotionEvent.ACTION_DOWN, 20, 20, 0));
        nd.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 33, MotionEvent.ACTION_MOVE, 120, 90, 0));
        nd.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 34, MotionEvent.ACTION_UP, 200, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // save: dialog
        helper.saveBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_save.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        root.findViewById(com.sollerio.gtmccloud.R.id.ok).performClick();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100); }
        System.out.println("versions " + DBManager.getInstance(app).getCatalogEditVersionDao().loadAll().size()
                + " pens " + DBManager.getInstance(app).getCatalogEditPenDao().loadAll().size()
                + " notes " + DBManager.getInstance(app).getCatalogEditNoteDao().loadAll().size());
        // versions dialog
        helper.selectVersionBtn.performClick();
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50); }
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_versions.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        com.google.android.material.bottomnavigation.BottomNavigationView bn = root.findViewById(com.sollerio.gtmccloud.R.id.bnve);
        bn.setSelectedItemId(bn.getMenu().getItem(1).getItemId());
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50); }
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_notes_tab.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        bn.setSelectedItemId(bn.getMenu().getItem(2).getItemId());
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50); }
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_draw_tab.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        bn.setSelectedItemId(bn.getMenu().getItem(0).getItemId());
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50); }
        root.findViewById(com.sollerio.gtmccloud.R.id.export).performClick();
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100); }
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_export.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        System.out.println("files " + java.util.Arrays.toString(app.getFilesDir().list()));
        View share = null;
        java.util.ArrayList<View> found2 = new java.util.ArrayList<>();
        root.findViewsWithText(found2, "分享", View.FIND_VIEWS_WITH_TEXT);
        for (View f : found2) if (f instanceof com.sollerio.gtmccloud.message.ui.view.StateButton) share = f;
        share.performClick();
        System.out.println("share intent " + shadowOf(act).getNextStartedActivity());
        View cancel = null;
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, "取消", View.FIND_VIEWS_WITH_TEXT);
        for (View f : found) if (f instanceof com.sollerio.gtmccloud.message.ui.view.StateButton) cancel = f;
        if (cancel != null) cancel.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        root.findViewById(com.sollerio.gtmccloud.R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // hotspot tap on root (page hotspot -> jump to page 3)
        View main = act.findViewById(com.sollerio.gtmccloud.R.id.CatalogReader_layout_main);
        int[] ml = new int[2]; main.getLocationInWindow(ml);
        float hx = loc[0] - ml[0] + 40, hy = loc[1] - ml[1] + 40;
        main.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 40, MotionEvent.ACTION_DOWN, hx, hy, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, hx, hy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("page after hotspot " + pfv.getPageRender().getPageNo());
        // jump dialog
        helper.jumpPageBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.widget.EditText je = root.findViewById(com.sollerio.gtmccloud.R.id.name_et);
        je.setText("4");
        root.findViewById(com.sollerio.gtmccloud.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("page after jump " + pfv.getPageRender().getPageNo());
        ctl.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void streamedAndUnzip() throws Exception {
        StubServer server = StubServer.start(new File(getClass().getResource("/server-data").toURI()));
        GtmcApplication.baseurl = server.baseUrl();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // local zip, unzipped by the runnable
        File zip = new File(app.getFilesDir(), "spring_catalog.zip");
        java.nio.file.Files.copy(new File(getClass().getResource("/server-data/files/spring_catalog.zip").toURI()).toPath(), zip.toPath());
        Table_File t = new Table_File();
        t.setFile_id(60L);
        t.setName("spring");
        t.setFile_path(zip.getAbsolutePath());
        t.setFile_needDownload(false);
        DBManager.getInstance(app).getFileDao().insert(t);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new com.sollerio.gtmccloud.widget.catalog.CatalogLoadingRunnable(host, "1", "60").run();
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100); }
        Table_File row = DBManager.getInstance(app).getFileDao().loadAll().get(0);
        System.out.println("unzip json " + row.getUnzipFilesJsonString());
        System.out.println("info " + com.sollerio.gtmccloud.widget.catalog.JSONParser.readFileString(zip.getAbsolutePath().replace(".zip", "") + "/info/info.json"));

        Intent intent = new Intent(app, CatalogReaderActivity.class);
        intent.putExtra("FileId", 60L);
        ActivityController<CatalogReaderActivity> ctl = Robolectric.buildActivity(CatalogReaderActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Field hf = CatalogReaderActivity.class.getDeclaredField("catalogHelper");
        hf.setAccessible(true);
        CatlogReaderHelper helper = (CatlogReaderHelper) hf.get(ctl.get());
        System.out.println("local helper " + helper);
        PageFlipView pfv = helper.getPageFlipView();
        Field lf = PageFlipView.class.getDeclaredField("drawListener");
        lf.setAccessible(true);
        ((PageFlipView.OnDrawListener) lf.get(pfv)).OnDrawFullPage(1);
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100); }
        System.out.println("dyn children page2 " + helper.dynamicLeftPage.getChildCount());
        // tap the pop hotspot (page 2: x 160..280, y 320..380 of a 300x400 page)
        View main = ctl.get().findViewById(com.sollerio.gtmccloud.R.id.CatalogReader_layout_main);
        int[] loc = new int[2]; helper.mDrawPageLeft.getLocationInWindow(loc);
        int[] ml = new int[2]; main.getLocationInWindow(ml);
        float sc = helper.mDrawPageLeft.getWidth() / 300f;
        float hx = loc[0] - ml[0] + 200 * sc, hy = loc[1] - ml[1] + 350 * sc;
        long t0 = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, hx, hy, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10, MotionEvent.ACTION_UP, hx, hy, 0));
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100); }
        System.out.println("pop " + helper.cataLogPopLayout);
        View root = ctl.get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream os = new FileOutputStream("/tmp/catalog_pop.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, os); }
        ctl.pause().stop().destroy();

        // streamed
        Intent i2 = new Intent(app, CatalogReaderActivity.class);
        i2.putExtra("FileId", 60L);
        i2.putExtra("url", server.fileUrl("spring_catalog.json"));
        ActivityController<CatalogReaderActivity> c2 = Robolectric.buildActivity(CatalogReaderActivity.class, i2).setup();
        CatlogReaderHelper h2 = null;
        for (int i = 0; i < 60 && h2 == null; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100); h2 = (CatlogReaderHelper) hf.get(c2.get()); }
        System.out.println("streamed helper " + h2 + (h2 != null ? " page0 " + h2.getPageFlipView().getPageImagePath(0) : ""));
        c2.pause().stop().destroy();
        server.stop();
    }
}
